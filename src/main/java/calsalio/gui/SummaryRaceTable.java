/*
 * Shows the race result table and, on OK, leaves either to the career screen in championship mode
 * or to the main menu with its music restarted. Rows are built once in init through updateList,
 * and only the OK soft button is shown.
 */
package calsalio.gui;

import calsalio.allstarsspeedway.R;
import calsalio.core.ApplicationData;
import calsalio.core_gui.UIListColumn;
import calsalio.core_gui.UIScreen;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;

import java.util.Vector;

public class SummaryRaceTable extends MainList {

	private int[] m_TmpPointsArray = null;
	private int[] m_IndexesArray = null;

	public SummaryRaceTable() {
		super(0, false);
		init();
	}

	@Override
	public void currentItemChanged(int oldValue, int newValue) {
	}

	@Override
	public void currentItemSelected(int currentItemId) {
		// Selecting a row acts like pressing OK.
		this.leftSoftButton();
	}

	private void Sort() {
	}

	private void init() {
		Sort();
		columns = new Vector<UIListColumn>();
		// Column widths are fractions of the list width and add up to 1.0.
		columns.addElement(new UIListColumn(0.15f, 20));
		columns.addElement(new UIListColumn(0.55f, 20));
		columns.addElement(new UIListColumn(0.3f, 17));

		headers.addElement(ApplicationData.defaultFont.encodeDynamicString(""));
		headers.addElement(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_NICK"));
		headers.addElement(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_CREDITS"));

		showHeaders = true;
		showScrollbars = false;
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RACE_RESULTS"));

		updateList();
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
	}

	public void updateList() {
		clearList();

		// Writes four rows, each holding its rank, the player's nick and the value "3".
		for (int i = 0; i < 4; i++) {
			
			append(ApplicationData.defaultFont.encodeDynamicString((i + 1) + ". "), 0);

			append(EditChampionshipsUserName.playerNick, 1);

			append(ApplicationData.defaultFont.encodeDynamicString("3"), 2);
		}
	}

	@Override
	public boolean rightSoftButton() {
		return false;
	}

	@Override
	public boolean leftSoftButton() {
		if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS) {
			UIScreen.SetCurrentScreen(new CareerScreen());
		} else {
			// The current screen is cleared before the main menu music starts and the menu opens.
			UIScreen.SetCurrentScreen(null);
			ApplicationData.soundEngine.startMID(R.raw.mainmenu, 30);
			ApplicationData.goToMainMenu();
		}
		return true;
	}

	@Override
	public void draw() {
		super.draw();
	}
}
