/*
 * Drives a 320x480 game, taller than wide, and checks that the start stays behind a message: three
 * frames and a fire key leave the language question current, the corners stay black, and every
 * light pixel lies in the lower part.
 */
package calsalio.core_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;

import calsalio.allstarsspeedway.GameDriver;
import calsalio.gui.SelectDefaultLanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LandscapeMessageTest {
    /** A canvas taller than wide shows only the message, light on black from the middle down, and drops the keys. */
    @Test
    public void tallCanvasShowsTheTurnMessageAndIgnoresKeys() {
        GameDriver game = new GameDriver(320, 480);
        game.frames(3);
        game.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(UIScreen.GetCurrentScreen() instanceof SelectDefaultLanguage);
        assertEquals(Color.BLACK, game.frame.getPixel(3, 3));
        assertEquals(Color.BLACK, game.frame.getPixel(316, 476));
        int[] px = new int[320 * 480];
        game.frame.getPixels(px, 0, 320, 0, 0, 320, 480);
        int light = 0;
        for (int i = 0; i < px.length; i++)
            if (Color.red(px[i]) > 200) {
                // getPixels was given a stride of 320, so i / 320 is the pixel's row; row 235 is
                // five rows above 240, the middle of 480.
                assertTrue("text above the middle at y " + i / 320, i / 320 >= 235);
                light++;
            }
        assertTrue(light > 500);
    }
}
