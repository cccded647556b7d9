/*
 * Builds and draws the end-of-championship summary: a header, the final position, a trophy for the
 * first three places or a "try again" text box otherwise, then how many Grand Prix ended first,
 * second and third, and the total race wins. The constructor loads every texture and picks trophy
 * or info box from the zero-based final position. Each draw() call then reads the Career results
 * afresh. The left soft button resets Career, clears the current screen, restarts the main menu
 * music and returns to the main menu; the right soft button returns false.
 */
package calsalio.gui;

import calsalio.allstarsspeedway.R;
import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIFloatingTextBox;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;

public class EndOfCareerScreen extends MainScreen {

	protected CGTexture chickTexture = null;
	private CGTexture trophyTexture = null;
	private CGTexture[] medalTextures = null;
	/**
	 * Zero-based final rank: 0, 1 and 2 get the gold, silver and bronze trophy, any other value
	 * gets the info box; it is shown as m_nPosition + 1.
	 */
	private int m_nPosition = 4;
	/**
	 * Set in every constructor branch, even when no trophy is kept, because both the info box size
	 * and the medal row position depend on it.
	 */
	private int m_nTrophyHeight;
	/**
	 * Created only in the constructor's last branch; draw() uses it only when trophyTexture is
	 * null.
	 */
	private UIFloatingTextBox infoBox;

