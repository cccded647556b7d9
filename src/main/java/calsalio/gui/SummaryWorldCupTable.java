/*
 * Shows the world cup standings from Career.worldCupScore: Sort orders the player indexes by
 * score, and updateList writes rank, name and score per row and records where the user, player
 * index 0, ended up. With a parent screen the table is a view closed by Back. Without one it
 * follows the grand prix results, and OK leads to the end-of-career screen once the championships
 * are finished, otherwise back to the career screen.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIListColumn;
import calsalio.core_gui.UIScreen;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;

import java.util.Vector;

/*
 !!!!!!!!!!!!!!!!!!!!!   this screen requires career
 */
public class SummaryWorldCupTable extends MainList {

	private int[] m_TmpPointsArray = null;
	private int[] m_IndexesArray = null;
	/**
	 * Rank of the user in the table, 0 for first; stays -1 until updateList has run.
	 */
	private int m_nHumanPos = -1;

	public SummaryWorldCupTable(UIScreen parent) {
		super(0, false);
		parentScreen = parent;
		init();
	}

	@Override
	public void currentItemChanged(int oldValue, int newValue) {
	}

	@Override
	public void currentItemSelected(int currentItemId) {
		this.leftSoftButton();
	}

	private void Sort() {
		// Sorting works on a copy so the -1 markers never touch the real scores.
		m_TmpPointsArray = new int[Career.NR_OF_CHASMPIONSHIPS_USERS];

		for (int i = 0; i < Career.NR_OF_CHASMPIONSHIPS_USERS; i++) {
			m_TmpPointsArray[i] = Career.worldCupScore[i];
		}

		// order players by world cup score, highest first
		m_IndexesArray = new int[Career.NR_OF_CHASMPIONSHIPS_USERS];
		for (int j = 0; j < Career.NR_OF_CHASMPIONSHIPS_USERS; j++) {
			int nMaxValue = m_TmpPointsArray[0];
			int nMaxIndex = 0;
			// Index 0 is the starting candidate, so the scan begins at 1; ties keep the lower
			// index first, e.g. scores {3, 7, 7} give order {1, 2, 0}.
			for (int i = 1; i < Career.NR_OF_CHASMPIONSHIPS_USERS; i++) {
				if (m_TmpPointsArray[i] > nMaxValue) {
					nMaxValue = m_TmpPointsArray[i];
					nMaxIndex = i;
				}
			}

			m_IndexesArray[j] = nMaxIndex;
			m_TmpPointsArray[nMaxIndex] = -1;
		}

		m_TmpPointsArray = null;
	}

	private void init() {
		Sort();
		columns = new Vector<UIListColumn>();
		columns.addElement(new UIListColumn(0.12f, 20));
		columns.addElement(new UIListColumn(0.58f, 20));
		columns.addElement(new UIListColumn(0.3f, 17));

		headers.addElement(ApplicationData.defaultFont.encodeDynamicString(""));
		headers.addElement(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_NICK"));
		headers.addElement(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_CREDITS"));

		showHeaders = true;
		showScrollbars = false;
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_WC_RESULTS_TABLE"));
		updateList();

		if (parentScreen != null) {
			setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		} else {
			setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
		}
	}

	public void updateList() {
		clearList();

		for (int i = 0; i < Career.NR_OF_CHASMPIONSHIPS_USERS; i++) {
			int nIndex = m_IndexesArray[i];

			append(ApplicationData.defaultFont.encodeDynamicString((i + 1) + ". "), 0);

			if (nIndex == 0) {
				append(EditChampionshipsUserName.playerNick, 1);
				// This rank is handed to EndOfCareerScreen when OK is pressed after the
				// championships finish.
				m_nHumanPos = i;
			} else {
				String playerName = "RIDER_NAME_0_" + nIndex;
				append(ApplicationData.lp.getTranslatedString(Options.languageID, playerName), 1);
			}

			append(ApplicationData.defaultFont.encodeDynamicString(Career.worldCupScore[nIndex] + ""), 2);
		}
	}

	@Override
	public boolean rightSoftButton() {
		// Back closes the table only when it was opened from another screen.
		if (parentScreen != null) {
			readyForClose = true;
			return true;
		}

		return false;
	}

	@Override
	public boolean leftSoftButton() {
		if (parentScreen == null) {
			if (Career.isChampionshipsFinished()) {
				UIScreen.SetCurrentScreen(new EndOfCareerScreen(m_nHumanPos));
			} else {
				UIScreen.SetCurrentScreen(new CareerScreen());
			}

			return true;
		}

		return false;
	}

	@Override
	public void draw() {
		super.draw();
	}
}
