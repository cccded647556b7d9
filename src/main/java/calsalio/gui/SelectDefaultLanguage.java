/*
 * Lets the user pick the game language from a fixed list whose positions 0 to 5 are the IDs stored
 * in Options.languageID. The constructor already applies item 0. Every later choice, by tapping an
 * item or pressing the left soft key, goes through currentItemSelected, which also calls
 * ApplicationData.askForSoundMasterSwitch.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.LanguagePack;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;

public class SelectDefaultLanguage extends MainListAnimated{
	
	public SelectDefaultLanguage(){
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_ENGLISH"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_FRENCH"));		
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_GERMAN"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_ITALIAN"));		
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_SPANISH"));		
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE_PORTUGUESE"));
		
		setSoftButtonImage( ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
		setCaption( ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SELECT_LANGUAGE"));
		currentItemSelected(0);
	}
	
  	public void currentItemChanged(int previousId, int currentItemId) {   	
    }
	
	public void currentItemSelected(int currentItemId ){
		// ID 0 keeps the current language pack; any other ID loads gameTexts.EEE for that ID.
		if (currentItemId != 0)
		{
			ApplicationData.lp = LanguagePack.create( "/"+"gameTexts"+".EEE", currentItemId);						
		}
		Options.languageID = currentItemId;						
		ApplicationData.askForSoundMasterSwitch();		
	}
	
	public boolean actionSoftButton(int nID, boolean pressed) {
		boolean result = false;
		// Item buttons have IDs from START_ITEM_ID upward, so subtracting it gives the list index.
		if (nID >= START_ITEM_ID	){
			currentItemSelected(nID - START_ITEM_ID);
			result = true;
		}else{
			result = super.actionSoftButton(nID, pressed);		
		}
		return result;
	}//actionSoftButton
    
	public boolean rightSoftButton() {
		return false;
	}

	public boolean leftSoftButton(){		
		currentItemSelected( currentItem );
		return true;
	}

}
