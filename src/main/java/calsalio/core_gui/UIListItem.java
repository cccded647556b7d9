/*
 * Subclasses draw into the cell rectangle given and may override isVisible to hide.
 */
package calsalio.core_gui;

/**
 * One cell of a UIList column.
 */
public abstract class UIListItem
{
	public boolean isVisible()
	{
		return true;
	}
	
	public abstract void draw( int x, int y, int w, int h, int align );
}
