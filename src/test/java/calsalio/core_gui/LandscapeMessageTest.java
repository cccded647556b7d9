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
        int light = 0;
        for (int y = 0; y < 480; y++)
            for (int x = 0; x < 320; x++)
                if (Color.red(game.frame.getPixel(x, y)) > 200) {
                    assertTrue("text above the middle at " + x + "," + y, y >= 235);
                    light++;
                }
        assertTrue(light > 500);
    }
}
