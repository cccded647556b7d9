/*
 * Builds the start menu and routes the chosen entry to the matching screen. The list holds a
 * continue entry only when a game is stored, followed by a new-career entry and a wall-of-fame
 * entry. Item choices from the list base class, the left soft button and non-touch button actions
 * all end in currentItemSelected. The race-starting paths set the shared static selectedGameMode
 * before they switch screens.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Log;
import calsalio.core_gui.UIScreen;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;

public class SelectGameMode extends ListFunnyAnimation{

	public static final int TOURNAMENT_TYPE_AUTOMATED = 0;
	public static final int TOURNAMENT_TYPE_CHAMPIONSHIPS = 1;
	public static final int TOURNAMENT_TYPE_SINGLE_COMPETITION = 2;
	public static final int TOURNAMENT_TYPE_HOT_SEAT = 3;
	public static final int TOURNAMENT_TYPE_TIMEATTACK = 4;
	public static final int TOURNAMENT_TYPE_BLUETOOTH = 5;
	
	/**
	 * Static so that later screens can read the mode chosen here; it holds the automated type
	 * until a menu entry sets it.
	 */
	public static int selectedGameMode = TOURNAMENT_TYPE_AUTOMATED;
	
	public SelectGameMode() {
		// The order of the appended entries must match the cases in currentItemSelected: 0 is
		// continue, 1 is new career and 2 is the wall of fame.
		if (Game.isAnyGameStored()){
			append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CONTINUE"));
		}		
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NEW_CAREER"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_WALL_OF_FAME"));
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_START"));		
	}

	@Override
	public void currentItemChanged(int _previousId, int _currentItemId) {
	}

	@Override
	public void currentItemSelected(int _currentItemId) {		
		int _cur = _currentItemId;
		// without a stored game there is no "continue" entry, so shift the index
		if (!Game.isAnyGameStored()) _cur++;								
		// Example: with no stored game the list shows two entries, and picking item 0 becomes case
		// 1, which starts a new career.
		switch (_cur) {
			case 0:
				selectedGameMode = TOURNAMENT_TYPE_CHAMPIONSHIPS;
				try {
					Game.restoreGame();
				} catch (Exception e) {
					Log.DEBUG_LOG(Log.LOG_ERRORS, "Restoring game failed!");
				}
				UIScreen.SetCurrentScreen(new CareerScreen());				
				break;			
			case 1:				
				selectedGameMode = TOURNAMENT_TYPE_CHAMPIONSHIPS;
				
				// A new career started while a game is stored goes through a reset confirmation
				// screen instead of resetting the career here.
				if (!Game.isAnyGameStored()) {									
					Career.reset();
					
					HintScreen.showHintedScreen(new EditChampionshipsUserName(), HintScreen.ID_HINT_ENTER_CHAMPIONSHIPS);
				} else {
					UIScreen.SetCurrentScreen(new ResetAplicationDataTB(ResetAplicationDataTB.REASON_NEW_CHAMPIONSHIPS));
				}														
				break;
			case 2:
				UIScreen.SetCurrentScreen(new WallOfFameScreen());
				break;
			default:
				break;		
		}								
	}
	
	@Override
	public boolean actionSoftButton(int nID, boolean bTouch) {
		if(!bTouch){
			// Non-touch actions carry a button ID, which becomes a list position once
			// START_ITEM_ID is subtracted.
			currentItemSelected(nID - START_ITEM_ID);
			return true;
		} else return super.actionSoftButton(nID, bTouch);
	}
	
	@Override
	public boolean rightSoftButton() {
		UIScreen.SetCurrentScreen(new MainMenu());
		return true;
	}
	 
	@Override
	public boolean leftSoftButton() {		
		currentItemSelected(this.currentItem);
		return true;
	}

}
