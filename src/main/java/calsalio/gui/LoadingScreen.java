/*
 * A start-up splash screen: it draws a centred splash image and a loading caption, and a
 * free-trial line when the demo is enabled. The second draw call runs ApplicationData.InitGame, so
 * one frame is shown before initialisation begins. After more than three seconds of update time,
 * onUpdate goes to the main menu and, in demo mode, sets the demo time and game limits.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.system.Application;
import calsalio.system.Options;

public class LoadingScreen extends UIScreen {
	CGTexture image = null;
	float time;
	private static final float SPLASH_TIME_INTERVAL = 3.0f; // number of
	// seconds
	int counterDraw = 0;

	public LoadingScreen()  {
		image = TextureManager.AddTexture("/splash.png");
		time = 0;
	}

	public void drawWindowBackground() {
		/** do nothing **/
	}

	public void drawWindowForeground() {
		/** do nothing **/
	}

	public void draw() {
		if (image != null) {
			Graphic2D.DrawImage(image, ApplicationData.screenWidth / 2,
					ApplicationData.screenHeight / 2,
					3);
		}

		int fontHeight = ApplicationData.defaultFont.getFontHeight();
		Utils.drawString(ApplicationData.lp.getTranslatedString(
				Options.languageID, "ID_GAME_LOADING"), width >> 1,
				ApplicationData.screenHeight - (fontHeight * 3) / 2,
				17, 0);
		if (ApplicationData.demoEnabled) {
			Utils.drawString(ApplicationData.lp.getTranslatedString(
					Options.languageID, "ID_FREE_TRIAL"), width >> 1, fontHeight * 5,
					17, 0);

		}
		counterDraw++;
		// Initialisation waits for the second frame, so the splash image has already been drawn
		// once.
		if (counterDraw == 2)
			ApplicationData.InitGame();

	}

	public void onUpdate(float deltaTimeSeconds) {
		time += deltaTimeSeconds;
		// time adds up the frame deltas, so the switch happens on the first update after 3.0
		// seconds in total.
		if (time > SPLASH_TIME_INTERVAL) {
			UIScreen.SetCurrentScreen(null);
			ApplicationData.goToMainMenu();

			if (ApplicationData.demoEnabled) {
				// A value of -1 means the time limit has not been read yet. It is then taken from
				// an application property and, if present, scaled by 1000; any value already known
				// also marks the demo as time limited.
				if (ApplicationData.demoTimeLeft == -1) {
					ApplicationData.demoTimeLeft = (Application
							.getApplication().checkIntegerProperty(
									"Glu-Demo-Time-Limit", -1));
					if (ApplicationData.demoTimeLeft != -1) {
						ApplicationData.demoTimeLimited = true;
						ApplicationData.demoTimeLeft *= 1000;
					}

				} else
					ApplicationData.demoTimeLimited = true;

				// The game-count limit follows the same rule but is stored unscaled.
				if (ApplicationData.demoLevelsLeft == -1) {
					ApplicationData.demoLevelsLeft = (Application
							.getApplication().checkIntegerProperty(
									"Glu-Demo-Game-Limit", -1));
					if (ApplicationData.demoLevelsLeft != -1) {
						ApplicationData.demoLevelLimited = true;
					}

				} else
					ApplicationData.demoLevelLimited = true;

			}
		}

	}

}
