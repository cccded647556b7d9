/*
 * Shows the standings of the grand prix that contains Career.raceID. Sort ranks player indexes by
 * points from the GP's first race up to raceID, and updateList writes one row per player with
 * rank, name and points, so Sort must run first. With a parent screen the table is a view closed
 * by Back. Without one it is part of the race flow, where OK moves on, and a remainder of 19 from
 * raceID % NR_OF_GP_RACES triggers world cup points, track unlock and medals.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIListColumn;
import calsalio.core_gui.UIScreen;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;

import java.util.Vector;

/*
 * !!!!!!!!!!!!!!!!!!!!!!!!  this screen required career
 */
public class SummaryGPTable extends MainList {

	private int[] m_TmpPointsArray = null;
	/**
	 * Player indexes in ranking order: entry 0 holds the leader's index.
	 */
	private int[] m_IndexesArray = null;

	/**
	 * parentScreen is set before init because init picks the soft buttons from it and updateList
	 * reads it for the world cup step.
	 */
	public SummaryGPTable(UIScreen parent) {
		super(0, false);
		parentScreen = parent;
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
		// Races are grouped in blocks of NR_OF_GP_RACES; for example with 10 per block, raceID 23
		// gives GP 2, first race 20, last race 23 and race index 3 inside the GP.
		int NumberGP = Career.raceID / Career.NR_OF_GP_RACES;
		int nFirstRaceIndex, nLastRaceIndex;
		nFirstRaceIndex = NumberGP * Career.NR_OF_GP_RACES;
		nLastRaceIndex = Career.raceID;

		if (nLastRaceIndex < 0) {
			nLastRaceIndex = 0;
		}

		m_TmpPointsArray = new int[Career.NR_OF_CHASMPIONSHIPS_USERS];

		int nRaceIndex;
		nRaceIndex = Career.raceID % Career.NR_OF_GP_RACES;

		// At the first race of a GP every total is set to zero without asking Career.
		if (nRaceIndex == 0) {
			for (int i = 0; i < Career.NR_OF_CHASMPIONSHIPS_USERS; i++) {
				m_TmpPointsArray[i] = 0;
			}
		} else {
			for (int i = 0; i < Career.NR_OF_CHASMPIONSHIPS_USERS; i++) {
				m_TmpPointsArray[i] = Career.getPointsForPlayer(i, nFirstRaceIndex, nLastRaceIndex);
			}
		}

		// order players by points, highest first
		m_IndexesArray = new int[Career.NR_OF_CHASMPIONSHIPS_USERS];
		// Selection sort: each pass takes the highest remaining total and marks it -1 so later
		// passes skip it; strict > keeps the lower player index first on ties, e.g. points {5, 8,
		// 5} give order {1, 0, 2}.
		for (int j = 0; j < Career.NR_OF_CHASMPIONSHIPS_USERS; j++) {

			int nMaxValue = m_TmpPointsArray[0];
			int nMaxIndex = 0;

			for (int i = 0; i < Career.NR_OF_CHASMPIONSHIPS_USERS; i++) {
				if (m_TmpPointsArray[i] > nMaxValue) {
					nMaxValue = m_TmpPointsArray[i];
					nMaxIndex = i;
				}
			}

			m_IndexesArray[j] = nMaxIndex;
			m_TmpPointsArray[nMaxIndex] = -1;
		}

		// Only the ranking is kept; the scratch totals are dropped.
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
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_GP_RESULTS_TABLE"));
		updateList();
		if(parentScreen != null)
		{
			setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		}
		else
		{
			setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
		}
	}

	/**
	 * Rebuilds the rows from m_IndexesArray, recomputing points over the same race range as Sort
	 * instead of storing them.
	 */
	public void updateList() {
		clearList();

		int NumberGP = Career.raceID / Career.NR_OF_GP_RACES;
		int nFirstRaceIndex, nLastRaceIndex;
		nFirstRaceIndex = NumberGP * Career.NR_OF_GP_RACES;
		nLastRaceIndex = Career.raceID;

		if (nLastRaceIndex < 0) {
			nLastRaceIndex = 0;
		}

		int nRaceIndex;
		nRaceIndex = Career.raceID % Career.NR_OF_GP_RACES;

		for (int i = 0; i < Career.NR_OF_CHASMPIONSHIPS_USERS; i++) {
			int nIndex = m_IndexesArray[i];

			append(ApplicationData.defaultFont.encodeDynamicString((i + 1) + ". "), 0);

			// Player index 0 is the user and shows the championship nick; other riders take a
			// translated name from a key built from their index.
			if (nIndex == 0) {
				append(EditChampionshipsUserName.playerNick, 1);
			} else {
				String playerName = "RIDER_NAME_0_" + nIndex;
				append(ApplicationData.lp.getTranslatedString(Options.languageID, playerName), 1);
			}

			if (nRaceIndex == 0) {
				append(ApplicationData.defaultFont.encodeDynamicString("0"), 2);
			} else {
				append(ApplicationData.defaultFont.encodeDynamicString(Career.getPointsForPlayer(nIndex, nFirstRaceIndex, nLastRaceIndex) + ""), 2);
			}
			
			// On the last race of a GP, world cup points are added by ranking position, once, in
			// the race flow (no parent); the table opened from the career screen only shows them.
			if (parentScreen == null && Career.raceID % Career.NR_OF_GP_RACES == 19) {
				// Indexed by rank i, so the leader receives PointsForPositionGP[0].
				Career.worldCupScore[nIndex] += Career.PointsForPositionGP[i];
			}
		}
	}

	@Override
	public boolean rightSoftButton() {
		// Back closes the table only when it was opened from another screen; in the race flow the
		// right button has no image.
		if(parentScreen != null)
		{
			readyForClose = true;
			return true;
		}
		return false;
	}

	@Override
	public boolean leftSoftButton() {
		if (parentScreen == null) {
			// After the GP's final race the track for this GP is unlocked and the user's GP
			// position picks the next screen: positions 0 to 2 record a medal of that rank and
			// open EndGPScreen, any other goes to the world cup table.
			if (Career.raceID % Career.NR_OF_GP_RACES == 19) {
				ApplicationData.bestScores.tracksUnlocked[Career.raceID / Career.NR_OF_GP_RACES] = true;

				int nPos = Career.getPositionForGP(Career.raceID / Career.NR_OF_GP_RACES);

				if (nPos == 0) {
					ApplicationData.achievements.addMedal(Career.raceID / Career.NR_OF_GP_RACES, 0);
					UIScreen.SetCurrentScreen(new EndGPScreen(0));
					return true;
				}

				if (nPos == 1) {
					ApplicationData.achievements.addMedal(Career.raceID / Career.NR_OF_GP_RACES, 1);
					UIScreen.SetCurrentScreen(new EndGPScreen(1));
					return true;
				}

				if (nPos == 2) {
					ApplicationData.achievements.addMedal(Career.raceID / Career.NR_OF_GP_RACES, 2);
					UIScreen.SetCurrentScreen(new EndGPScreen(2));
					return true;
				}

				UIScreen.SetCurrentScreen(new SummaryWorldCupTable(null));
				return true;
			} else {
				UIScreen.SetCurrentScreen(new CareerScreen());
				return true;
			}
		}
		
		return false;
	}

	@Override
	public void draw() {
		super.draw();
	}
}
