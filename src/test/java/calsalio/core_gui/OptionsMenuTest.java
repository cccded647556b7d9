/*
 * Reaches the options from the main menu by keys, with sound on from the start, and reads rows by
 * caption through row. Fire on the sound row steps through the levels and back to low, each step
 * checked against the music player. Then vibration is switched on, the language row switches the
 * texts to French, and the reset question is opened and left by the right soft key.
 */
package calsalio.core_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.KeyEvent;

import calsalio.allstarsspeedway.GameDriver;
import calsalio.gui.MainMenu;
import calsalio.gui.ResetAppDataTB;
import calsalio.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The main menu and the options driven by keys: the volume cycle with the music, vibration, the language row, the reset question. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsMenuTest {
    @Test
    public void optionsByKeysCycleTheVolumeAndSwitchTheLanguage() {
        GameDriver game = StartAtSize.toMainMenu(480, 320, 0, KeyEvent.KEYCODE_SOFT_LEFT);
        // Two steps down and fire open the third main menu row, the options.
        game.key(KeyEvent.KEYCODE_DPAD_DOWN);
        game.key(KeyEvent.KEYCODE_DPAD_DOWN);
        game.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(UIScreen.GetCurrentScreen() instanceof Options);
        game.frames(1);
        StartAtSize.assertLaidOut(480, 320);
        assertEquals("Sound: low", row(0));

        String[] rows = {"Sound: medium", "Sound: high", "Sound: off", "Sound: low"};
        float[] volumes = {0.5f, 0.8f, 0f, 0.3f};
        for (int i = 0; i < rows.length; i++) {
            game.key(KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals(rows[i], row(0));
            MediaPlayer music = GameDriver.music();
            // Off leaves no music player at all; every other level keeps it playing with the left
            // volume at that level, 0.5 for medium.
            if (volumes[i] == 0f) {
                assertNull(music);
            } else {
                assertTrue(rows[i], music.isPlaying());
                assertEquals(rows[i], volumes[i], shadowOf(music).getLeftVolume(), 0.001f);
            }
        }

        game.key(KeyEvent.KEYCODE_DPAD_DOWN);
        game.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Vibration: on", row(1));
        Vibrator vibrator = (Vibrator) game.activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Switching vibration on makes the vibrator run for 100 ms.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());

        game.key(KeyEvent.KEYCODE_DPAD_DOWN);
        game.key(KeyEvent.KEYCODE_DPAD_CENTER);
        // Fire on the language row moves to French, and the sound row is relabelled at once;
        // French puts a no-break space before the colon.
        assertEquals("Son\u00a0: faible", row(0));
        assertEquals("Langue\u00a0: Fran\u00e7ais", row(2));

        game.key(KeyEvent.KEYCODE_DPAD_DOWN);
        game.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(UIScreen.GetCurrentScreen() instanceof ResetAppDataTB);
        game.key(KeyEvent.KEYCODE_SOFT_RIGHT);
        assertTrue(UIScreen.GetCurrentScreen() instanceof Options);

        game.key(KeyEvent.KEYCODE_SOFT_RIGHT);
        assertTrue(UIScreen.GetCurrentScreen() instanceof MainMenu);
        // Back in the main menu, the quit row, row 5, is in French too.
        assertEquals("Quitter", row(5));
    }

    private static String row(int i) {
        return UIScreen.GetCurrentScreen().findByID(UIListAnimated.START_ITEM_ID + i).caption;
    }
}
