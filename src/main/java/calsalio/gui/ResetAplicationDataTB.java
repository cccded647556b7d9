package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;
import calsalio.system.Platform;

/**
 * Confirms a reset. What OK does depends on the reason passed in, while Cancel always goes to
 * SelectGameMode.
 */
public class ResetAplicationDataTB extends MainTextBox{

	public static final int REASON_USER_RESET        = 0x00;
	public static final int REASON_NEW_CHAMPIONSHIPS = 0x01;
	private int reason;
	
	public ResetAplicationDataTB(int _reason) 
	{
		super(Platform.DEFAULT_TEXTBOX_X,
	    	  Platform.DEFAULT_TEXTBOX_Y,
	    	  ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X,
	    	  Platform.DEFAULT_TEXTBOX_H,
	    	  false
	    	  );
		// Any value other than REASON_NEW_CHAMPIONSHIPS takes the user-reset path in
		// leftSoftButton.
		reason = _reason;
        autoSize();
        setText(ApplicationData.lp.getTranslatedString (Options.languageID, "RESET_GAME_DATA"));

        setSoftButtonImage(ObjectsCache.menuSbOK, 
        		           ObjectsCache.menuSbOK_a, 
        		           ObjectsCache.menuSbCANCEL,
        		           ObjectsCache.menuSbCANCEL_a );
        setCaption(ApplicationData.lp.getTranslatedString (Options.languageID, "GAME_TYPE_CHAMPIONSHIPS"));
	}
	
	/**
     * Implements action for right soft button.
     * This function should be called when right soft button is pressed.
     */
	
	@Override
	public boolean rightSoftButton() {
		UIScreen.SetCurrentScreen(new SelectGameMode() );
		return true;
	}
	
	/***
	 * Implements action for left soft button.
     * This function should be called when left soft button is pressed.
     */
	@Override
	public boolean leftSoftButton() {
	    // For a new championship, career progress is cleared before the name entry is shown,
	    // behind its hint.
	    if(reason == REASON_NEW_CHAMPIONSHIPS)
	    {
	       Career.reset();
	       HintScreen.showHintedScreen(new EditChampionshipsUserName(), HintScreen.ID_HINT_ENTER_CHAMPIONSHIPS );
	    } 
		else
		{
			Options.reset();
			UIScreen.SetCurrentScreen(new Options() );
		}
	    
		return true;
	}

}
