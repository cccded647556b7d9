package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;
import calsalio.system.Platform;

/**
 * Trial notice with only a Back soft button. It closes only when it was opened over a parent
 * screen.
 */
public class NotInDemoVersion extends MainTextBox{

	
	public NotInDemoVersion(boolean _scrollable, 
	        				  int _fontID, 
	        				  boolean _hasBackground,
	        				  UIScreen nextScreen
	        				  )
	{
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
        setCaption(ApplicationData.lp.getTranslatedString (Options.languageID, "ID_TRIAL_VERSION"));
        setText(ApplicationData.lp.getTranslatedString (Options.languageID, "ID_NOT_AVAILABLE_IN_TRIAL"));
        // The left soft button has no image, and leftSoftButton does nothing.
        setSoftButtonImage(null, 
        		           null, 
        		           ObjectsCache.menuSbBACK,
        		           ObjectsCache.menuSbBACK_a );
	}
	
	/**
     * Implements action for right soft button.
     * This function should be called when right soft button is pressed.
     */
	@Override
	public boolean rightSoftButton() {
		// Without a parent screen the press is reported as unhandled and the box stays open.
		if(parentScreen != null)
		{
			readyForClose = true;
			return true;
		}
		return false;
	}
	
	/***
	 * Implements action for left soft button.
     * This function should be called when left soft button is pressed.
     */
	@Override
	public boolean leftSoftButton() {
		return false;
	}
}
