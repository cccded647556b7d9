/*
 * Shows a vertical list of caption buttons, one per appended string, but only a sliding window of
 * rows [wndStartIndex, wndEndIndex) is visible at a time, with animated up and down arrow buttons
 * around it. Up and down input goes through onUpAction and onDownAction into moveUp and moveDown,
 * which move currentItem by one, wrap at the ends and slide the window so the item stays in view.
 * Each onUpdate then checks the current item's button, hides all items, and shows and positions
 * only the windowed ones. Subclasses implement currentItemChanged and currentItemSelected.
 */
package calsalio.core_gui;

import calsalio.core.ApplicationData;
import calsalio.graphic2d.CGTexture;
import calsalio.system.ObjectsCache;
import calsalio.system.Platform;

import java.util.Vector;

public abstract class UIListAnimated extends UIScreen
{
	/**
	 * Item buttons get IDs from here upward (index + START_ITEM_ID). These sit above the arrow IDs
	 * and the soft-button IDs, so removeButtons(START_ITEM_ID) drops only items.
	 */
	public static final int START_ITEM_ID   = 1000;
	
	private final int UP_ARROW_ID 			= 100;
	private final int DOWN_ARROW_ID         = 101;
	
	protected Vector items;
	/**
	 * The start index is inclusive and the end index exclusive. Every move and wrap below keeps
	 * end minus start equal to elementsOnScreen.
	 */
	private	int	wndStartIndex;
	private int	wndEndIndex;
	protected boolean enableSelection;
	protected int currentItem;	    	
	protected int elementsOnScreen;

	public abstract void currentItemChanged( int itemOld, int itemNew );
	public abstract void currentItemSelected( int itemSel );	
	
	public UIListAnimated()
	{		
		items = new Vector();
		wndStartIndex = 0;
		wndEndIndex = 0;		
		enableSelection = true;
		currentItem = 0;			
		elementsOnScreen = 0;			

				
		showScrollbars = false;
		
		// UIScreen's constructor has already called updateSize, so height is set here. For
		// example, a 200-pixel area with 40-pixel spacing gives a 5-row window.
		clientAreaHeight = height;
		
				
		wndStartIndex = 0;
		currentItem = 0;
		wndEndIndex = clientAreaHeight / Platform.UI_LIST_ITEMS_SPACING;
		elementsOnScreen = wndEndIndex;
		
		AddArrows();				
	}
	
	protected void moveUp()
	{
		// MOVE SELECTOR
		int step = 1;
		if (currentItem > 0) 
		{			
			int prevItem = currentItem;
			currentItem -= step;
							 			
			// Only moves that do not wrap report currentItemChanged; both wrap branches change
			// currentItem without calling it.
			currentItemChanged( prevItem, currentItem );

			// If the new item is above the window, the window slides up one row. The clamp keeps
			// its size when the start would drop below zero.
			if (currentItem < wndStartIndex)
			{
				wndStartIndex -= step;
				wndEndIndex -= step;
				
				if(wndStartIndex < 0)
				{
					wndEndIndex += (wndStartIndex *-1);
					wndStartIndex = 0;
				}
			}
		}
		else
		{
			// wrap around to the last item
			currentItem = items.size()-1;
			// On an empty list currentItem becomes -1 here, which onFireAction checks. For
			// example, 12 items and 5 rows give item 11 and window [7,12). A list shorter than the
			// window is clamped to start at 0.
			wndEndIndex = currentItem+1;
			wndStartIndex = wndEndIndex - elementsOnScreen;
		
			if(wndStartIndex < 0)
			{
				wndStartIndex = 0;
				wndEndIndex = elementsOnScreen;
			}
		}						
		
	}

