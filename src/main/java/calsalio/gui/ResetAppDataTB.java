package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.system.InternalStorage;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;
import calsalio.system.Platform;

/**
 * Confirmation for wiping application data. Cancel leaves everything untouched.
 */
public class ResetAppDataTB extends MainTextBox{

	
	public ResetAppDataTB() 
	{
		super(Platform.DEFAULT_TEXTBOX_X,
	    	  Platform.DEFAULT_TEXTBOX_Y,
	    	  ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X,
	    	  Platform.DEFAULT_TEXTBOX_H,
	    	  false
	    	  );

        autoSize();
        setCaption(ApplicationData.lp.getTranslatedString (Options.languageID, "OPTIONS_RESETAPP_DATA"));
        setText(ApplicationData.lp.getTranslatedString (Options.languageID, "RESET_APPLICATION_TB"));

        setSoftButtonImage(ObjectsCache.menuSbOK, 
        		           ObjectsCache.menuSbOK_a, 
        		           ObjectsCache.menuSbCANCEL,
        		           ObjectsCache.menuSbCANCEL_a );
	}
	
	/**
     * Implements action for right soft button.
     * This function should be called when right soft button is pressed.
     */
	
	@Override
	public boolean rightSoftButton() {
		UIScreen.SetCurrentScreen(new Options() );
		return true;
	}
	
	/***
	 * Implements action for left soft button.
     * This function should be called when left soft button is pressed.
     */
	@Override
	public boolean leftSoftButton() {
		// The reset runs before the screen switch, so the next screen is built after the data is
		// gone.
		resetAppData();
		UIScreen.SetCurrentScreen(new Options() );
	    
		return true;
	}
	
	private void resetAppData()
	{
		 // Clears the named stores one after another, then resets the options.
		 deleteStore("Configuration");
		 deleteStore("Replays");
		 deleteStore("GameState");
		 Options.reset();
	}
	
	private void deleteStore(String storeName) 
	{
		InternalStorage.DeleteFile(storeName);
	}

}
