/*
 * An abstract, scrollable list screen made of UIListColumn objects. Column 0's item count sets the
 * number of rows, and each column takes its width fraction of the list width. The constructors set
 * the font and background flag, then setupDrawingArea works out the list rectangle and adds hidden
 * up and down arrow buttons. selectUpAction and selectDownAction mark an arrow selected; onUpdate
 * then scrolls scrollOffset each frame and shows or hides the arrows. draw derives currentItem
 * from scrollOffset and paints the background, headers and striped rows. onFireAction passes
 * currentItem to the subclass through currentItemSelected. Every column needs at least as many
 * items as column 0, because draw reads each column at every row index.
 */
package calsalio.core_gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.system.ObjectsCache;

import java.util.Vector;

public abstract class UIList extends UIScreen 
{

    /**
     * Pixel gap added after every column, in both the header and the rows, so the columns need
     * fractions that add up to less than 1 to leave room for it.
     */
    private static int COLUMN_SEPARATOR_WIDTH = 4;
    
    /**
     * findByID uses these ids to find the arrow buttons, so no other button on this screen should
     * use 100 or 101.
     */
    private final int UP_ARROW_ID = 100;
	private final int DOWN_ARROW_ID = 101;
	
	
	
    
    
    
	/**
	 * A Vector of UIListColumn; column 0 decides how many rows are drawn.
	 */
	protected Vector columns = null;	// The data:)
	
	/**
	 * One header String per column, read by index only when showHeaders is true.
	 */
	protected Vector headers = new Vector();		// The headers
	/**
	 * Set to 0 when every row fits; otherwise draw sets it to the top visible row.
	 */
	protected int     currentItem = 0;				// The currently selected item
	protected int centerMode = 1; 
	
	/**
	 * Measured in pixels, from 0 up to the fMaxScroll computed in onUpdate. draw subtracts it from
	 * each row's y.
	 */
	protected float scrollOffset = 0.0f;	    // Current scroll offset for the card

	protected boolean		scrollable = true;			// Should the text be scrollable	

		
	
	
	/**
	 * For example, a frame of 1/30 second scrolls 6 pixels.
	 */
	private final float     SCROLL_SPEED = 180.0f;		// Scroll scroll speed in pixels per second

	public boolean drawColumnSeparators = false;
	public boolean showHeaders = false;

	protected int fontID = 0;	
	
	private boolean hasBackground = true;
	
	private int highlightListItem = -1;
	
	public void setHighLightIndex( int index )
	{
		highlightListItem = index;
	}
	
	/**
	 * Places the up arrow just above the list rectangle and the down arrow just below it, both
	 * centred on the screen. It needs positionY and height to be set first. Both arrows start
	 * hidden and their animations run in opposite directions.
	 */
	private void AddArrows()
	{
	    
		int nUpArrowY = positionY - ObjectsCache.arrowUp.GetHeight();
		int nDownArrowY = positionY + height;
		
		int x = (ApplicationData.screenWidth / 2) - (ObjectsCache.arrowUp.GetWidth() / 2);
		int y = nUpArrowY;
	    	
	        UIAnimatedButtonV upB = new UIAnimatedButtonV(x, y, ObjectsCache.arrowUp, ObjectsCache.arrowUp_a, UP_ARROW_ID);
	    	upB.setScreen(this);
	    	upB.setAnimDir(1.0f);
	    	addButton(upB); 
	    	upB.setVisible(false);
	    
			y = nDownArrowY;
	    	
		    UIAnimatedButtonV downB = new UIAnimatedButtonV(x, y, ObjectsCache.arrowDown, ObjectsCache.arrowDown_a, DOWN_ARROW_ID);
	    	downB.setScreen(this);
	    	downB.setAnimDir(-1.0f);
	    	addButton(downB); 
	    	downB.setVisible(false);
	}

    
    /**
     * Generic constructor
     */
   public UIList(int _fontID , boolean _background  )
   {
       fontID = _fontID;  
       hasBackground = _background;
       showScrollbars = true;
       columns = new Vector();
       // The default layout is a single column that takes the full width.
       columns.addElement(new UIListColumn(1.0f, 33));  
       setupDrawingArea()  ;
   }

