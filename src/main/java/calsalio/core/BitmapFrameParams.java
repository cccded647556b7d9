/*
 * Holds one frame's drawing offset and texture, null until set.
 */
package calsalio.core;

import calsalio.graphic2d.CGTexture;

class BitmapFrameParams
{
	public int m_nOffsetX;
	public int m_nOffsetY;
	CGTexture m_Texture;
	
	public BitmapFrameParams()
	{
		m_Texture = null;
	}
}
