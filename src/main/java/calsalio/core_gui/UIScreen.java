/*
 * Base for menu-style screens: it keeps one static current screen, a window rectangle computed
 * from the screen size, and a vector of buttons looked up by ID. Key presses go to select*
 * handlers that highlight a button, and key releases go to the action handlers. A touch press
 * selects the button under the point; the release runs its action only if that button is still
 * selected or checked. paint draws an optional parent, then background, caption, subclass content,
 * buttons and foreground, recomputing the size on every frame.
 */
package calsalio.core_gui;

import calsalio.core.ApplicationData;
import calsalio.core.KeyCommand;
import calsalio.core.TouchCommand;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.system.Platform;

import java.util.Vector;

// ******************************************************************************************
//	UIScreen.java
//
//	Abstract class for UI window/screen
//
// ******************************************************************************************

public abstract class UIScreen 
{
	/**
	 * IDs of the two bottom soft buttons; drawButtons and keyTouchEvent treat these IDs specially.
	 */
	public static int   ID_BUTTON_OK = 1;
	public static int   ID_BUTTON_CANCEL = 2;
	
    // Static variables 
		
	protected static UIScreen   m_CurrentScreen = null;
	
  	/**
  	 * Sum of every fDelta passed to onUpdate.
  	 */
  	protected float 	lifeTime = 0;
  	protected boolean 	readyForClose = false;
  
	protected String windowCaptionText;
	protected int positionX;
	protected int positionY;
	protected int clientAreaX;
	protected int clientAreaY;
	protected int width;  // window width
	protected int height; // window height
	
	protected int clientAreaWidth;
	protected int clientAreaHeight;
	
	protected int userWidth;  // user window size
	protected int userHeight;
	protected int userPositionX;
	protected int userPositionY;
	    
    protected boolean	showCaption  = false;
    protected boolean	showScrollbars = false;
	protected boolean	showHScrollbars = false;
    
    protected int		YScrollOffset = 0;
    
    // child/parent
    protected UIScreen parentScreen = null;    
    
    protected Vector buttonsVector = null;

    /**
     * When true, paint draws the parent screen underneath this one first.
     */
    private boolean    bDrawParent = false;
    
    public static void SetCurrentScreen( UIScreen screen )
    {
    	m_CurrentScreen = screen;
    	// A newly current screen has its selections cleared and gets one zero-time update, so its
    	// layout is current before it is painted.
    	if( m_CurrentScreen != null )
    	{
    		m_CurrentScreen.onFocusBack();
    		m_CurrentScreen.onUpdate(0f);
    	}
    }
    public static UIScreen GetCurrentScreen()
    {    	
		return m_CurrentScreen;
    }
    
	public UIScreen() 
	{
		readyForClose = false;
		parentScreen = null;
		buttonsVector = new Vector();
		// wndAreaHeight's field initializer has already run at this point, so the window is sized
		// from it.
		updateSize();
	}   

	public void SetDrawParent( boolean  drawparent ){
		bDrawParent = drawparent;		
	}
	
	public float getLifeTime() 
	{
		return lifeTime;
	}

	public boolean isReadyForClose() 
	{
		return readyForClose;
	}
	
	// *****************************************************  
	// ----------------  buttons methods ---------------------
	// ****************************************************** 
		
	public int   wndAreaHeight = Platform.MENU_WINDOW_AREA_HEIGHT; //default window height
	
	protected void addButton( UIButton b )
	{
		buttonsVector.addElement( b );
	}	
	
	/**
	 * Returns the first button with that ID in insertion order, or null if there is none.
	 */
	protected UIButton findByID( int nID )
	{
		int nS = buttonsVector.size();
		for( int i=0; i<nS; i++ ){
			UIButton b = (UIButton) buttonsVector.elementAt(i);
			if( b.getID() == nID ) return b;	
		}
		return null;
	}	
	
	/**
	 * Removes only the first button with that ID and reports whether one was found.
	 */
	protected boolean	 removeByID( int nID)
	{
		int nS = buttonsVector.size();
		for( int i=0; i<nS; i++ ){
			UIButton b = (UIButton) buttonsVector.elementAt(i);
			if( b.getID() == nID )
			{
				buttonsVector.removeElementAt(i);
				return true;
			}				
		}
		return false;		
	}
	
