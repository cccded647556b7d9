/*
 * Checks that the wall of fame draws what was won. Once the main menu is up, an achievement and
 * medals are granted directly through ApplicationData, and the medals and achievements pages are
 * opened by key. Pixel regions of the rendered frame are compared with each other rather than with
 * fixed colours. The checks therefore hold whatever the artwork, as long as different counts and
 * states draw differently.
 */
package calsalio.allstarsspeedway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import calsalio.core.ApplicationData;
import calsalio.gui.Achievements;
import calsalio.gui.GatheredAchievements;
import calsalio.gui.GatheredMedals;
import calsalio.gui.MainMenu;
import calsalio.gui.SelectGameMode;
import calsalio.gui.WallOfFameScreen;
import calsalio.graphic2d.TextureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The wall of fame shows the medals and achievements won. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallOfFameTest {
    static final int FIRE = KeyEvent.KEYCODE_DPAD_CENTER, DOWN = KeyEvent.KEYCODE_DPAD_DOWN,
            RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT, BACK = KeyEvent.KEYCODE_SOFT_RIGHT;
    /**
     * The band positions and sizes below are derived from this screen size.
     */
    static final int W = 480, H = 320;

    @Test
    public void medalsAndAchievementsWonAreShown() {
        GameDriver game = new GameDriver(W, H);
        game.frames(2);
        game.key(FIRE);
        game.key(FIRE);
        assertTrue(game.until(MainMenu.class, 600));
        // two golds on the first track and the first achievement, as a Grand Prix would leave them
        SelectGameMode.selectedGameMode = SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS;
        ApplicationData.achievements.completeAchievment(Achievements.ACHIEVEMENTS_ID_WIN_RACE);
        ApplicationData.achievements.addMedal(0, 0);
        ApplicationData.achievements.addMedal(0, 0);

        game.key(DOWN);
        game.key(FIRE);
        game.key(DOWN);
        game.key(FIRE);
        assertTrue(game.until(WallOfFameScreen.class, 5));
        game.key(FIRE);
        assertTrue(game.until(GatheredMedals.class, 5));
        // Five frames pass before the frame is read, so the page is fully drawn.
        game.frames(5);
        // the counts' column, one band per medal row (layout of GatheredMedals.draw)
        int font = ApplicationData.getFontByID(0).getFontHeight();
        int medal = TextureManager.AddTexture("/medal_g.png").GetHeight();
        // Gold and bronze medals must be equally tall, or one fixed step would not reach every
        // row.
        assertEquals(medal, TextureManager.AddTexture("/medal_b.png").GetHeight());
        // With font height f and medal height m, the gold row's centre is at 160 + f/2 + m/2, and
        // each next row lies m + f/2 further down.
        int middle = H / 2 + font / 2 + medal / 2, step = medal + font / 2;
        int[] gold = band(game, middle), silver = band(game, middle + step), bronze = band(game, middle + 2 * step);
        assertFalse("2 golds drawn like 0 silvers", Arrays.equals(gold, silver));
        // Silver and bronze both have a count of 0, so their bands must match. This shows the band
        // holds the count and not the medal picture.
        assertTrue("0 silvers drawn unlike 0 bronzes", Arrays.equals(silver, bronze));

        game.key(BACK);
        game.key(DOWN);
        game.key(FIRE);
        assertTrue(game.until(GatheredAchievements.class, 5));
        game.frames(5);
        // Samples (240, 156) on the achievements page. RIGHT then moves to another achievement,
        // one not completed in this test.
        int won = game.frame.getPixel(W / 2, H / 2 - 4);
        game.key(RIGHT);
        game.frames(5);
        assertNotEquals("won and not won look alike", won, game.frame.getPixel(W / 2, H / 2 - 4));
    }

    /** 20 rows around a medal row's middle, right of the medals. */
    private static int[] band(GameDriver game, int middle) {
        int[] pixels = new int[W / 4 * 20];
        game.frame.getPixels(pixels, 0, W / 4, W / 2 + W / 10, middle - 10, W / 4, 20);
        return pixels;
    }
}
