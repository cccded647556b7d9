/*
 * Reads a whole text file byte by byte and splits it into lines at \r, \n or \r\n. Each line
 * containing '=' is cut at the first '=', and the rest is parsed as a float and logged. No value
 * is kept.
 */
package calsalio.alpineski;

import calsalio.core.Log;
import calsalio.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class GameParamsFile 
{
	GameParamsFile()
	{
	}
	// Reads "name=value" lines and logs each parsed value
	protected void loadFile(String fileName) 
    {
		StringBuffer sb = new StringBuffer();
		
		InputStream is=FileManager.OpenFile(fileName);
        try {
			while (true)
			{
				// Each byte becomes one char, so a multi-byte character turns into several chars.
				// A read error keeps what was read so far, and the stream is still closed.
				int ch = is.read();
				if (ch == -1)
					break;
			    sb.append((char)ch);
			} 
		} catch (IOException e1) {
			e1.printStackTrace();
		}
        try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

 		Vector vector=new Vector();
 		StringBuffer sub=new StringBuffer();
		int nLength = sb.length();
		for(int i=0; i < nLength; i++)
		{
			char c = sb.charAt(i);
			if((c != '\r') && (c != '\n'))
				sub.append(c);
			else
			{
				String s = sub.toString();
				vector.addElement(s);
				// StringBuffer.delete clamps an end past the length, so this empties sub. Two
				// newlines in a row add an empty line, which has no '=' and is skipped.
				sub.delete(0, sb.length());
				// Skips the \n of a \r\n pair, so the pair ends only one line.
				if(c == '\r' && i+1 < nLength && sb.charAt(i+1) == '\n') i+=1;
			}
		}
		// Keeps a last line that has no newline after it.
		if(sub.length() > 0)
		{
			String s = sub.toString();
			vector.addElement(s);
			sub.delete(0, sb.length());
		}
		for(int i=0; i < vector.size(); i++)
		{
			String str = (String)vector.elementAt(i);
			int nL = str.length();
			int nOffset = 0;
			boolean bOK = false;
			String szParam = null;
			// Clears what a line without '=' before this one left in sub.
			sub.delete(0, sub.length());
			for(int j=nOffset; j < nL; j++)
			{
				char cc = str.charAt(j);
				if(cc != '=')
					sub.append(cc);
				else
				{
					szParam = sub.toString();
					nOffset = j+1;
					sub.delete(0, sub.length());
					bOK = true;
					break;
				}
			}
			if(bOK)
			{
				for(int j=nOffset; j < nL; j++)
				{
					char cc = str.charAt(j);
					sub.append(cc);
				}
				String szX = sub.toString();
				// Only the first '=' splits, so "a=b=c" tries to parse "b=c". A value that is not
				// a number throws NumberFormatException out of loadFile and stops the remaining
				// lines; "speed=1.5" logs "speed = 1.5".
				float fValue = Float.parseFloat(szX);
				sub.delete(0, sub.length());
				Log.DEBUG_LOG(16, szParam + " = " + fValue);
			}
		}
    }
	public void LoadFrom(String szTextFile)
	{
		loadFile(szTextFile);
		Log.DEBUG_LOG(16, "ParamsFile loadFile OK...");
	}
}
