/*
 * A pre-race loading screen that shows a random translated tip beside a character image, with a
 * progress bar below. Each draw call advances counterDraw by one; the draw that reaches 21 loads
 * the level for the selected game mode. onUpdate switches to BeforeRaceScreen once the counter
 * reaches 50. numPlayedGames is a static counter that serialize and deSerialize save and restore
 * as one int.
 */
package calsalio.gui;

import calsalio.alpineski.Engine;
import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;
import calsalio.system.SoundEngine;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public class LoadingLevelScreen extends MainScreen {
	private static final int LEFT_RIGHT_MARGIN = 4;
	private static final int MAX_NUM_LOADING_HINTS = 4;
	private static final int NUM_PLAYED_GAMES_WE_NEED_MORE_INFO = 10;
	private static int numPlayedGames = 0;
	private static Random rnd = new Random();
	private int emptyBarColor = 0xff000000;
	private int emptyBarHeight = 30;
	private int fullBarColor = 0xffd4a004;
	private int fullBarHeight = 22;
	private CGTexture chickTexture = null;
	private int counterDraw = 0;

	public LoadingLevelScreen() {
		ApplicationData.soundEngine.stopMID();
		chickTexture = TextureManager.AddTexture("/girl" + Career.chickID
				+ ".png");
		// Picks a tip from 0 to 3. Even Integer.MIN_VALUE, whose Math.abs stays negative, gives 0
		// here because it divides evenly by 4.
		int nNr = Math.abs(ApplicationData.rnd.nextInt()) % MAX_NUM_LOADING_HINTS;
		setText(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_LOADING_HINT_" + nNr));
		setupDrawingArea();
	}

	public void updateSize() {
		/* We don't want to update anything here */
	}

	public void drawWindowBackground() {
		super.drawWindowBackground();
		if (chickTexture != null) {
			// Keeps the image below half the top bar plus the title height when the screen is too
			// short to centre it.
			int nMinY = ObjectsCache.topMenuBar.GetHeight() / 2
					+ ObjectsCache.menuTitle.GetHeight();
			int nY = ApplicationData.screenHeight / 2 - chickTexture.GetHeight()
					/ 2;
			if (nY < nMinY)
				nY = nMinY;
			int nX = ApplicationData.screenWidth / 2
					- ObjectsCache.menuBackground.GetWidth() / 2;

			Graphic2D.DrawImage(chickTexture, nX, nY, 20);
		}
	}

	public void drawWindowForeground() {
	}

	public static void deSerialize(DataInputStream dis) throws IOException {
		numPlayedGames = dis.readInt();
	}

	public static void serialize(DataOutputStream dos) throws IOException {
		dos.writeInt(numPlayedGames);
	}

	private Vector textLines = new Vector();
	private int fontID = 0;

	private void setupDrawingArea() {

	}

	/**
	 * Text wraps to the width between the image's right edge and the menu background's right edge,
	 * less a 4-pixel margin. For example, with a 240 screen, a 200 background and an 80 image, the
	 * range is 100 to 216, a width of 116. chickTexture must already be loaded.
	 */
	public void setText(String newText, String separator) {
		int nLeft = ApplicationData.screenWidth / 2
				- ObjectsCache.menuBackground.GetWidth() / 2
				+ chickTexture.GetWidth();
		int nRight = ApplicationData.screenWidth / 2
				+ ObjectsCache.menuBackground.GetWidth() / 2
				- LEFT_RIGHT_MARGIN;
		textLines = Utils.splitText(newText, separator, nRight - nLeft,
				fontID);
	}

	public void setText(String newText) {
		setText(newText, "+");
	}

	public void draw() {
		int nY, nX;
		int fontHeight = ApplicationData.getFontByID(fontID).getFontHeight();
		int nMinY = ObjectsCache.topMenuBar.GetHeight() / 2
				+ ObjectsCache.menuTitle.GetHeight();
		nY = ApplicationData.screenHeight / 2 - chickTexture.GetHeight() / 2;
		if (nY < nMinY)
			nY = nMinY;
		nX = ApplicationData.screenWidth / 2
				- ObjectsCache.menuBackground.GetWidth() / 2
				+ chickTexture.GetWidth();

		// The header sits one font height below the image top, and the tip lines start one and a
		// half font heights below the header.
		nY += fontHeight;
		Utils.drawString(ApplicationData.lp.getTranslatedString(
				Options.languageID, "ID_TIP_HEADER"), nX, nY, 20, fontID);
		nY += fontHeight * 3 / 2;

		for (int i = 0; i < textLines.size(); i++) {
			int yPosition = nY + i * fontHeight;
			Utils.drawString((String) textLines.elementAt(i), nX, yPosition,
					20, fontID);
		}

		int nLeft = ApplicationData.screenWidth / 20;
		// The bar sits half a soft-button height plus its own 30-pixel height above the bottom of
		// the screen.
		int nTop = ApplicationData.screenHeight
				- ObjectsCache.menuSbOK.GetHeight() / 2
				- emptyBarHeight;
		Utils.drawString(ApplicationData.lp.getTranslatedString(
				Options.languageID, "ID_LOADING"), nLeft, nTop - fontHeight,
				20, fontID);
		Graphic2D.SetColor(emptyBarColor);
		// Two black strips, each (30-22)/2 = 4 pixels high, frame the top and bottom of the
		// 22-pixel fill.
		Graphic2D.FillRect(0, nTop, ApplicationData.screenWidth,
				(emptyBarHeight - fullBarHeight) / 2);
		Graphic2D.FillRect(0, emptyBarHeight + nTop
				- (emptyBarHeight - fullBarHeight) / 2,
				ApplicationData.screenWidth,
				(emptyBarHeight - fullBarHeight) / 2);
		Graphic2D.SetColor(fullBarColor);
		nTop = nTop + (emptyBarHeight - fullBarHeight) / 2;
		// Fill width grows by a fiftieth of the screen per draw; for example, at count 21 on a 240
		// screen it is 100 pixels.
		Graphic2D.FillRect(0, nTop, counterDraw * ApplicationData.screenWidth
				/ 50, fullBarHeight);

		// Loading runs inside this draw, after the bar has been painted. In championships the
		// level index is Career.raceID divided by NR_OF_GP_RACES.
		if (counterDraw == 21) {
			if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_SINGLE_COMPETITION)
				Engine.m_Engine.Load(SelectTrack.selectedTrack);
			else if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
				Engine.m_Engine.Load(Career.raceID / Career.NR_OF_GP_RACES);
			ApplicationData.soundEngine.onGameEvent(SoundEngine.SOUND_LEVEL_LOADED, null);

		}
		// The counter stops at 50, where the fill spans the full width.
		if (counterDraw < 50)
			counterDraw++;

		ApplicationData.getGame().generalGameMode= Game.GAME_MODE_MAIN_MENU;
	}

	public void onUpdate(float deltaTimeSeconds) {
		// Waits for draw to bring the counter to 50, so the level has been loaded before
		// BeforeRaceScreen is created.
		if (counterDraw >= 50){
			UIScreen.SetCurrentScreen(new BeforeRaceScreen());
		}
		

	}

}
