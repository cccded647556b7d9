package calsalio.allstarsspeedway;

import static org.junit.Assert.assertTrue;

import calsalio.gui.SelectDefaultLanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void firstScreenAsksForTheLanguage() {
        GameDriver game = new GameDriver(480, 320);
        assertTrue(game.until(SelectDefaultLanguage.class, 20));
    }
}