	public void  moveDown()
	{
		// MOVE SELECTOR
		int step = 1;		
		
		int numElements = items.size();
		if (currentItem < (numElements - 1)) 
		{
			int prevItem = currentItem;
			currentItem += step; 							
			
			currentItemChanged( prevItem, currentItem );
			
			
			// Stepping past the last visible row slides the window down one; for example, window
			// [0,5) and item 5 give [1,6).
			if (currentItem >= wndEndIndex)
			{
				wndStartIndex += step;
				wndEndIndex += step;
			}
		}
		else
		{
			// wrap around to the first item
			wndStartIndex = 0;
			currentItem = 0;
			wndEndIndex = elementsOnScreen;
		}
		
	}
	
	
	public void draw()
	{
	}
	
	public void onUpdate( float fDelta )
	{
 		super.onUpdate(fDelta);
		
		ActualizeList();
		
		int fontHeight = Platform.UI_LIST_ITEMS_SPACING;
		int offset;
		// Centres the rows vertically. With a 200-pixel area, 40-pixel spacing and 3 items, offset
		// = (200 - 120) / 2 = 40. When the items overflow, the window's row count is centred
		// instead.
		offset = clientAreaHeight - items.size() * (fontHeight);
		if( offset < 0 ){
			offset = (clientAreaHeight - (wndEndIndex-wndStartIndex) * (fontHeight)) / 2;
		}
		else
			offset/=2;	
		
		// Every item is hidden first so that scrolled-out items stay hidden. The loop then
		// re-shows only the windowed ones, and i < nS covers a window that reaches past the end of
		// the list.
		UnvisibleAll();
		
		int nS = items.size(); //can change by outside
		for( int i=wndStartIndex; i<wndEndIndex && i<nS; i++ )
		{
			int yPosition = positionY + clientAreaY + offset + (i-wndStartIndex)*(fontHeight);
			UICheckButton item = (UICheckButton) items.elementAt(i);
			item.setVisible(true);
			item.setTop(yPosition);
		}	
		
		// Each arrow is shown only while rows are hidden on its side of the window.
		if (wndStartIndex == 0)
			findByID(UP_ARROW_ID).setVisible( false );
		else
			findByID(UP_ARROW_ID).setVisible( true );
		
		if (wndEndIndex >= items.size())
			findByID(DOWN_ARROW_ID).setVisible( false );
		else
			findByID(DOWN_ARROW_ID).setVisible( true );		
	}
	
		
	protected void UnvisibleAll()
	{
		int nS = items.size();
		for( int i=0; i<nS; i++ )
			((UICheckButton) items.elementAt(i)).setVisible(false);
	}
	
	public void  autoSize()
	{
	    clientAreaX = 0;
		clientAreaWidth  = width;	   
		
		clientAreaY = 0;
		clientAreaHeight = height;
	}
	
	
	public boolean   leftSoftButton()
	{
		return false;
	}
	public boolean   rightSoftButton()
	{
		return false;
	}		
	
	public void clearList()
	{
		// Removes only buttons with IDs from START_ITEM_ID up, so the arrows and soft buttons
		// stay. currentItem and the window indices keep their values.
		items.removeAllElements();
		removeButtons( START_ITEM_ID );
	}
	
	public void append(String newItem)
	{		
		boolean isOdd = (items.size() % 2) == 0;
		CGTexture itemBG_Selected = isOdd ? ObjectsCache.menuListItemSelect : ObjectsCache.menuListItemSelect;
		CGTexture itemBG          = isOdd ? ObjectsCache.menuListItem : ObjectsCache.menuListItem;
		
		append(newItem, itemBG, itemBG_Selected, itemBG, false);
	}	
	public void append(String newItem, boolean blink)
	{
		boolean isOdd = (items.size() % 2) == 0;
		CGTexture itemBG_Selected = isOdd ? ObjectsCache.menuListItemSelect : ObjectsCache.menuListItemSelect;
		CGTexture itemBG          = isOdd ? ObjectsCache.menuListItem : ObjectsCache.menuListItem;
		
		append(newItem, itemBG, itemBG_Selected, itemBG, blink);
	}		
		