  private void setupDrawingArea()
  {
		// Without its own background, the list fits inside the menuBackground image centred on the
		// screen. It sits below the top bar and the title, and its height also leaves room for the
		// OK bar.
		if (!hasBackground) 
		{
			positionX = (ApplicationData.screenWidth / 2) - (ObjectsCache.menuBackground.GetWidth() / 2);
			positionY = (ApplicationData.screenHeight / 2) - (ObjectsCache.menuBackground.GetHeight() / 2) + ObjectsCache.topMenuBar.GetHeight() + ObjectsCache.menuTitle.GetHeight();
			width = ObjectsCache.menuBackground.GetWidth() ;
			height = ObjectsCache.menuBackground.GetHeight() - ObjectsCache.menuSbOK.GetHeight() - ObjectsCache.topMenuBar.GetHeight() - ObjectsCache.menuTitle.GetHeight();
		}
		else
		{
			// With a background, the space between the top and bottom bars is counted in whole
			// tiles. Two tiles are removed in each direction to leave room for the frame drawn one
			// tile outside. For example, a screen 240 wide with 16-pixel tiles gives 15 tiles, a
			// width of 13*16 = 208 and an x of (240-208)/2 = 16.
			int windowAreaH = ApplicationData.screenHeight - ObjectsCache.bottomMenuBar.GetHeight() - ObjectsCache.topMenuBar.GetHeight();
			int numXElements = (ApplicationData.screenWidth / ObjectsCache.backgroundElements[0].GetWidth());
			int numYElements = (windowAreaH / (ObjectsCache.backgroundElements[0].GetHeight()));
			width = (numXElements - 2) * ObjectsCache.backgroundElements[0].GetWidth() ;
			height = (numYElements - 2) * ObjectsCache.backgroundElements[0].GetHeight();
			positionX = ( ApplicationData.screenWidth - width) / 2;
			positionY = ObjectsCache.topMenuBar.GetHeight() + (windowAreaH - height ) / 2;
		}
		
		// The arrows must be added after the rectangle is known, because their positions come from
		// positionY and height.
		AddArrows();
	}
  
    /**
     * UIList constructor.
     */
   public UIList(Vector _columns, int _fontID , boolean _background )
   {
       fontID = _fontID;
       hasBackground =  _background;
       showScrollbars = true;
       // The Vector reference is stored as given, so later changes the caller makes to it show up
       // in the list.
       columns = _columns;   
       setupDrawingArea();
   }

   


   
/************************************************************************************************************************************************************************************************
*************************************************************************************************************************************************************************************************
************************************ Abstract methods
*************************************************************************************************************************************************************************************************
*************************************************************************************************************************************************************************************************/

   public abstract void currentItemChanged(int oldItem, int newItem);

   public abstract void currentItemSelected(int itemIndex);






/*************************************************************************************************************************************************************************************************
*************************************************************************************************************************************************************************************************
************************************ Utility methods
*************************************************************************************************************************************************************************************************
**************************************************************************************************************************************************************************************************/

   protected UIListColumn getColumn(int id)
   {
       // Vector.elementAt throws ArrayIndexOutOfBoundsException for an id outside the column
       // count.
       return (UIListColumn)columns.elementAt(id);
   }




/*************************************************************************************************************************************************************************************************
*************************************************************************************************************************************************************************************************
************************************ Game loop methods
*************************************************************************************************************************************************************************************************
**************************************************************************************************************************************************************************************************/


