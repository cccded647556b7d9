/*
 * Shows a text box saying that the trial has expired, with only an OK soft button, which opens a
 * yes/no dialog screen.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;
import calsalio.system.Platform;

public class ShowTrialExpired extends MainTextBox {

	public ShowTrialExpired() {
		// The width leaves a margin of DEFAULT_TEXTBOX_X on each side.
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth-Platform.DEFAULT_TEXTBOX_X*2, Platform.DEFAULT_TEXTBOX_H, false);
		autoSize();
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_EXPIRED_HEADER"));
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_EXPIRED_TEXT"));
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
	}
	
	@Override
	public boolean leftSoftButton() {
		UIScreen.SetCurrentScreen(new NewYesNoDialogScreen());			
		return true;
	}

}
