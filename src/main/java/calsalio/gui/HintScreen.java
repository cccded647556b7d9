/*
 * Shows one translated hint, chosen by hint ID, on a screen that returns to the screen it was
 * opened from. The constructor wraps the hint text into lines. For hints marked switchable it also
 * reserves a bottom area for the repeat question. It then measures the space left between the menu
 * bars and decides whether the text must scroll. draw renders either centred text or the question,
 * a separator line and the main text, while onUpdate moves scrollOffset with the up and down keys.
 * The static hintsShown flags are saved and restored by serialize and deSerialize as a fixed run
 * of booleans.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Log;
import calsalio.core.Utils;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.Graphic2D;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class HintScreen extends MainScreen {
	/**
	 * Each ID is an index into hintsTexts, hintsSwitchable and hintsShown, so it must stay below
	 * MAX_NUM_HINTS and match the position of its translation key in hintsTexts.
	 */
	public static int ID_HINT_HOTSEAT = 0,
			ID_HINT_ENTER_CHAMPIONSHIPS = 1, ID_HINT_ENTER_CAREER_SCREEN = 2,
			ID_HINT_ENTER_GARAGE = 3, ID_HINT_MULTIPLAYER = 4,
			ID_HINT_ENTER_QUICK_RACE = 5, ID_HINT_ENTER_TIME_ATTACK = 6,
			ID_HINT_LOCAL_RESULTS = 7, ID_HINT_WORLD_RESULTS = 8,
			ID_HINT_ENTER_SYNCHRONIZATION = 9, 
			ID_HINT_END_OF_CHAMPIONSHIPS = 10, ID_GAME_OVER = 11,
			ID_HINT_START_LEAGUE1 = 12, ID_HINT_START_LEAGUE2 = 13,
			ID_HINT_START_LEAGUE3 = 14, ID_HINT_PROMOTED_TO_ADV_LEAGUE = 15,
			ID_HINT_PROMOTED_TO_MAS_LEAGUE = 16, ID_HINT_FAILED_TO_PROMOTE = 17,
			ID_HINT_PROMOTED_TO_ADV_LEAGUEB = 18,
			ID_HINT_PROMOTED_TO_MAS_LEAGUEB = 19,
			ID_HINT_FAILED_CHAMPIONSHIPS = 20,
			ID_HINT_GOLD_IN_CHAMPIONSHIPS = 21, ID_HINT_NOT_IN_DEMO = 22,
			ID_HINT_QUALIFICATIONS = 23;
	/**
	 * Sets the length of all three per-hint arrays and the exact number of booleans serialize
	 * writes and deSerialize reads.
	 */
	private static final int MAX_NUM_HINTS = 24;
	private static boolean[] hintsShown = new boolean[MAX_NUM_HINTS];
	/**
	 * Translation keys listed in ID order; the key at index 15, for example, is the one looked up
	 * for ID_HINT_PROMOTED_TO_ADV_LEAGUE.
	 */
	private static String[] hintsTexts = { "ID_HINT_HOTSEAT",
			"ID_HINT_ENTER_CHAMPIONSHIPS", "ID_HINT_ENTER_CAREER_SCREEN",
			"ID_HINT_ENTER_GARAGE", "ID_HINT_MULTIPLAYER",
			"ID_HINT_ENTER_QUICK_RACE", "ID_HINT_ENTER_TIME_ATTACK",
			"ID_HINT_LOCAL_RESULTS", "ID_HINT_WORLD_RESULTS",
			"ID_HINT_ENTER_SYNCHRONIZATION",
			"ID_HINT_END_OF_CHAMPIONSHIPS", "ID_GAME_OVER",
			"ID_HINT_START_LEAGUE1", "ID_HINT_START_LEAGUE2",
			"ID_HINT_START_LEAGUE3", "ID_HINT_PROMOTED_TO_NEXT_LEAGUE1",
			"ID_HINT_PROMOTED_TO_NEXT_LEAGUE2", "ID_HINT_FAILED_TO_PROMOTE",
			"ID_HINT_PROMOTED_TO_NEXT_LEAGUE1B",
			"ID_HINT_PROMOTED_TO_NEXT_LEAGUE2B", "ID_HINT_FAILED_CHAMPIONSHIPS",
			"ID_HINT_GOLD_IN_CHAMPIONSHIPS", "ID_HINT_NOT_IN_DEMO",
			"ID_HINT_QUALIFICATIONS" };
	/**
	 * Switchable hints get a Cancel soft button and the repeat question. IDs not set in the static
	 * block, such as ID_GAME_OVER or the promotion hints, stay false.
	 */
	private static boolean[] hintsSwitchable = new boolean[MAX_NUM_HINTS];
	static {
		hintsSwitchable[ID_HINT_HOTSEAT] = true;
		hintsSwitchable[ID_HINT_ENTER_CHAMPIONSHIPS] = true;
		hintsSwitchable[ID_HINT_ENTER_CAREER_SCREEN] = true;
		hintsSwitchable[ID_HINT_ENTER_GARAGE] = true;
		hintsSwitchable[ID_HINT_MULTIPLAYER] = true;
		hintsSwitchable[ID_HINT_ENTER_QUICK_RACE] = true;
		hintsSwitchable[ID_HINT_ENTER_TIME_ATTACK] = true;
		hintsSwitchable[ID_HINT_LOCAL_RESULTS] = true;
		hintsSwitchable[ID_HINT_WORLD_RESULTS] = true;
		hintsSwitchable[ID_HINT_ENTER_SYNCHRONIZATION] = true;
		hintsSwitchable[ID_HINT_START_LEAGUE1] = true;
		hintsSwitchable[ID_HINT_START_LEAGUE2] = true;
		hintsSwitchable[ID_HINT_START_LEAGUE3] = true;
		hintsSwitchable[ID_HINT_QUALIFICATIONS] = true;
	}
	int hintFontID = 2;
	int hintID;
	Vector askText;
	/**
	 * Stays 0 for hints that are not switchable, so the main text area then spans the whole space
	 * between the bars.
	 */
	private int askAreaHeight;
	Vector mainText;
	private int mainTextArea;
	private int textHeight;
	private boolean scrollable = false;
	private final float SCROLL_SPEED = 30.0f;
	/**
	 * Kept at or below zero by onUpdate: up moves it towards 0 and down moves it towards a
	 * negative limit, shifting every drawn line by that many pixels.
	 */
	private float scrollOffset = 0;

	private HintScreen(UIScreen comeBackScreen, int hintID)  {
		askAreaHeight = 0;
		parentScreen = comeBackScreen;
		this.hintID = hintID;
		setSoftButtonImage(ObjectsCache.menuSbOK,
				ObjectsCache.menuSbOK_a,
				(hintsSwitchable[hintID] ? ObjectsCache.menuSbCANCEL
						: null),
				(hintsSwitchable[hintID] ? ObjectsCache.menuSbCANCEL_a
						: null));
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_HINT_HEADER"));

		if (hintsSwitchable[hintID]) {
			askText = Utils
					.splitText(ApplicationData.lp.getTranslatedString(
							Options.languageID, "ID_HINT_REPEAT"), "+",
							ApplicationData.screenWidth, hintFontID);
		} else {
			askText = null;
		}
		if (askText != null) {
			// Each question line takes two half font heights, plus one more pair as padding. For
			// example, with a font height of 16 and two lines, offset is 8 and askAreaHeight is
			// 16*2+16 = 48, so YScrollOffset is -24.
			int offset = ApplicationData.getFontByID(2).getFontHeight() >> 1;
			askAreaHeight = (offset << 1) * askText.size() + (offset << 1);
			YScrollOffset=-askAreaHeight/2;
		}

		autoSize();
		mainTextArea = ApplicationData.screenHeight
				- ObjectsCache.topMenuBar.GetHeight()
				- ObjectsCache.bottomMenuBar.GetHeight()
				- askAreaHeight;

		mainText = Utils.splitText(ApplicationData.lp.getTranslatedString(
				Options.languageID, hintsTexts[hintID]), "+",
				ApplicationData.screenWidth, hintFontID);
		// Counts one extra line of height. For example, 5 lines at height 16 give 96, which
		// checkIfScrollsAreNeeded compares against mainTextArea.
		textHeight = (mainText.size() + 1)
				* ApplicationData.getFontByID(hintFontID).getFontHeight();
		checkIfScrollsAreNeeded();
		mainText = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, hintsTexts[hintID]), "+",
				ApplicationData.screenWidth, hintFontID);
		// The height kept from here on also subtracts one font spacing, but scrollable has already
		// been decided with the earlier figure.
		textHeight = (mainText.size() + 1)
				* ApplicationData.getFontByID(hintFontID).getFontHeight()
				- ApplicationData.getFontByID(hintFontID).getFontSpacing();
	}

	/**
	 * Instead of a HintScreen, builds a MainHintTextBox with OK and Back buttons and the
	 * translated hint text, then makes it the current screen.
	 */
	public static void showHintedScreen(UIScreen comeBackScreen, int hintID)  {
		final MainHintTextBox tb = new MainHintTextBox(true, 0, false,
				comeBackScreen);
		tb.SetHintID(hintID);
		tb.setSoftButtonImage(ObjectsCache.menuSbOK,
				ObjectsCache.menuSbOK_a,
				ObjectsCache.menuSbBACK,
				ObjectsCache.menuSbBACK_a);
		tb.autoSize();
		tb.setText(ApplicationData.lp.getTranslatedString(
				Options.languageID, hintsTexts[hintID]));
		UIScreen.SetCurrentScreen(tb);
	}

	/**
	 * yPos starts at the top edge of the bottom menu bar, and the question area is laid out upward
	 * from there.
	 */
	public void draw() {
		int yPos = ApplicationData.screenHeight
				- ObjectsCache.bottomMenuBar.GetHeight();
		if (!hintsSwitchable[hintID]) {
			if (!scrollable) {
				// The y value is the middle of the band between the top and bottom bars.
				Utils.drawString(
						mainText,
						ApplicationData.screenWidth >> 1,
						yPos
								- (ApplicationData.screenHeight
										- ObjectsCache.topMenuBar
												.GetHeight() - ObjectsCache.bottomMenuBar
										.GetHeight()) / 2, 3, hintFontID);
			} else {
				drawMainText(yPos);
			}
		} else {
			int offset = ApplicationData.getFontByID(hintFontID)
					.getFontHeight() >> 1;
			// The question's lines are drawn half a font height above the bottom bar.
			yPos -= offset;
			Utils.drawString(askText, ApplicationData.screenWidth >> 1, yPos,
					33, hintFontID);
			// Moves yPos up past the whole question area and back down by half a line. For
			// example, with offset 8 and two question lines, it rises by 16*2+16-8 = 40 pixels.
			yPos = yPos - (offset << 1) * askText.size() - (offset << 1)
					+ offset;
			// The separator spans the middle half of the screen width, from one quarter to three
			// quarters.
			Graphic2D.SetColor(0x2385B7);
			Graphic2D.DrawLine(ApplicationData.screenWidth / 4, yPos,
					ApplicationData.screenWidth * 3 / 4, yPos);	
			drawMainText(yPos);
		}

	}

	/**
	 * Keeps scrollable and the inherited showScrollbars flag equal, and both must be set before
	 * draw and onUpdate rely on them.
	 */
	private boolean checkIfScrollsAreNeeded() {
		scrollable = textHeight > mainTextArea;
		showScrollbars = scrollable;
		return scrollable;
	}

	private void drawMainText(int yPos) {
		int fontHeight = ApplicationData.getFontByID(hintFontID)
				.getFontHeight();
		int yCenterAlign = 0;

		if (!scrollable) {
			// Centres a short text vertically. For example, with a text area of 200, a font height
			// of 16 and 5 lines, the offset is (200-80)/2 = 60.
			yCenterAlign = (mainTextArea - fontHeight * mainText.size()) / 2;
		}
		// Clipping to the text area just below the top bar keeps scrolled lines from painting over
		// the menu bars or the question area.
		Graphic2D.SetClip(0, ObjectsCache.topMenuBar
				.GetHeight(), ApplicationData.screenWidth, mainTextArea);
		for (int i = 0; i < mainText.size(); i++) {
			int yPosition = positionY + clientAreaY + i * fontHeight
					+ (int) scrollOffset + yCenterAlign;
			// Lines whose y lies outside the screen are not drawn at all.
			if (yPosition>=0 && yPosition<=ApplicationData.screenHeight)
			if (!showScrollbars) {
				Utils.drawString((String) mainText.elementAt(i), positionX
						+ width / 2, yPosition, 17, hintFontID);
			} else {
				Utils.drawString((String) mainText.elementAt(i), positionX
						+ width / 2, yPosition, 17, hintFontID);
			}
		}
	}

	private void showOriginalScreen() {
		UIScreen.SetCurrentScreen(parentScreen);
	}

	/**
	 * Returning false leaves the right soft button unhandled by this screen.
	 */
	public boolean rightSoftButton() {
		return false;
	}

	/**
	 * The OK button returns to the screen passed in as comeBackScreen.
	 */
	public boolean leftSoftButton() {
		showOriginalScreen();
		return true;
	}

	/**
	 * Writes MAX_NUM_HINTS booleans in ID order, and deSerialize must read the same count back in
	 * the same order.
	 */
	public static void serialize(DataOutputStream dos) throws IOException {
		Log.DEBUG_LOG(Log.LOG_INFOS, "Serializing hints!");
		for (int i = 0; i < MAX_NUM_HINTS; i++)
			dos.writeBoolean(hintsShown[i]);

	}

	public static void deSerialize(DataInputStream inputStream)
			throws IOException {
		Log.DEBUG_LOG(Log.LOG_INFOS, "DeSerializing hints!");
		for (int i = 0; i < MAX_NUM_HINTS; i++)
			hintsShown[i] = inputStream.readBoolean();
	}

	
	/**
	 * Scrolling moves 30 pixels per second, scaled by the frame time. For example, a 0.1 s frame
	 * moves 3 pixels.
	 */
	public void onUpdate(float deltaTimeSeconds) {
		super.onUpdate(deltaTimeSeconds);
		if (scrollable) { // Test for scroll
			if (ApplicationData.isUpPressed()) {
				if (scrollOffset < 0) {
					scrollOffset += SCROLL_SPEED * deltaTimeSeconds;
				}
			}
			if (ApplicationData.isDownPressed()) {
				int fontHeight = ApplicationData.getFontByID(hintFontID)
						.getFontHeight();
				// Lowest offset at which the last lines fit. For example, with a font height of
				// 16, 20 lines and an area of 200, 200/16 = 12 and -16*(21-12) = -144. The limit
				// is checked before the step, so the offset can pass it by one step, and likewise
				// pass 0 going up.
				int maxScrollValue = (-fontHeight)
						* (mainText.size() + 1 - mainTextArea / fontHeight);
				if (scrollOffset > maxScrollValue) {

					scrollOffset -= SCROLL_SPEED * deltaTimeSeconds;

				}

			}
		}
	}

}
