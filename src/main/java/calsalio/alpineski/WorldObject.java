/*
 * An empty class: no fields and no behaviour beyond a no-argument constructor.
 */
package calsalio.alpineski;

/**
 * An object a ControllPoint may carry in m_Obj; the maps place none.
 */
class WorldObject
{
	public WorldObject()
	{
	}
}
