/*
 * Runs the shared start at the largest size, 800x480, keeping the first language and accepting
 * sound with the left soft key, then checks the music player GameDriver holds.
 */
package calsalio.core_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.KeyEvent;

import calsalio.allstarsspeedway.GameDriver;
import calsalio.allstarsspeedway.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start800x480Test {
    /** The left soft key at the sound question answers yes: the menu music plays when the main menu opens. */
    @Test
    public void startReachesTheMainMenuWithItsMusicAfterYes() {
        StartAtSize.toMainMenu(800, 480, 0, KeyEvent.KEYCODE_SOFT_LEFT);
        MediaPlayer music = GameDriver.music();
        assertNotNull(music);
        assertTrue(music.isPlaying());
        // Robolectric's shadow records the raw resource the player was created from, which must be
        // the main menu track.
        assertEquals(R.raw.mainmenu, shadowOf(music).getSourceResId());
    }
}