	public void append(String newItem, CGTexture imgNormal, CGTexture imgSelect, CGTexture imgInactive, boolean  blink)
	{		
		// The ID encodes the item's index, which actionSoftButton turns back into currentItem.
		// left centres the background image across the screen.
		int nNewID = items.size() + START_ITEM_ID;
		
		int left = 0;
		if( imgNormal != null )
			left = ( ApplicationData.screenWidth - imgNormal.GetWidth() ) / 2;
		
		UICheckButton b = new UICheckButton(left, 0, imgNormal, imgSelect, imgInactive, nNewID);
		b.setCaption(newItem);
		b.setFontID( 0 );
		b.setBlink( blink );
		addButton(b);
		items.addElement(b);
	}	
	
		
	
	public boolean   actionSoftButton(int nID, boolean  Pressed)
	{	
		boolean result = false;
		
		// A press on an item sets currentItem straight from its ID without calling
		// currentItemChanged. A press on an arrow only selects it; its release moves the list.
		if( Pressed )
		{
			UIButton button = findByID(nID);
			unselectAllButtons();
			button.setSelect(true);	
			if( nID >= START_ITEM_ID )
				currentItem = nID -  START_ITEM_ID;
			result = true;
		}
		else
		{
			if( nID == UP_ARROW_ID )
			{
				onUpAction();
				result = true;
			}
			else if ( nID == DOWN_ARROW_ID )
			{
				onDownAction();
				result = true;
			}
			
		}
		
		return result;
	}	
	

	public boolean 	 selectUpAction(){ 
		UIButton b = findByID(UP_ARROW_ID);
		if( b!= null )
			b.setSelect( true );
		return true; 
	}
	public boolean 	 selectDownAction(){
		UIButton b = findByID(DOWN_ARROW_ID);
		if( b != null )
			b.setSelect( true );
		return true;
	}
	
	public boolean	onUpAction() 
	{
		if( enableSelection )
		{
			moveUp();
		}
		
		return true; 
	}	
	
	public boolean  onDownAction()
	{
		if( enableSelection )
		{
			moveDown();
		}
		
		return true; 
	}	
	public boolean   onFireAction()
	{
		if( enableSelection && currentItem != -1 )
		{
			currentItemSelected( currentItem );
		}		
		return true;
	}		
	
	public void ActualizeList()
	{
		// Clears the checked flag on every button, including the arrows and soft buttons, then
		// checks only the current item. If no button matches, for example when currentItem is -1,
		// none is checked.
		uncheckAllButtons();
		UIButton b = findByID(currentItem + START_ITEM_ID );
		if( b != null )
			b.setCheck(true);
	}	

	
	private void AddArrows()
	{
		int fontHeight = Platform.UI_LIST_ITEMS_SPACING;
		int offset;
		offset = clientAreaHeight - items.size() * (fontHeight);
		if( offset < 0 ){
			offset = (clientAreaHeight - (wndEndIndex-wndStartIndex) * (fontHeight)) / 2;
		}
		else
			offset/=2;		
		
		int x,y;
		// Uses positionY and height as set by updateSize at construction. With spacing 40 the up
		// arrow is 40 above the window top and the down arrow at positionY + height - 20 + 4.
		int nUpArrowY = positionY - fontHeight;
		int nDownArrowY = positionY + height - fontHeight/2 + fontHeight/10;
		
		x = ApplicationData.screenWidth/2 - ObjectsCache.arrowUp.GetWidth()/2;
		y = nUpArrowY;
		UIAnimatedButtonV upB = new UIAnimatedButtonV(x,y, ObjectsCache.arrowUp, ObjectsCache.arrowUp_a, UP_ARROW_ID );
		upB.setScreen(this);		
		upB.setAnimDir( 1.0f );
		addButton( upB );
		upB.setVisible(true);	

		y = nDownArrowY;
		UIAnimatedButtonV downB = new UIAnimatedButtonV(x,y, ObjectsCache.arrowDown, ObjectsCache.arrowDown_a, DOWN_ARROW_ID);
		downB.setScreen(this);		
		downB.setAnimDir( -1.0f );		
		addButton( downB );
		downB.setVisible(true);		
	}	
}
