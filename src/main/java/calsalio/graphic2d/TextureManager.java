package calsalio.graphic2d;

import calsalio.system.Platform;

import java.util.Vector;

public class TextureManager
{
	private static Vector<CGTexture> m_array = new Vector<CGTexture>();

	//Funckja szuka na liscie textur textur o odpowiedniej nazwie.
	public static CGTexture Find(String filename)
	{
		CGTexture texture = null;

		int nS = m_array.size();

		for(int i=0;i<nS;i++)
		{
			// Interned comparison is a content comparison. The first matching entry wins.
			if(m_array.elementAt(i).GetName().intern() == filename.intern())
			{
				texture = m_array.elementAt(i);

				return texture;
			}
		}

		return texture;
	}

	//Dodaj nowa teksture do listy.
	public static CGTexture AddTexture( String filename , int bCreateBuffer , int bCreateMipMaps,int[] arrWidth,int[] arrHeight)
	{
		// An empty filename fails at charAt(0). Names with or without a leading / map to the same
		// asset path and cache entry.
		String s = new String(filename);

		//Niekiedy trzeba usunac liderujacy / z nazwy
		if(s.charAt(0) == '/')
			s = s.substring(1);

		String ss = Platform.assetPngFolderName+s;

		System.out.println("ADD TEXTURE: " + ss);

		CGTexture pT = Find(ss);

		if(pT == null)
		{
			pT = new CGTexture();

			if(pT.LoadTexture(ss) > 0)
			{
				m_array.addElement(pT);
			}
			else
			{
				// Failures are not cached, so each later call tries to load again.
				System.out.println("Brak tekstury " + filename);

				pT = null;
			}
		}

		return pT;
	}

	//Dodaj nowa teksture do listy.
	public static CGTexture AddTexture( String filename )
	{
		return AddTexture( filename, 0 , 0,null,null);
	}

	/**
	 * Kasuj wybrana teksture ze struktury.
	 *
	 */
	public static void DeleteTexture(CGTexture pT)
	{
		int nS = m_array.size();

		for(int i=0;i<nS;i++)
		{
			if(m_array.elementAt(i) == pT)
			{
				// Removes by identity and only the first occurrence.
				m_array.remove(i);

				break;
			}
		}
	}

	/**
	 * Wrzuca do listy.
	 *
	 */
	public static void AddTexture(CGTexture t)
	{
		// No duplicate check, so an equal name added earlier still shadows this one in Find.
		m_array.addElement(t);
	}

	public static void Destroy()
	{
		m_array.removeAllElements();
	}
}
