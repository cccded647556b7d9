/*
 * Holds a text string and a font index and draws it as a list item, either centred across the
 * given width or left-aligned at x, depending on whether align has the HCENTER bit set.
 */
package calsalio.core_gui;

import calsalio.core.Utils;
import calsalio.graphic2d.Graphic2D;

public class UIListTextItem extends UIListItem
{
	public int font = 0;
	public String itemText;
	
	public UIListTextItem( String text )
	{
		this.itemText = text;
	}	
	public UIListTextItem( String text, int _font )
	{
		this.font = _font;
		this.itemText = text;
	}		
	
	public void draw( int x, int y, int w, int h, int align )
	{							
		// bit 1 requests centered text; anchors: 17 = hcenter|top, 20 = left|top
		if(( align & Graphic2D.HCENTER ) == Graphic2D.HCENTER )
			Utils.drawString( this.itemText, w / 2 + x, y, 17, font );
		else
			Utils.drawString( this.itemText, x, y, 20, font );			
	}	
}
