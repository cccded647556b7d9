/*
 * Shows a text box that describes the trial limits. OK leads to nationality selection behind the
 * quick-race hint, and Back returns to the main menu.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;
import calsalio.system.Platform;

public class ShowTrialLimitationsInfo extends MainTextBox {

	public ShowTrialLimitationsInfo() {
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth-Platform.DEFAULT_TEXTBOX_X*2, Platform.DEFAULT_TEXTBOX_H, false);
		autoSize();
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_INFO_HEADER"));
		String textToShow = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_INFO_TEXT");
	
		// Each active limit appends its own segment, so the time and level segments can appear
		// together. Each segment is the remaining amount, a localized label and a closing dynamic
		// string.
		if (ApplicationData.demoTimeLimited){
			// The remaining time is divided by 1000 before it is shown.
			textToShow += ApplicationData.defaultFont.encodeDynamicString("+"+ApplicationData.demoTimeLeft/1000+ " ");
			textToShow += ApplicationData.lp.getTranslatedString(Options.languageID, "ID_DEMO_TIME_LIMIT");
			textToShow += ApplicationData.defaultFont.encodeDynamicString("+");
		}
		if (ApplicationData.demoLevelLimited){
			textToShow += ApplicationData.defaultFont.encodeDynamicString("+"+ApplicationData.demoLevelsLeft+ " ");
			textToShow += ApplicationData.lp.getTranslatedString(Options.languageID, "ID_DEMO_LEVEL_LIMIT");
			textToShow += ApplicationData.defaultFont.encodeDynamicString("+");
		}
		setText(textToShow);
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
	}
	
	@Override
	public boolean leftSoftButton() {
		HintScreen.showHintedScreen(new ChooseNationality(), HintScreen.ID_HINT_ENTER_QUICK_RACE);			
		return true;
	}
	
	@Override
	public boolean rightSoftButton() {
		UIScreen.SetCurrentScreen(new MainMenu());
		return true;
	}

}
