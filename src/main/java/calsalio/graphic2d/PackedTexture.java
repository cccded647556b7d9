/*
 * Reads a text list of named rectangles and cuts each rectangle out of one PNG into its own
 * texture. loadFile splits the file into lines and parses each line into a PackedTextureData
 * holding a name plus x, y, w and h. LoadFrom calls it, then copies each region's pixels into a
 * new bitmap and registers it in TextureManager under the parsed name. The list stays in m_vector
 * for Find until Destroy clears it.
 */
package calsalio.graphic2d;

import android.graphics.Bitmap;

import calsalio.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class PackedTexture
{
	/**
	 * A shared divisor for all coordinates and sizes in LoadFrom: with 2, an entry at x=64, w=32
	 * is read from x=32 and is 16 pixels wide.
	 */
	public static int m_nHalfSize = 1;

	protected Vector<PackedTextureData> m_vector = null;

	public PackedTexture()
	{
		m_vector = null;
	}

	protected void loadFile(String fileName)
	{
		StringBuffer sb = new StringBuffer();

		InputStream is = null;

		try
		{
			is = FileManager.OpenFile(fileName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if(is != null)
		{

			try
			{
				int ch;

	    		// Each byte becomes one char, with no charset decoding.
	    		while((ch=is.read()) !=  -1)
	    		{
	    			sb.append((char)ch);
	    		}

			}
			catch(IOException e)
			{
				e.printStackTrace();
			}

			try
			{
				is.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}

			//Porozbijaj tekst na linie...
			Vector<String> vector = new Vector<String>();

			StringBuffer sub = new StringBuffer();

			int nLength = sb.length();

			char c;

			for(int i=0;i<nLength;i++)
			{
				c = sb.charAt(i);

				if(c != '\r' && c != '\n')
				{
					sub.append(c);
				}
				else
				{
					String s = sub.toString();

					// An empty line is kept as well, and it later makes Integer.parseInt throw
					// NumberFormatException out of loadFile.
					vector.addElement(s);

					// delete clamps its end to the buffer length, so this empties sub.
					sub.delete(0,sb.length());

					// Skips the \n of a \r\n pair, so the pair ends only one line.
					if(c == '\r' && i+1 < nLength && sb.charAt(i+1) == '\n') i++;
				}
			}

			// Keeps a last line that has no line break.
			if(sub.length() > 0)
			{
				String s = sub.toString();

				vector.addElement(s);

				sub.delete(0,sb.length());
			}

			// The list is created only when it is missing, so a second load appends to the entries
			// already held.
			if(m_vector == null)
			{
				m_vector = new Vector<PackedTextureData>();
			}

			//Wypelnij liste textur pozycjami.
			for(int i=0;i<vector.size();i++)
			{
				String str = vector.elementAt(i);

				int nL = str.length();

				PackedTextureData pid = new PackedTextureData();

				int nOffset = 0;

				for(int j=nOffset;j<nL;j++)
				{
					char cc = str.charAt(j);

					if(cc == ' ')
					{
						pid.szName = sub.toString() + new String(".png");

						// x must start three characters after the first space: in "car = 10 20 30
						// 40" the space is at index 3 and x is read from index 6.
						nOffset = j + 3;

						//Usun po sobie odczytany byte.
						sub.delete(0,sub.length());

						break;
					}
					else
					{
						sub.append(cc);
					}
				}

				// x, y and w each end at the next space.
				for(int j=nOffset;j<nL;j++)
				{
					char cc = str.charAt(j);

					if(cc == ' ')
					{
						String szX = sub.toString();

						nOffset = j+1;

						pid.x = Integer.parseInt(szX);

						sub.delete(0,sub.length());

						break;
					}
					else
					{
						sub.append(cc);
					}
				}

				for(int j=nOffset;j<nL;j++)
				{
					char cc = str.charAt(j);

					if(cc == ' ')
					{
						String szY = sub.toString();

						nOffset= j + 1;

						pid.y = Integer.parseInt(szY);

						sub.delete(0,sub.length());

						break;
					}
					else
					{
						sub.append(cc);
					}
				}

				for(int j=nOffset;j<nL;j++)
				{
					char cc = str.charAt(j);

					if(cc == ' ')
					{
						String szW = sub.toString();

						nOffset = j+1;

						pid.w = Integer.parseInt(szW);

						sub.delete(0,sub.length());

						break;
					}
					else
					{
						sub.append(cc);
					}
				}

				// h takes the rest of the line, so any trailing characters make parseInt throw.
				for(int j=nOffset;j<nL;j++)
				{
					char cc = str.charAt(j);

					sub.append(cc);
				}

				String szH = sub.toString();

				pid.h = Integer.parseInt(szH);

				sub.delete(0,sub.length());

				m_vector.addElement(pid);
			}
		}
	}

	public void LoadFrom(String szTextFile, String szPngFile)
	{
		loadFile(szTextFile);

		String szTN2 = szPngFile.toLowerCase();

		// The PNG name is lowercased, but the text file name is not. If the PNG is not found,
		// AddTexture returns null and the first getPixels call throws.
		CGTexture m_Texture = TextureManager.AddTexture(szTN2,0,0,null,null);

		CGTexture t;

		int nDivScale = m_nHalfSize;

		if(m_vector == null || m_vector.size() == 0)
		{
			return;
		}

		int nS = m_vector.size();

		int[] pixels;
		Bitmap b;

		for(int i=0;i<nS;i++)
		{
			PackedTextureData ptd = m_vector.get(i);

			// The buffer has room for the full size; with a divisor n, only the first (w/n)*(h/n)
			// entries are filled, using w/n as the row stride.
			pixels = new int[ptd.w*ptd.h];

			m_Texture.GetBitmap().getPixels(pixels,0,ptd.w/nDivScale,
					ptd.x/nDivScale,ptd.y/nDivScale,
					ptd.w/nDivScale,ptd.h/nDivScale);

			// The bitmap is built from the copied array, so the cut texture does not refer to the
			// sheet.
			b = Bitmap.createBitmap(pixels,ptd.w/nDivScale,
					ptd.h/nDivScale,Bitmap.Config.ARGB_8888);

			t = new CGTexture();

			t.SetName(ptd.szName);

			t.SetBitmap(b);

			// This overload adds without the folder prefix or the duplicate check of
			// AddTexture(String). Calling LoadFrom twice therefore registers each region twice,
			// under its bare name such as "car.png".
			TextureManager.AddTexture(t);
		}
	}

	public void Destroy()
	{
		if(m_vector != null)
			m_vector.removeAllElements();

		// Textures already registered in TextureManager stay there.
		m_vector = null;
	}

	public PackedTextureData Find(String str)
	{
		PackedTextureData pid;

		int nS = m_vector.size();

		for(int i=0;i<nS;i++)
		{
			pid = m_vector.elementAt(i);

			// Interning both strings makes == compare their contents, and the first match wins.
			// m_vector must not be null (before loading or after Destroy), or size() throws.
			if(str.intern() == pid.szName.intern())
			{
				return pid;
			}
		}

		return null;
	}
}
