/*
 * Loads one track from a binary file and serves it to the race. LoadFromFile opens the file and
 * deSerialize reads it in one fixed pass: sprite textures, placed objects as four parallel arrays,
 * the two edge curves, then the track points. The edges and track points are then read through
 * getters, and Render draws a range of layers around a camera. All of these read fields that are
 * null until a load has reached them, so LoadFromFile must come first.
 */
package calsalio.alpineski;

import calsalio.core.ApplicationData;
import calsalio.core.Log;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One race track read from a /mapN.lrs file: the sprites drawn in layers, the inner (left) and
 * outer (right) edges the bikes collide with, and the track points the bots follow.
 */
public class WorldMap
{
	private CGTexture[]		m_Sprites = null;

	private int[]			m_ObjSprite = null;
	private int[]			m_ObjLayer = null;
	private int[]			m_ObjX = null;
	private int[]			m_ObjY = null;

	private ControllCurve	m_LeftEdge = null;
	private ControllCurve	m_RightEdge = null;

	private int[]			m_TrackPointX = null;
	private int[]			m_TrackPointY = null;

	public WorldMap()
	{
	}

	public void LoadFromFile(String szFileName)
	{
		Log.DEBUG_LOG(16, "WorldMap.LoadFromFile " + szFileName);
		// Any failure, such as a missing file or a short read, is only logged; the fields read
		// before it keep their new values and the later ones stay null on a first load.
		try {
			InputStream is = FileManager.OpenFile(szFileName);
			DataInputStream dis = new DataInputStream(is);
			deSerialize(dis);
			dis.close();
		} catch (Exception e) {
			Log.DEBUG_LOG(4, "Error when loading map! Map name: " + szFileName);
			e.printStackTrace();
		}
	}

	/**
	 * Layout, all big-endian: int sprite count, per sprite its texture name (int length, bytes);
	 * int object count, per object int sprite index, layer, x, y (world top-left); then the left
	 * edge, the right edge and the track points, each an int count and per point int x, y. The
	 * edges are stored in the riding direction and closed here by ControllCurve.Sort.
	 */
	private void deSerialize(DataInputStream dis) throws IOException
	{
		int i;
		int nSprites = dis.readInt();
		m_Sprites = new CGTexture[nSprites];
		for(i=0; i < nSprites; i++)
		{
			String szName = deSerializeString(dis);
			m_Sprites[i] = TextureManager.AddTexture(szName);
		}

		int nObjects = dis.readInt();
		m_ObjSprite = new int[nObjects];
		m_ObjLayer = new int[nObjects];
		m_ObjX = new int[nObjects];
		m_ObjY = new int[nObjects];
		for(i=0; i < nObjects; i++)
		{
			m_ObjSprite[i] = dis.readInt();
			m_ObjLayer[i] = dis.readInt();
			m_ObjX[i] = dis.readInt();
			m_ObjY[i] = dis.readInt();
		}

		// The edges and then the track points must be read in this order, since the file has no
		// tags to find them by.
		m_LeftEdge = deSerializeCurve(dis);
		m_RightEdge = deSerializeCurve(dis);

		int nPoints = dis.readInt();
		m_TrackPointX = new int[nPoints];
		m_TrackPointY = new int[nPoints];
		for(i=0; i < nPoints; i++)
		{
			m_TrackPointX[i] = dis.readInt();
			m_TrackPointY[i] = dis.readInt();
		}
		Log.DEBUG_LOG(16, "WorldMap: " + nSprites + " sprites, " + nObjects + " objects, "
				+ m_LeftEdge.GetSize() + "/" + m_RightEdge.GetSize() + " edge points, "
				+ nPoints + " track points");
	}

	private ControllCurve deSerializeCurve(DataInputStream dis) throws IOException
	{
		ControllCurve pCC = new ControllCurve();
		int nPoints = dis.readInt();
		for(int i=0; i < nPoints; i++)
		{
			int x = dis.readInt();
			int y = dis.readInt();
			pCC.Add(x, y);
		}
		pCC.Sort();
		return pCC;
	}

	private static String deSerializeString(DataInputStream dis) throws IOException
	{
		int nLength = dis.readInt();
		byte[] arrBytes = new byte[nLength];
		dis.readFully(arrBytes);
		// Decoded with the platform's default charset.
		return new String(arrBytes);
	}

	public ControllCurve GetLeftEdgeCurve()
	{
		return m_LeftEdge;
	}

	public ControllCurve GetRightEdgeCurve()
	{
		return m_RightEdge;
	}

	public int GetTrackPointsSize()
	{
		// Like the other getters, valid only after a load got this far; before that the arrays are
		// null.
		return m_TrackPointX.length;
	}

	public int GetTrackPointX(int nIndex)
	{
		return m_TrackPointX[nIndex];
	}

	public int GetTrackPointY(int nIndex)
	{
		return m_TrackPointY[nIndex];
	}

	/**
	 * Draws the objects of layers nFromLayer to nToLayer, layer by layer, with the world point
	 * (fCameraX, fCameraY) at the screen's top-left corner; objects off the canvas are left out.
	 */
	public void Render(float fCameraX, float fCameraY, int nFromLayer, int nToLayer)
	{
		int nObjects = m_ObjLayer.length;
		// Layers are the outer loop, so a lower layer is drawn fully before any higher one; each
		// layer scans all objects.
		for(int nLayer = nFromLayer; nLayer <= nToLayer; nLayer++)
		{
			for(int i=0; i < nObjects; i++)
			{
				if(m_ObjLayer[i] != nLayer)
					continue;
				CGTexture tex = m_Sprites[m_ObjSprite[i]];
				// The cast truncates the camera-relative distance before the division; an object
				// at x 1000 with the camera at 400 and a divide scale of 2 lands at 300.
				int x = (int)(m_ObjX[i] - fCameraX) / Engine.m_nDivideScale;
				int y = (int)(m_ObjY[i] - fCameraY) / Engine.m_nDivideScale;
				// Culling uses the texture's own size in screen pixels: at camera 400 and scale 2,
				// a 64-wide object at world x 200 lands at -100 and is skipped since -100 + 64 <=
				// 0.
				if((x >= ApplicationData.screenWidth) || (y >= ApplicationData.screenHeight) ||
				   (x + tex.GetWidth() <= 0) || (y + tex.GetHeight() <= 0))
					continue;
				// Anchor 20 places the texture's top-left corner at x, y, as UIButton does.
				Graphic2D.DrawImage(tex, x, y, 20);
			}
		}
	}
}
