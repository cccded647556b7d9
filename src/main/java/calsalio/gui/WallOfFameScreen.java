/*
 * Menu with two entries, gathered medals and achievements, each opening its own screen; OK or a
 * tap opens the chosen entry and Back returns to game mode selection.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;

public class WallOfFameScreen extends ListFunnyAnimation {

	public WallOfFameScreen() {
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_GATHERED_MEDALS"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ACHIEVEMENTS_HEADER"));

		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);

		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_WALL_OF_FAME"));
	}

	@Override
	public void currentItemChanged(int previousId, int currentItemId) {
	}

	@Override
	public void currentItemSelected(int currentItemId) {
		// Item 0 is the medals entry and 1 the achievements entry, in the order the constructor
		// appends them.
		switch(currentItemId)
		{
			case 0:
				UIScreen.SetCurrentScreen(new GatheredMedals());
				break;
			case 1:
				UIScreen.SetCurrentScreen(new GatheredAchievements());
				break;
		}
	}

	@Override
	public boolean actionSoftButton(int nID, boolean pressed) {
		if (!pressed) {
			// button ids start at 1000
			currentItemSelected(nID - START_ITEM_ID);
			return true;
		}
		
		return super.actionSoftButton(nID, pressed);
	}
	
	@Override
	public boolean rightSoftButton() {
		UIScreen.SetCurrentScreen(new SelectGameMode());
		return true;
	}

	@Override
	public boolean leftSoftButton() {
		currentItemSelected(this.currentItem);
		return true;
	}
}
