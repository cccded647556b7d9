/*
 * Reads one bitmap's description from a binary stream: a length-prefixed name, then a frame count,
 * each frame with two int offsets. A texture is registered per frame through TextureManager, and
 * Get and GetSize index the frames in file order.
 */
package calsalio.core;

import calsalio.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

class BitmapParams
{
	// each element is a BitmapFrameParams for this Bitmap
	private Vector m_arrBitmapFrameParams;
	private String m_csBitmapName;

	
	public BitmapParams()
	{
	}
	
    public int Load(DataInputStream dis) throws IOException
	{
		int nL;
		
		// name is stored with a 4-character extension, which is dropped
		nL = dis.readInt();
		// A length below 4 makes the array size negative and throws; for "car.png", nL is 7 and
		// the name is "car".
		char[] szTextureName = new char[nL-4];
		for (int i = 0; i < nL; i++)
		{
			char b;
			b = (char) (dis.readByte());
			if (i < nL-4)
				szTextureName[i] = b;
		}
		
		m_csBitmapName = new String(szTextureName);
		m_arrBitmapFrameParams = new Vector();
		
		nL = dis.readInt();
		for (int i = 0; i < nL; i++)
		{
			BitmapFrameParams bfp = new BitmapFrameParams();
			bfp.m_nOffsetX = (dis.readInt());
			bfp.m_nOffsetY = (dis.readInt());
			
			// Frame i of "car" is loaded from "/car_i.png", so frame 0 is "/car_0.png".
			String csFrameBitmapName = "/" + new String(szTextureName) + "_" + i + ".png";
					
			bfp.m_Texture = TextureManager.AddTexture(csFrameBitmapName, 0, 0,
					null, null);
			m_arrBitmapFrameParams.addElement(bfp);
		}
		return 1;
	}
    
    public String GetBitmapName()
    {
    	return m_csBitmapName;
    }

	public int GetSize()
	{
		return m_arrBitmapFrameParams.size();
	}
	public BitmapFrameParams Get(int i)
	{
		return (BitmapFrameParams)m_arrBitmapFrameParams.elementAt(i);
	}
	
	public void Destroy()
	{
		// After Destroy, GetSize and Get throw because the vector is null.
		m_arrBitmapFrameParams.removeAllElements();
		m_arrBitmapFrameParams = null;
		m_csBitmapName = null;
	}
	
}
