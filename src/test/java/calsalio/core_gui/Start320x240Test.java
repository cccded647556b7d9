/*
 * Runs StartAtSize.toMainMenu at the smallest size, 320x240, so every start screen is also checked
 * to fit; the first language is kept and fire refuses sound, after which GameDriver.music() is
 * null.
 */
package calsalio.core_gui;

import static org.junit.Assert.assertNull;

import android.view.KeyEvent;

import calsalio.allstarsspeedway.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start320x240Test {
    /** Fire at the sound question answers no: the main menu opens without music. */
    @Test
    public void startReachesTheMainMenuWithoutMusicAfterNo() {
        StartAtSize.toMainMenu(320, 240, 0, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(GameDriver.music());
    }
}
