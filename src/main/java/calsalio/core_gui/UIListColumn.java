/*
 * Holds a column's width share, alignment and items; empty drops all items but keeps the width and
 * alignment, so a column can be refilled.
 */
package calsalio.core_gui;

import java.util.Vector;

/**
 * One column of a UIList: its share of the list width, the alignment of its items and the items.
 */
public class UIListColumn
{
	public float width;
	public int alignment;
	public Vector items = new Vector();
	
	public UIListColumn( float _width, int _alignment )
	{
		width = _width;
		alignment = _alignment;
	}
	
	public void empty()
	{
		items.removeAllElements();
	}
}