    /**
     * Update the list
     */
     public void onUpdate(float deltaTime)
   {
	   super.onUpdate(deltaTime);	// Update the buttons

	   //Update scrolling
	   int numItems =  getColumn(0).items.size(); 
	   // draw starts the rows one font height below positionY, so one row fewer than maxNumItems
	   // is visible; the +1 makes up for that. For example, 20 items, a height of 160 and a font
	   // 16 high give maxNumItems 10 and fMaxScroll (20+1-10)*16 = 176.
	   int maxNumItems = height / ApplicationData.getFontByID(fontID).getFontHeight();
       float fMaxScroll = (numItems + 1 - maxNumItems) * ApplicationData.getFontByID(fontID).getFontHeight();

		// The arrows are needed only when the rows are taller than the list.
		showScrollbars = ((ApplicationData.getFontByID(fontID).getFontHeight() * numItems) > height) ;
        if (!showScrollbars)
		{  
		   currentItem = 0; // Do not allow an item to stay selected if we are not showing the scrollbars
		   UIButton b = (UIButton)findByID(UP_ARROW_ID);
		   if (b != null) b.setVisible(false);
		   b = (UIButton)findByID(DOWN_ARROW_ID);
		   if (b != null) b.setVisible(false);
		}
		else
		{
				UIButton bUp = (UIButton)findByID(UP_ARROW_ID);
				if (bUp != null) bUp.setVisible(true);
				// nItem is the index of the top visible row. The down arrow is hidden once that
				// row plus a full page reaches the last item; for example, nItem 10 with
				// maxNumItems 10 and 20 items.
				int nItem = (int)scrollOffset / (ApplicationData.getFontByID(fontID).getFontHeight());
				if (nItem <= 0) bUp.setVisible(false);
                
				UIButton bDown = (UIButton)findByID(DOWN_ARROW_ID);
				if (bDown != null) bDown.setVisible(true);
				if (nItem + maxNumItems >= numItems) bDown.setVisible(false);
		}

		UIButton b = (UIButton)findByID(UP_ARROW_ID);
		if (b != null)
		{
			// This runs after the checks above and shows the up arrow again whenever the offset is
			// above 0, even partway through the first row.
			if ((!b.isVisible) && (scrollOffset > 0.0f))
			{
				b.setVisible(true);
			}
		}

		// While the up arrow stays selected, the offset drops each frame and stops at 0. Once it
		// is at 0, the arrow is hidden and deselected, which ends the scroll.
		if ( (b!= null) && (b.isActive) && (b.isVisible) && (b.isSelected))
		{
		    if (scrollOffset > 0.0f)
			{
				scrollOffset -= (SCROLL_SPEED * deltaTime );
				if (scrollOffset < 0.0f) scrollOffset = 0.0f;
            }
			else
			{
				b.setVisible(false);
				b.setSelect(false);
			}
		}

		b = (UIButton)findByID(DOWN_ARROW_ID);
		if (b != null)
		{
			// Shows the down arrow again whenever there is still room to scroll down.
			if ((!b.isVisible) && (scrollOffset < fMaxScroll))
			{
				b.setVisible(true);
			}
		}

		// Scrolls down the same way, stops at fMaxScroll, then hides and deselects the arrow.
		if ((b!= null) && (b.isActive) && (b.isVisible) && (b.isSelected))
		{
			if (scrollOffset < fMaxScroll)
			{
				scrollOffset += (SCROLL_SPEED * deltaTime );
				if (scrollOffset > fMaxScroll) scrollOffset = fMaxScroll;
            }
			else
			{
				b.setVisible(false);
				b.setSelect(false);
			}
		 }
   }

    
    /**
     * Draw text card
     */
  public void draw()
  {

		int  fontHeight = ApplicationData.getFontByID(fontID).getFontHeight();
		// The first row starts one font height down, leaving a line for the headers.
		int itemsBaselineY = positionY + fontHeight;
		
		int numItems =  getColumn(0).items.size(); 

		// Recomputed here as well, so draw gives the same result even if onUpdate has not run this
		// frame.
		showScrollbars = ((numItems * fontHeight) > height) ;

		if (!showScrollbars)
		{
			currentItem = 0; // Do not allow an item to stay selected if we are not showing the scrollbars
			// Center the items vertically
			int allItemsHeight = (numItems * fontHeight );
			// Rows that fit are centred. For example, a height of 160 with 4 rows 16 high gives a
			// start of positionY + (160-64)/2 = positionY + 48.
			itemsBaselineY = positionY + (( height - allItemsHeight ) / 2);
			UIButton b = (UIButton)findByID(UP_ARROW_ID);
		    if (b != null) b.setVisible(false);
			b = (UIButton)findByID(DOWN_ARROW_ID);
			if (b != null) b.setVisible(false);
		}
		else currentItem = (int)scrollOffset / (ApplicationData.getFontByID(fontID).getFontHeight());

		
		 if( hasBackground )
        {
	        int  elWidth = ObjectsCache.backgroundElements[0].GetWidth();
	        int  elHeight =  ObjectsCache.backgroundElements[0].GetHeight();
	        // The clip is widened by one tile on each side, because drawTextBoxBackground draws
	        // its frame ring outside the list rectangle.
	        Graphic2D.SetClip(positionX - elWidth, positionY - elHeight,  width + elWidth * 2,  height + elHeight * 2);
	        drawTextBoxBackground( width, height );
        }
     
        Graphic2D.SetClip(positionX, positionY, width, height);
		
		//Draw header
		if(showHeaders)
		{	
	        int xx = positionX;
			for (int cc = 0; cc < columns.size(); cc++)
			{
					UIListColumn column = getColumn(cc);
					// Each column's pixel width is its fraction of the list width.
					float _width = width * column.width;

				// Centred columns anchor the header at the column's middle; other columns anchor
				// it at the column's left edge.
				if (column.alignment == Graphic2D.HCENTER) // centered
				{
					Utils.drawString((String)headers.elementAt(cc),(int)_width / 2 + xx, itemsBaselineY , 33, fontID);
				}
				else
				{		
					Utils.drawString((String)headers.elementAt(cc),xx, itemsBaselineY , 36, fontID);
				} 

				xx = (int)(xx + _width);
				xx += COLUMN_SEPARATOR_WIDTH;
   			}
		}
		
		// Rows are clipped below the header line so that scrolled rows never cover it.
		Graphic2D.SetClip(positionX,itemsBaselineY , width, height - fontHeight);
        
		
		
		
		
		
		 for (int i1 = 0; i1 < numItems; i1++)
		{
            int xx = positionX;
            int yPosition = i1 * fontHeight +itemsBaselineY - (int)scrollOffset ;
             
            // Even rows get a filled band 90% of a row high, which gives the list its stripes.
            if(i1 % 2 == 0 )
            {
            	Graphic2D.SetColor(0xFFD4A004);
            	Graphic2D.FillRect(positionX , yPosition , width , fontHeight * 9 / 10);
            }
            
			 for (int cc = 0; cc < columns.size(); cc++)
			{
				
				UIListColumn column = getColumn(cc);
				float _width = width * column.width;

				// Each column is read at the same row index; a column shorter than column 0 makes
				// elementAt throw.
				UIListItem item = (UIListItem)column.items.elementAt(i1);

				// A hidden item is not drawn, but it still takes up its column width.
				if (item.isVisible()) item.draw(xx, yPosition, (int)_width, fontHeight, column.alignment);
                
                xx += (COLUMN_SEPARATOR_WIDTH + _width);
			}
           
		}
        
      
		// The clip is reset so that later drawing is not cut off.
		Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
    }
    