	protected boolean	 removeButtons( int nStartID )
	{
		int nS = buttonsVector.size();
		// Walks backwards so that removing an element does not shift the ones not yet visited.
		// Every button whose ID is at least nStartID is removed.
		for( int i = nS-1; i>=0        ; i-- )
		{
			UIButton b = (UIButton) buttonsVector.elementAt(i);
			if( b.getID() >= nStartID )
				buttonsVector.removeElementAt(i);
		}
		return true;		
	}		
	
	/**
	 * Hit test in insertion order: the first button whose ckeckTouch(x, y) is true wins where
	 * buttons overlap.
	 */
	protected UIButton findButton(int x, int y)
	{
		int nS = buttonsVector.size();
		for( int i=0; i<nS; i++ ){
			UIButton b = (UIButton) buttonsVector.elementAt(i);
			if( b.ckeckTouch( x, y ) ) return b;
		}		
		
		return null;
	}
	
	protected UIButton findSelectedButton()
	{
		int nS = buttonsVector.size();
		for( int i=0; i<nS; i++ ){
			UIButton b = (UIButton) buttonsVector.elementAt(i);
			if( b.isSelected) return b;
		}		
		
		return null;
	}			
	
	protected UIButton findCheckedButton()
	{
		int nS = buttonsVector.size();
		for( int i=0; i<nS; i++ ){
			UIButton b = (UIButton) buttonsVector.elementAt(i);
			if( b.isChecked) return b;
		}		
		
		return null;
	}		
	
	protected void unselectAllButtons()
	{
		int nS = buttonsVector.size();
		for( int i=0; i<nS; i++ ){
			UIButton b = (UIButton) buttonsVector.elementAt(i);
			b.setSelect(false);
		}	
	}	
	
	protected void uncheckAllButtons()
	{
		int nS = buttonsVector.size();
		for( int i=0; i<nS; i++ ){
			UIButton b = (UIButton) buttonsVector.elementAt(i);
			b.setCheck(false);
		}	
	}	
    
	public void setCaption(String caption)
	{
		windowCaptionText = caption;	
	}	
	
	public void setParent( UIScreen parent )
	{
		parentScreen = parent;
	}
	
	public UIScreen getParent()
	{
		return parentScreen;
	}
	
	// setters
	public void setPositionX( int posX )
	{
		positionX = posX;
	}
	public void setPositionY( int posY )
	{
		positionY = posY;
	}	
	
	public void setPosition( int posX, int posY )
	{
		positionX = posX;
		positionY = posY;
	}
	public void setWidth( int w )
	{
		width = w;
	}
	public void setHeight( int h )
	{
		height = h;
	}
	
	// getters
	public int getPositionX()
	{
		return positionX;
	}
	public int getPositionY()
	{
		return positionY;
	}
	public int getWidth()
	{
		return width;
	}
	public int getHeight()
	{
		return height;
	}	
	
	
	
	public void showCaption( boolean bShow )
	{
		showCaption = bShow; 
	}
		
	public void showScrollbars( boolean bShow )
	{
		showScrollbars = bShow; 
	}
	public void showHScrollbars( boolean bShow )
	{
		showHScrollbars = bShow; 
	}	
	
	/**
	 * Replaces any existing OK and Cancel buttons; a null normal image leaves that button removed.
	 * OK is anchored bottom-left and Cancel bottom-right, so a 60x30 Cancel image on a 240x320
	 * screen lands at (180, 290).
	 */
	public void setSoftButtonImage(CGTexture ok_left_normal, CGTexture ok_left_select, CGTexture cancel_right_normal, CGTexture cancel_right_select)
	{
		removeByID(ID_BUTTON_OK);
		if( ok_left_normal != null )
			if( true ){
				int  h = ok_left_normal.GetHeight();
				int x = 0;
				int y = ApplicationData.screenHeight - h;
				UIButton ok = new UIButton(x,y,ok_left_normal, ok_left_select,ok_left_normal, ID_BUTTON_OK);
				addButton( ok );
			}			
		
		removeByID(ID_BUTTON_CANCEL);
		if( cancel_right_normal != null )
			if( true ){
				int  w = cancel_right_normal.GetWidth();
				int  h = cancel_right_normal.GetHeight();
				int x = ApplicationData.screenWidth - w;
				int y = ApplicationData.screenHeight - h;
				UIButton cancel = new UIButton(x,y,cancel_right_normal, cancel_right_select,cancel_right_normal, ID_BUTTON_CANCEL);	
				addButton(cancel);
			}	
	}
	
