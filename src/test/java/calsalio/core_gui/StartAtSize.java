/*
 * toMainMenu takes a fresh game of the given size through the start screens in order, waiting for
 * each with until and, after one frame, checking with assertLaidOut that its buttons fit. The
 * language count and the sound key are its only choices. assertLaidOut reads the current screen's
 * buttons directly, so callers use it on any screen they reach.
 */
package calsalio.core_gui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import calsalio.allstarsspeedway.GameDriver;
import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.gui.LoadingScreen;
import calsalio.gui.MainMenu;
import calsalio.gui.MasterSoundSwitch;
import calsalio.gui.SelectDefaultLanguage;
import calsalio.gui.SplashScreens;

/**
 * The start at one canvas size, shared by the Start*Test classes: the language question, the sound
 * question, splash, loading and the main menu, each checked to lie inside the canvas.
 */
class StartAtSize {
    /** Picks the language'th language and answers the sound question with the key; ends at the main menu. */
    static GameDriver toMainMenu(int w, int h, int language, int soundKey) {
        GameDriver game = new GameDriver(w, h);
        assertTrue(game.until(SelectDefaultLanguage.class, 5));
        game.frames(1);
        assertLaidOut(w, h);
        // Down presses move the choice from the first language: 0 keeps it, 1 picks the second.
        for (int i = 0; i < language; i++)
            game.key(KeyEvent.KEYCODE_DPAD_DOWN);
        game.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(game.until(MasterSoundSwitch.class, 2));
        assertNotNull("the sound question's title", UIScreen.GetCurrentScreen().windowCaptionText);
        game.frames(1);
        assertLaidOut(w, h);
        game.key(soundKey);
        assertTrue(game.until(SplashScreens.class, 2));
        // Splash and loading may take long, so these two waits allow 400 against 2 for the earlier
        // ones.
        assertTrue(game.until(LoadingScreen.class, 400));
        assertTrue(game.until(MainMenu.class, 400));
        game.frames(1);
        assertLaidOut(w, h);
        return game;
    }

    /** Every visible button of the current screen lies inside the canvas and its caption fits in it. */
    static void assertLaidOut(int w, int h) {
        UIScreen s = UIScreen.GetCurrentScreen();
        for (Object o : s.buttonsVector) {
            UIButton b = (UIButton) o;
            // Hidden buttons are skipped, so they may lie outside the canvas.
            if (!b.isVisible)
                continue;
            String where = s.getClass().getSimpleName() + " button " + b.getID() + " at " + b.left + "," + b.top + "-" + b.right + "," + b.bottom;
            // right and bottom may equal the canvas width and height, since they are the edges
            // just past the button.
            assertTrue(where + " outside " + w + "x" + h, b.left >= 0 && b.top >= 0 && b.right <= w && b.bottom <= h);
            if (b.caption != null)
                assertTrue(where + ": caption too wide", Utils.stringWidth(b.caption, b.fontID) <= b.right - b.left);
        }
        // The default font must be shorter than an eighth of the canvas height: under 40 px at 320
        // high, under 30 at 240.
        assertTrue(ApplicationData.defaultFont.getFontHeight() < h / 8);
    }
}