	public void autoSize(){}
	
	public boolean leftSoftButton(){return false;}
	public boolean rightSoftButton(){return false;}

	public void updateSize(){}
       
        /*************************************************************************************************************************************************************************************************
        *************************************************************************************************************************************************************************************************
        ************************************ Miscellaneous content & format
        *************************************************************************************************************************************************************************************************
        *************************************************************************************************************************************************************************************************/
    
    
        /**
         * Clear the complete list
         */
        public void clearList()
       {
		// The list scrolls back to its first row; draw sets currentItem from the offset.
		scrollOffset = 0.0f;
		// Empties every column, so the row count, which comes from column 0, drops to zero.
		for (int i = 0; i < columns.size(); i++) getColumn(i).empty();
       }

    /**
     * Append a new item into a list
     */
        
        
    public void append(String newItem)
    {
        append(newItem, null);
    }

    public void append(String newItem, int columnID)
   {
        append(newItem, null, columnID);
    }

    public void append(String newItem, CGTexture img)
    {
       // The text goes into column 0, which is the column that sets the row count.
       getColumn(0).items.addElement(new UIListTextItem(newItem));
    }

    public void append(String newItem, CGTexture img, int columnID)
    {
       getColumn(columnID).items.addElement(new UIListTextItem(newItem));
    }
    public boolean onFireAction()
    {
    	// Passes the current row to the subclass; the action is always reported as handled.
    	if ( this.currentItem != -1 )this.currentItemSelected(this.currentItem);
    	return true;
    }
	/**
	 * Reports the key as handled without moving; scrolling is driven by the arrow buttons instead.
	 */
	public boolean onUpAction()
	{
		return true;
	}

	public boolean onDownAction()
	{
		return true;
	}

	/**
	 * Marks the up arrow selected; onUpdate then scrolls up each frame until the top, where it
	 * deselects the arrow.
	 */
	public boolean selectUpAction()
	{
		
		UIButton b = (UIButton)findByID(UP_ARROW_ID);
		if (b != null)  b.setSelect(true);
		return true;
	}


	/**
	 * Marks the down arrow selected so that onUpdate scrolls until fMaxScroll.
	 */
	public boolean selectDownAction()
	{
		UIButton b = (UIButton)findByID(DOWN_ARROW_ID);
		if (b != null) b.setSelect(true);
		return true;
	}

    
    /**
     * Tiles a nine-piece frame with one ring of tiles outside the list rectangle, because x and y
     * run from -1 to the tile count. For example, 13 tiles across draw 15, the first at positionX
     * minus one tile. The ids map to the same positions as the frame in UIFloatingTextBox.
     */
    private void drawTextBoxBackground(int w, int h)
	{
		// DrawBackground
		int numXElements = (width / ObjectsCache.backgroundElements[0].GetWidth());
		int numYElements = (height / ObjectsCache.backgroundElements[0].GetHeight());

		for (int x = -1; x <= numXElements; x++)
		{
			for (int y = -1; y <= numYElements; y++)
			{
				int elementID ;
				if (x == -1 && y == -1) elementID = 0;
				else if (x == (numXElements) && y == -1) elementID = 2;
					 else if (x > (-1) && y == -1) elementID = 1;
						  else if (x == (-1) && y == numYElements) elementID = 3;
							   else if (x == (numXElements) && y == numYElements) elementID = 5;
									else if (x > (-1) && y == numYElements) elementID = 4;
										 else if (x == (-1)) elementID = 6;
											  else if (x == (numXElements)) elementID = 7;
												   else elementID = 8;

				int posX = x * ObjectsCache.backgroundElements[0].GetWidth();
				int posY = y * ObjectsCache.backgroundElements[0].GetHeight();
				Graphic2D.DrawImage(ObjectsCache.backgroundElements[elementID], positionX + posX, positionY + posY, 0 );
			}
		}
	}
   
   /**
    * Stores the mode in centerMode.
    */
   public void setCenterMode( int mode )
   {
       centerMode = mode;
   }

}
