/*
 * Loads a tab-separated text table from a file opened through FileManager and gives access to
 * cells by row and column index. LoadFromFile splits the text into lines and turns each line into
 * a TxtFormatParamsRow. It keeps only rows whose column count equals that of the first kept row.
 */
package calsalio.core;

import calsalio.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class TxtFormatParams
{
    private Vector m_Vector;
    public TxtFormatParams()
    {
        m_Vector=null;
        m_Vector=new Vector();
    }
    /**
     * After Destroy the vector is null, so any later call on this object throws.
     */
    public void Destroy()
    {
        m_Vector.removeAllElements();
        m_Vector=null;
    }
    public int FindColumn (int nRowIndex, String str)
    {
        TxtFormatParamsRow trpr=(TxtFormatParamsRow)m_Vector.elementAt (nRowIndex);
        return trpr.Find(str);
    }
    public String Get (int nRowIndex, int nColumnIndex)
    {
        return ((TxtFormatParamsRow)m_Vector.elementAt (nRowIndex)).GetColumn (nColumnIndex);
    }
    public int GetRows()
    {
        return m_Vector.size();
    }
    public int GetColumns()
    {
        // Reads the width of row 0, so at least one row must be loaded.
        return ((TxtFormatParamsRow)m_Vector.elementAt (0)).GetSize();
    }
    
    public boolean LoadFromFile (String csFileName)
    {
        String s;
        StringBuffer sb=new StringBuffer();
        StringBuffer sub=new StringBuffer();
        InputStream is;
        int nLength;
        char c;
        Vector vector;
        int ch=0;
        int i,nS;
   	is=FileManager. OpenFile(csFileName); 
	try
	{
            // Each byte becomes one char. If reading fails, the text gathered so far is still
            // parsed.
            for (; (ch = is.read()) != -1;) 
            {
                sb.append ((char)ch);
            }
	}
	catch(IOException e2)
	{
            e2.printStackTrace();
	}
        try
        {
            is.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        
        vector=new Vector();
        nLength=sb.length(); 
        for (i=0; i<nLength; i++)
        {
            c=sb.charAt(i);
            // CR, LF and CRLF each end a line, so LF LF yields an empty line.
            if (c!='\r' && c!='\n')
            {
                sub.append (c);
            }
            else
            {
                s=sub.toString();
                vector.addElement(s);
                // sb is at least as long as sub, so this clears all of sub.
                sub.delete(0, sb.length());
                // Skips the \n of a \r\n pair, so the pair ends only one line.
                if (c=='\r' && i+1<nLength && sb.charAt(i+1)=='\n') i++;
            }
        }
        // Keeps a last line that has no terminator.
        if (sub.length()>0)
        {
            s=sub.toString();
            vector.addElement(s);
            sub.delete(0, sb.length());
        }        
        nS=vector.size(); 
        TxtFormatParamsRow ttt;
        int nL; 
        int nLL=0;
        for (i=0; i<nS; i++)
        {
            ttt=new TxtFormatParamsRow ();
            nL=ttt.CreateFromString ((String)vector.elementAt(i));
            // nLL is the first kept row's column count. After a two-column first row, a one-column
            // line is logged and dropped.
            if (nLL>0 && nL!=nLL)
            {
                
                Log.DEBUG_LOG(Log.LOG_INFOS,"ZLY ROZMIAR KOLUMN w pliku " + csFileName + " w linii " + ((String)vector.elementAt(i)));
                continue;
            }
            nLL=nL;
            m_Vector.addElement (ttt);
        }
        return true;
    }
}
