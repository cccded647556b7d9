/*
 * Runs one game from the main menu into a quick race and through each way to pause: a controller
 * pause, a frame drawn on an upright canvas, the right soft key and a tap on the pause button,
 * each opening InGameMainMenu. Keys then walk the pause menu into help, the race's shorter options
 * and the abort question. A listener set before the start collects every MediaPlayer created, so
 * the end can check that each one the sound engine no longer holds has reached the END state.
 */
package calsalio.core_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import calsalio.allstarsspeedway.GameDriver;
import calsalio.allstarsspeedway.Race;
import calsalio.core.ApplicationData;
import calsalio.gui.AbortGameTB;
import calsalio.gui.BeforeRaceScreen;
import calsalio.gui.HelpMenu;
import calsalio.gui.InGameMainMenu;
import calsalio.gui.MainMenu;
import calsalio.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pause on interruption (onPause) in the main menu and in a quick race, and on a canvas turned
 * upright; then the race's pause menu reached by the soft key and, in a race entered by keys, by
 * a first tap on the pause button: resume, help, options, abort.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RacePauseTest {
    static final int FIRE = KeyEvent.KEYCODE_DPAD_CENTER, UP = KeyEvent.KEYCODE_DPAD_UP, DOWN = KeyEvent.KEYCODE_DPAD_DOWN;

    @Test
    public void interruptionAndPauseMenuInARace() {
        List<MediaPlayer> created = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
        GameDriver game = StartAtSize.toMainMenu(480, 320, 0, KeyEvent.KEYCODE_SOFT_LEFT); // sound on
        // A pause in the main menu keeps the menu and lets the wake lock go; resume takes it
        // again.
        game.controller.pause();
        game.frames(2);
        assertTrue(UIScreen.GetCurrentScreen() instanceof MainMenu);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());  // the screen may go dark
        game.controller.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        game.key(FIRE);                         // quick race: hint, track, bike
        game.key(FIRE);
        game.key(FIRE);
        game.key(FIRE);
        assertTrue(game.until(BeforeRaceScreen.class, 400));
        game.key(FIRE);
        // Fire leaves the screen before the race; five frames later GameDriver reports the race
        // screen.
        game.frames(5);
        assertEquals("race", game.screen());

        // An interruption mid-race both opens the pause menu and sets the game's paused flag; fire
        // on the first row resumes and clears it.
        game.controller.pause();
        assertTrue(UIScreen.GetCurrentScreen() instanceof InGameMainMenu);
        assertTrue(ApplicationData.getGame().isGamePaused());
        game.controller.resume();
        game.key(FIRE);                         // resume
        assertEquals("race", game.screen());
        assertFalse(ApplicationData.getGame().isGamePaused());
        for (MediaPlayer effect : GameDriver.effects())
            assertNotNull(effect);              // the start beeps and the crowd for the next races

        // a frame on a canvas taller than wide pauses the race too
        game.activity.drawView.onDraw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        // The upright frame alone pauses the race, with no key and no pause call.
        assertTrue(UIScreen.GetCurrentScreen() instanceof InGameMainMenu);
        game.key(FIRE);
        assertEquals("race", game.screen());

        game.key(KeyEvent.KEYCODE_SOFT_RIGHT);
        assertTrue(UIScreen.GetCurrentScreen() instanceof InGameMainMenu);
        // Two rows down from resume is help; after Back, two steps up reach the options.
        game.key(DOWN);
        game.key(DOWN);
        game.key(FIRE);
        assertTrue(UIScreen.GetCurrentScreen() instanceof HelpMenu);
        game.key(KeyEvent.KEYCODE_SOFT_RIGHT);
        game.key(UP);
        game.key(UP);
        game.key(FIRE);
        assertTrue(UIScreen.GetCurrentScreen() instanceof Options);
        game.frames(1);
        // in a race the options hold only sound and vibration
        assertEquals("Vibration: off", UIScreen.GetCurrentScreen().findByID(UIListAnimated.START_ITEM_ID + 1).caption);
        // Row 2 does not exist, so language and reset are left out in a race.
        assertNull(UIScreen.GetCurrentScreen().findByID(UIListAnimated.START_ITEM_ID + 2));
        game.key(KeyEvent.KEYCODE_SOFT_RIGHT);
        // Back leaves the options for the pause menu, where fire resumes the race.
        game.key(FIRE);
        assertEquals("race", game.screen());

        Race.startAtGreen(game);                // under way by keys: the tap below is the first touch
        game.tap(478, 318);                     // the pause button
        assertTrue(UIScreen.GetCurrentScreen() instanceof InGameMainMenu);
        // One step up from where the pause menu opens selects abort, and the left soft key
        // confirms it, ending at the main menu.
        game.key(UP);
        game.key(FIRE);
        assertTrue(UIScreen.GetCurrentScreen() instanceof AbortGameTB);
        game.key(KeyEvent.KEYCODE_SOFT_LEFT);
        assertTrue(UIScreen.GetCurrentScreen() instanceof MainMenu);
        assertEquals(3, ApplicationData.getGame().generalGameMode);

        // every player the sound engine has let go of (music on each change, effects on pausing) is released
        List<MediaPlayer> held = new ArrayList<>(Arrays.asList(GameDriver.effects()));
        held.add(GameDriver.music());
        // More players were created than are still held, so the loop below has released ones to
        // check.
        assertTrue(created.size() > held.size());
        for (MediaPlayer player : created)
            if (!held.contains(player))
                assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
