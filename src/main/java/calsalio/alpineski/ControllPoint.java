/*
 * Mutable point record: coordinates, an m_bDir flag and an optional WorldObject.
 */
package calsalio.alpineski;

class ControllPoint
{
	public int 			m_nX;
	public int 			m_nY;
	public boolean 		m_bDir;
	public WorldObject	m_Obj = null;
	public ControllPoint()
	{
	}
}
