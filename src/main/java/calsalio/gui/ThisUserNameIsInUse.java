/*
 * Info box telling the user that the entered name already exists, with only an OK button, which
 * closes it when a parent screen is set.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;
import calsalio.system.Platform;

public class ThisUserNameIsInUse extends MainTextBox {

	public ThisUserNameIsInUse(boolean _scrollable, int _fontID, boolean _hasBackground, UIScreen nextScreen) {
		// The box is centred horizontally by leaving the default x margin on both sides; autoSize
		// then fits it to the text.
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - Platform.DEFAULT_TEXTBOX_X * 2, Platform.DEFAULT_TEXTBOX_H, _scrollable, _fontID, _hasBackground, nextScreen);
		autoSize();
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_INFO"));
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_STRING_EXISTS"));

		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
	}

	@Override
	public boolean leftSoftButton() {
		if(parentScreen != null)
		{
			readyForClose = true;
			return true;
		}
		return false;
	}

	@Override
	public boolean rightSoftButton() {
		return false;
	}

}
