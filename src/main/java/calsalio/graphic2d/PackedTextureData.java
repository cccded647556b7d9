package calsalio.graphic2d;

//Wewnetrzna klasa pokontenera PackedTexture
class PackedTextureData
{
	public String szName = null;
	/**
	 * Source rectangle in full-size atlas pixels; LoadFrom divides it by m_nHalfSize.
	 */
	public int x,y,w,h;
}