	// *******************************************************************
	//                      METHODS FOR OVERRIDING
	// ******************************************************************	
  
	protected void drawWindowsCaption()
	{
		// Drawn only when a caption is set, right-anchored at 97% of the screen width; for
		// example, width 240 gives x = 232.
		if( windowCaptionText != null ){
			// anchor 24 = right|top
			ApplicationData.defaultFont.drawString( windowCaptionText, ( ApplicationData.screenWidth * 97 ) / 100, 1, 24 );
		}
	}
	
	protected void drawButtons()
	{	
		if( GetCurrentScreen() == this )
		{
			// Resets the clip to the full screen so that buttons outside the window area, such as
			// the soft buttons, are not cut off.
			Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);    
			int nS = buttonsVector.size();
			for( int i=0; i<nS; i++ )
			 ((UIButton) buttonsVector.elementAt(i)).draw();		
		}
		else
		{
			// not the active screen: skip the soft buttons
			Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
			int nS = buttonsVector.size();
			for( int i=0; i<nS; i++ )
			{
				UIButton b = (UIButton) buttonsVector.elementAt(i);
				if( b!= null &&
					b.getID() != ID_BUTTON_OK &&
					b.getID() != ID_BUTTON_CANCEL )
					b.draw();
			}				
		}
	}
	public void   autoSize(){
	}	
	
	/**
	 * Runs from SetCurrentScreen each time this screen becomes current.
	 */
	public void   onFocusBack(){
		unselectAllButtons();
	}	
	
	
	public boolean  leftSelectSoftButton()
	{
		UIButton Buttons = findByID( ID_BUTTON_OK );
		// Selections are cleared even when no OK button exists; false then tells keyEvent that
		// nothing was highlighted.
		unselectAllButtons();
		if( Buttons != null ) Buttons.setSelect(true); else return false;	
		if( Buttons != null ) Buttons.setCheck (true); else return false;			
		return true;		
	}
	public boolean  rightSelectSoftButton()
	{
		UIButton Buttons = findByID( ID_BUTTON_CANCEL );
		unselectAllButtons();
		if( Buttons != null ) Buttons.setSelect(true); else return false;		
		if( Buttons != null ) Buttons.setCheck (true); else return false;		
		return true;		
	}		
		
	public boolean   selectFireAction()
	{ 
		return leftSelectSoftButton();
	}	
	public boolean 	 selectLeftAction(){ return false;}
	public boolean 	 selectRightAction(){ return false;}
	public boolean 	 selectUpAction(){ return false;}
	public boolean 	 selectDownAction(){ return false;}	
	
	public boolean   leftSoftButton(){ return false;}
	public boolean   rightSoftButton(){ return false;}	
		
	public boolean   actionSoftButton(int nID, boolean  Pressed)
	{	
		boolean result = false;
		// Default press handling marks the touched button both selected and checked, and nID must
		// name an existing button. Releases are not handled here and return false.
		if( Pressed ){
			UIButton button = findByID( nID );
			unselectAllButtons();
			button.setSelect(true);
			button.setCheck( true );
		   result = true;
		}
		return result;
	}	
	
	public boolean   onUpAction(){ return false;}
	public boolean   onDownAction(){ return false;}
	public boolean   onLeftAction(){ return false;}
	public boolean   onRightAction(){ return false;}
	public boolean   onFireAction()
	{ 
		return leftSoftButton();
	}	
	
	public boolean   onKeyAction(int nkeyCode){ return false;}
	public boolean   onKeyDownAction(int nkeyCode){ return false;}

	// *******************************************************************
	//                      BASE METHODS 
	// ******************************************************************	
   
	// key codes: 8 = fire, 1 = up, 6 = down, 2 = left, 5 = right
	public boolean   keyEvent( KeyCommand kcmd )
	{
		boolean result = false;
		// A release first clears every selection, then runs the matching action. Soft-button codes
		// are compared before the navigation keys. An unmatched code falls through to onKeyAction,
		// or on a press to onKeyDownAction.
		if( !kcmd.pressed )
		{
			unselectAllButtons();
			result = (kcmd.keyCode == ApplicationData.SoftButton1_Code) ?  leftSoftButton() :
		        (kcmd.keyCode == ApplicationData.SoftButton2_Code) ?  rightSoftButton() : 
		        (kcmd.keyCode == ApplicationData.FIRE) ?  onFireAction() : 
		        (kcmd.keyCode == ApplicationData.UP) ?     onUpAction() : 
		        (kcmd.keyCode == ApplicationData.DOWN) ?  onDownAction() : 
		        (kcmd.keyCode == ApplicationData.LEFT ) ?  onLeftAction() : 
		        (kcmd.keyCode == ApplicationData.RIGHT ) ? onRightAction() : onKeyAction( kcmd.keyCode );
		}
		else
		{
	        result =  (kcmd.keyCode == ApplicationData.SoftButton1_Code) ?  leftSelectSoftButton() : 
	 	         (kcmd.keyCode == ApplicationData.SoftButton2_Code) ?  rightSelectSoftButton() : 
	 	         (kcmd.keyCode == ApplicationData.FIRE) ?  selectFireAction() : 
	 	         (kcmd.keyCode == ApplicationData.LEFT ) ?  selectLeftAction() : 
	 	         (kcmd.keyCode == ApplicationData.RIGHT ) ?  selectRightAction() : 
	 	         (kcmd.keyCode == ApplicationData.DOWN) ? selectDownAction() : 
	 	         (kcmd.keyCode == ApplicationData.UP) ? selectUpAction() : onKeyDownAction( kcmd.keyCode );
		}
		
		return result;
	}	
	
    public boolean keyTouchEvent( TouchCommand tcmd )
    {
   		// On a press, the button under the point is highlighted through actionSoftButton.
   		if( tcmd.onPressed )
		{
    		UIButton button = findButton( tcmd.areaX, tcmd.areaY );
    		if( button != null){
    			int nID = button.getID();
    			actionSoftButton(nID, true);
    		 	return true;		            		
    		}
		}
   		else
   		{
   			UIButton button = findButton( tcmd.areaX, tcmd.areaY );
    		// On a release, only a button that is still selected or checked is acted on. OK and
    		// Cancel go to the soft-button handlers; every other ID goes to actionSoftButton with
    		// Pressed false.
    		if( button != null && (button.getSelect() || button.getCheck() ) )
    		{
    			unselectAllButtons();
    			int nID = button.getID();
    			return (nID == ID_BUTTON_OK) ? leftSoftButton() : 
    				   (nID == ID_BUTTON_CANCEL) ? rightSoftButton() : actionSoftButton( nID, false );
    		}   			
   		}
		return false;
    }    
	
	public void  paint()
	{
		// The parent is painted first so that this screen is drawn over it.
		if (bDrawParent && parentScreen != null )
			parentScreen.paint();
		
		drawWindowBackground();
		
		drawWindowsCaption();
		
		// The size is recomputed every frame, so values given to setPosition, setWidth or
		// setHeight are replaced on the next paint.
		updateSize();
				
		draw();
		
		drawButtons();		
		
		drawWindowForeground();		
	}
	
	public void  onUpdate( float fDelta)
	{
		lifeTime += fDelta;		
	}
	
	public void  updateSize()
	{
		// The window is a full-width band of wndAreaHeight ending just above the footer. For
		// example, a 320 screen, 40 footer and 200 area give a top of 80.
		int topOfClientArea = ApplicationData.screenHeight - Platform.MENU_FOOTER_HEIGHT - wndAreaHeight;
		
		positionX = 0;
		positionY = topOfClientArea;
		width = ApplicationData.screenWidth; 
		height = wndAreaHeight;  
	}
	

	// *******************************************************************
	//                      PURE METHODS FOR OVERRIDING
	// ******************************************************************
	
	public abstract void draw();
	public abstract void drawWindowBackground();
	public abstract void drawWindowForeground();

}
