package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;
import calsalio.system.Platform;

/**
 * Info box with a single OK soft button. It closes only when it was opened over a parent screen.
 */
public class NoEmptyStringAllowed extends MainTextBox{
	public NoEmptyStringAllowed(boolean _scrollable, 
		        					  int _fontID, 
		        					  boolean _hasBackground,
		        					  UIScreen nextScreen
		        					  )
    {
    	// The box is centred horizontally with the same margin on both sides. For example, a
    	// 240-wide screen with X = 10 gives width 220.
    	super(Platform.DEFAULT_TEXTBOX_X,
    		  Platform.DEFAULT_TEXTBOX_Y,
    		  ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X,
    		  Platform.DEFAULT_TEXTBOX_H,
    		  _scrollable,
    		  _fontID,
    		  _hasBackground,
    		  nextScreen 
   		  );
   	
    	autoSize();
    	
    	setCaption(ApplicationData.lp.getTranslatedString (Options.languageID, "ID_INFO"));
    	setText(ApplicationData.lp.getTranslatedString (Options.languageID, "ID_EMPTY_STRING_TEXT"));
    	setSoftButtonImage( ObjectsCache.menuSbOK,
    			            ObjectsCache.menuSbOK_a, 
    			            null,
    			            null );
    
    }
	 
	  /**
     * Implements action for left soft button.
     * This function should be called when left soft button is pressed.
     */
	@Override
	public boolean leftSoftButton() {
		// Without a parent screen there is nothing to return to, so the press is reported as
		// unhandled.
		if(parentScreen != null)
			{
				readyForClose = true;
				return true;
			}
			return false;
	}
	
	/**
     * Implements action for right soft button.
     * This function should be called when right soft button is pressed.
     */
	@Override
	public boolean rightSoftButton() {
		// No right soft button image is set, so this action does nothing.
		return false;
	}
}
