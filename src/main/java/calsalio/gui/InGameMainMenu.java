/*
 * A pause menu with five translated items; choosing one, by the OK button or a soft-button
 * release, passes its index to currentItemSelected, which resumes, restarts, or opens help,
 * options or the abort dialog.
 */
package calsalio.gui;

import calsalio.alpineski.Engine;
import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;

public class InGameMainMenu extends ListFunnyAnimation {
	public InGameMainMenu()  {
		append(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_MENU_RESUME"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_MENU_RESTART"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_HELP"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_OPTIONS"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_MAIN_MENU"));

		setSoftButtonImage(ObjectsCache.menuSbOK,
				ObjectsCache.menuSbOK_a, null, null);
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_PAUSE_MENU"));

	}

	/**
	 * Each return to this menu puts the selection back on the first item.
	 */
	public void onFocusBack() {
		super.onFocusBack();
		currentItem=0;
	}

	public void currentItemChanged(int oldIndex, int index) {

	}

	/**
	 * Indices follow the order of the append calls in the constructor. Restart runs only when
	 * parentScreen is null, and it then also calls comebackToGame.
	 */
	public void currentItemSelected(int index) {
		switch (index) {
		case 1:
			if (parentScreen == null) {
				Engine.m_Engine.Restart();
				comebackToGame();
			}
			break;
		case 0:
			comebackToGame();
			break;
		case 3:
			UIScreen.SetCurrentScreen( new Options());
			break;
		case 4:
			AbortGameTB dlg;
			dlg = new AbortGameTB();
			dlg.setParent(this);
			UIScreen.SetCurrentScreen( dlg);
			break;
		case 2:
			UIScreen.SetCurrentScreen( (new HelpMenu()));
			break;
		}

	}

	/**
	 * A press goes to the parent class; a release maps the button ID to an item index by
	 * subtracting START_ITEM_ID.
	 */
	public boolean actionSoftButton(int nID, boolean bDown)  {
		if (bDown) {
			return super.actionSoftButton(nID, bDown);
		} else {
			currentItemSelected(nID - START_ITEM_ID);
			return true;
		}
	}

	public void comebackToGame() {
		
		// The game is resumed before switching back to parentScreen.
		ApplicationData.getGame().resumeGame();
		UIScreen.SetCurrentScreen( parentScreen);
	}
	 public boolean leftSoftButton()
	    {
	        currentItemSelected(currentItem);
	        return true;
	    }

}