	public EndOfCareerScreen(int nFinalPos) {
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_WORLDCUP_END_HEADER"));

		medalTextures = new CGTexture[3];
		medalTextures[0] = TextureManager.AddTexture("/medal_g.png");
		medalTextures[1] = TextureManager.AddTexture("/medal_s.png");
		medalTextures[2] = TextureManager.AddTexture("/medal_b.png");

		m_nPosition = nFinalPos;

		chickTexture = TextureManager.AddTexture("/girl" + Career.chickID
				+ ".png");
		trophyTexture = null;

		// Example: nFinalPos 1 loads the silver trophy and keeps it; nFinalPos 5 falls to the last
		// branch.
		if (m_nPosition == 0) {
			trophyTexture = TextureManager.AddTexture("/trophy_g.png");
			m_nTrophyHeight = trophyTexture.GetHeight();
		} else if (m_nPosition == 1) {
			trophyTexture = TextureManager.AddTexture("/trophy_s.png");
			m_nTrophyHeight = trophyTexture.GetHeight();
		} else if (m_nPosition == 2) {
			trophyTexture = TextureManager.AddTexture("/trophy_b.png");
			m_nTrophyHeight = trophyTexture.GetHeight();
		} else {
			// Load the trophy only to size the info box, then release it
			trophyTexture = TextureManager.AddTexture("/trophy_g.png");
			m_nTrophyHeight = trophyTexture.GetHeight();
			TextureManager.DeleteTexture(trophyTexture);
			trophyTexture = null;

			// The box is 20 px narrower than the menu background and, like the trophy, centered on
			// screen with the trophy's height, so it covers the area the trophy would.
			int nBoxWidth = ObjectsCache.menuBackground.GetWidth() - 20;
			infoBox = new UIFloatingTextBox(false, ApplicationData.screenWidth
					/ 2 - nBoxWidth / 2, ApplicationData.screenHeight / 2
					- m_nTrophyHeight / 2, nBoxWidth, m_nTrophyHeight);
			infoBox
					.setText(ApplicationData.lp.getTranslatedString(
							Options.languageID, "ID_WORLDCUP_END_TRY_AGAIN"));
		}
		
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null,null);
		setDrawTitle(false);
	}

	public boolean leftSoftButton() {

		// Career is reset before the screen is cleared and the main menu is entered.
		Career.reset();

		UIScreen.SetCurrentScreen(null);
		ApplicationData.soundEngine.startMID(R.raw.mainmenu, 30);
		ApplicationData.goToMainMenu();

		return true;
	}

	public boolean rightSoftButton() {
		return false;
	}

	public void drawWindowBackground() {

		super.drawWindowBackground();

		if (chickTexture != null) {

			// The left edge of the centered menu background; y sits just below the top menu bar.
			int nX = ApplicationData.screenWidth / 2 - ObjectsCache.menuBackground.GetWidth() / 2;
			Graphic2D.DrawImage(chickTexture,
					nX,
					ApplicationData.screenHeight / 2
							- ObjectsCache.menuBackground.GetHeight() / 2
							+ ObjectsCache.topMenuBar.GetHeight(), 20);
		}
	}

	public void draw() {

		// Starts from the same point as the chick image: the top of the menu background plus the
		// top bar height.
		int nY = ApplicationData.screenHeight / 2
				- ObjectsCache.menuBackground.GetHeight() / 2
				+ ObjectsCache.topMenuBar.GetHeight();

		Utils.drawString(ApplicationData.lp.getTranslatedString(
				Options.languageID, "ID_CONGRATULATIONS"),
				ApplicationData.screenWidth >> 1, nY, 17, 0);
		nY += ApplicationData.getFontByID(0).getFontHeight();

		Utils.drawString(ApplicationData.lp.getTranslatedString(
				Options.languageID, "ID_YOU_FINISHED_WC"),
				ApplicationData.screenWidth >> 1, nY, 17, 0);
		// A 5/4 line gap in integer arithmetic: a font height of 16 gives 20.
		nY += ApplicationData.getFontByID(0).getFontHeight() * 5 / 4;

		//////////////////////////////////////////////////////
		// Final position
		//////////////////////////////////////////////////////

		Utils
				.drawString(
						ApplicationData.lp.getTranslatedString(
								Options.languageID, "ID_WC_FINAL_POS")
								+ ApplicationData.defaultFont
										.encodeDynamicString(" " + (m_nPosition + 1)),
						ApplicationData.screenWidth >> 1, nY, 17, 0);

		if (trophyTexture != null) {
			Graphic2D.DrawImage(trophyTexture, ApplicationData.screenWidth / 2,
					ApplicationData.screenHeight / 2, 3);
		} else if (infoBox != null) {
			infoBox.draw();
		}

		//////////////////////////////////////////////////////
		// Medals per race results
		//////////////////////////////////////////////////////

		nY = ApplicationData.screenHeight / 2 + m_nTrophyHeight / 2
				+ medalTextures[0].GetHeight() / 8;

		// The medal row starts half the trophy height below screen center plus an eighth of a
		// medal height. The gap is 6/20 of the menu background width: width 200 gives 60, so gold
		// sits at center - 60, silver at center, bronze at center + 60.
		final int TMP_DELTA_MEDAL = ObjectsCache.menuBackground.GetWidth() * 6 / 20;
		Graphic2D.DrawImage(medalTextures[0], ApplicationData.screenWidth / 2
				- TMP_DELTA_MEDAL, nY, 17);

		// Counts how many of the Grand Prix 0 to 6 ended in first place. The counts below do the same for
		// second and third.
		int nC = 0;
		for (int i = 0; i < Career.NR_OF_CHASMPIONSHIPS_GP; i++) {
			if (Career.getPositionForGP(i) == 0) {
				nC++;
			}
		}

		// Each count is placed half the gold medal's width right of its medal's x and half its
		// height down; all three counts use medalTextures[0] for this offset.
		Utils.drawString(ApplicationData.defaultFont
				.encodeDynamicString("" + nC), ApplicationData.screenWidth / 2
				- TMP_DELTA_MEDAL + medalTextures[0].GetWidth() / 2, nY
				+ medalTextures[0].GetHeight() / 2, 6, 0);

		Graphic2D.DrawImage(medalTextures[1], ApplicationData.screenWidth / 2,
				nY, 17);

		nC = 0;
		for (int i = 0; i < Career.NR_OF_CHASMPIONSHIPS_GP; i++) {
			if (Career.getPositionForGP(i) == 1) {
				nC++;
			}
		}

		Utils.drawString(ApplicationData.defaultFont
				.encodeDynamicString("" + nC), ApplicationData.screenWidth / 2
				+ medalTextures[0].GetWidth() / 2, nY
				+ medalTextures[0].GetHeight() / 2, 6, 0);

		Graphic2D.DrawImage(medalTextures[2], ApplicationData.screenWidth / 2
				+ TMP_DELTA_MEDAL, nY, 17);

		nC = 0;
		for (int i = 0; i < Career.NR_OF_CHASMPIONSHIPS_GP; i++) {
			if (Career.getPositionForGP(i) == 2) {
				nC++;
			}
		}

		Utils.drawString(ApplicationData.defaultFont
				.encodeDynamicString("" + nC), ApplicationData.screenWidth / 2
				+ TMP_DELTA_MEDAL + medalTextures[0].GetWidth() / 2, nY
				+ medalTextures[0].GetHeight() / 2, 6, 0);

		// Moves below the medal row by one medal height plus a third of a font height.
		nY += medalTextures[0].GetHeight()
				+ ApplicationData.getFontByID(0).getFontHeight() / 3;
		Utils.drawString(ApplicationData.lp.getTranslatedString(
				Options.languageID, "ID_WORLDCUP_END_WON_RACES"),
				ApplicationData.screenWidth >> 1, nY, 17, 0);
		nY += ApplicationData.getFontByID(0).getFontHeight();
		// Total wins come from Career, turned into a string and encoded for the default font.
		Utils.drawString(ApplicationData.defaultFont
				.encodeDynamicString(Career.getWinsRaces() + ""),
				ApplicationData.screenWidth >> 1, nY, 17, 0);

	}

}
