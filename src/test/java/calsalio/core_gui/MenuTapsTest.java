/*
 * Walks the main menu by taps at button centres: tap looks up the current screen's button by ID
 * after one frame and taps its midpoint, so every step depends on the screen the previous tap
 * opened. List rows are START_ITEM_ID plus the row index, and each Cancel must go back exactly one
 * level.
 */
package calsalio.core_gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import calsalio.allstarsspeedway.GameDriver;
import calsalio.gui.AboutTB;
import calsalio.gui.AbortApplicationTB;
import calsalio.gui.HelpMenu;
import calsalio.gui.HelpMenuGameModes;
import calsalio.gui.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The main menu driven by taps: help and its texts, the framed credits from game modes, credits, and quit, which finishes the activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTapsTest {
    @Test
    public void mainMenuByTapsReachesHelpCreditsAndQuits() {
        GameDriver game = StartAtSize.toMainMenu(480, 320, 0, KeyEvent.KEYCODE_SOFT_LEFT);
        // Row 3 of the main menu opens help; row 1 of help opens a text box, and row 2 the game
        // modes.
        tap(game, UIListAnimated.START_ITEM_ID + 3);
        assertTrue(UIScreen.GetCurrentScreen() instanceof HelpMenu);
        tap(game, UIListAnimated.START_ITEM_ID + 1);
        assertTrue(UIScreen.GetCurrentScreen() instanceof UITextBox);
        tap(game, UIScreen.ID_BUTTON_CANCEL);
        assertTrue(UIScreen.GetCurrentScreen() instanceof HelpMenu);
        tap(game, UIListAnimated.START_ITEM_ID + 2);
        game.key(KeyEvent.KEYCODE_DPAD_RIGHT);  // game modes: right opens the framed credits
        assertTrue(UIScreen.GetCurrentScreen() instanceof AboutTB);
        tap(game, UIScreen.ID_BUTTON_CANCEL);
        assertTrue(UIScreen.GetCurrentScreen() instanceof HelpMenuGameModes);
        tap(game, UIScreen.ID_BUTTON_CANCEL);
        assertTrue(UIScreen.GetCurrentScreen() instanceof HelpMenu);
        tap(game, UIScreen.ID_BUTTON_CANCEL);
        assertTrue(UIScreen.GetCurrentScreen() instanceof MainMenu);

        tap(game, UIListAnimated.START_ITEM_ID + 4);
        assertTrue(UIScreen.GetCurrentScreen() instanceof AboutTB);
        tap(game, UIScreen.ID_BUTTON_CANCEL);
        assertTrue(UIScreen.GetCurrentScreen() instanceof MainMenu);

        tap(game, UIListAnimated.START_ITEM_ID + 5);
        assertTrue(UIScreen.GetCurrentScreen() instanceof AbortApplicationTB);
        tap(game, UIScreen.ID_BUTTON_CANCEL);
        assertTrue(UIScreen.GetCurrentScreen() instanceof MainMenu);
        assertFalse(game.activity.isFinishing());
        // The second visit to quit is answered with OK, and only then does the activity finish.
        tap(game, UIListAnimated.START_ITEM_ID + 5);
        tap(game, UIScreen.ID_BUTTON_OK);
        assertTrue(game.activity.isFinishing());
    }

    /** Taps the middle of the current screen's button with that ID. */
    private static void tap(GameDriver game, int id) {
        // One frame first, so the screen the last input opened has run once before its button is
        // looked up.
        game.frames(1);
        UIButton b = UIScreen.GetCurrentScreen().findByID(id);
        // Integer midpoint: a button from x 10 to 30 and y 20 to 40 is tapped at 20, 30.
        game.tap((b.left + b.right) / 2, (b.top + b.bottom) / 2);
    }
}
