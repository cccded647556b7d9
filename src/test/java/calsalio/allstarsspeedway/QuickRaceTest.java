/*
 * Plays one quick race from the main menu to its results through GameDriver. The menus are worked
 * by keys and one tap, and the start light is read from pixels of the rendered frame. Steering and
 * boost are checked on Bike's private fields through Race's reflection helpers. The race then runs
 * unsteered for up to 4000 frames while lap changes of all four bikes, edge hits, vibration and
 * the best-lap icon are tracked. At the end, the finishing order recorded here must match the
 * engine's results table.
 */
package calsalio.allstarsspeedway;

import static calsalio.allstarsspeedway.Race.FIRE;
import static calsalio.allstarsspeedway.Race.num;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;

import calsalio.alpineski.Bike;
import calsalio.alpineski.Engine;
import calsalio.graphic2d.CGTexture;
import calsalio.gui.BeforeRaceScreen;
import calsalio.gui.LoadingLevelScreen;
import calsalio.gui.MainHintTextBox;
import calsalio.gui.MainMenu;
import calsalio.gui.SelectBike;
import calsalio.gui.SelectTrack;
import calsalio.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickRaceTest {
    /**
     * The touch points and sampled pixels below are all derived from this screen size.
     */
    static final int W = 480, H = 320;

    /**
     * Menus by keys (locked track and bike refused), the bike picked by a tap (so the race shows the touch controls), a perfect
     * start, steering by key and touch arrow, the boost button, then an unsteered ride along the
     * edges to the results and back to the main menu.
     */
    @Test
    public void quickRaceFromTheMainMenuToItsResults() {
        GameDriver g = new GameDriver(W, H);
        Race.toMainMenu(g);
        g.key(FIRE);
        assertTrue(g.until(MainHintTextBox.class, 5));
        g.key(FIRE);
        assertTrue(g.until(SelectTrack.class, 5));
        // The second track and the second bike are locked: OK stays on the picker.
        g.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        g.key(FIRE);
        assertTrue(g.until(SelectTrack.class, 5));
        g.key(KeyEvent.KEYCODE_DPAD_LEFT);
        g.key(FIRE);
        assertTrue(g.until(SelectBike.class, 5));
        g.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        g.key(FIRE);
        assertTrue(g.until(SelectBike.class, 5));
        g.key(KeyEvent.KEYCODE_DPAD_LEFT);
        // A tap near the bottom-left corner, (40, 310) at 480x320, picks the bike instead of FIRE.
        g.tap(40, H - 10);
        assertTrue(g.until(LoadingLevelScreen.class, 5));
        // Loading the level may take up to 300 frames, far more than a menu change.
        assertTrue(g.until(BeforeRaceScreen.class, 300));
        g.key(FIRE);

        // The start signal: red while it fills, green when the race starts.
        int barX = W / 2 - W / 6 + 2, barY = H * 3 / 4;
        boolean red = false;
        while (Engine.m_Engine.GetState() == Engine.eState_ReadyForStart) {
            g.frames(1);
            // Once red has been seen it stays seen, so one frame showing red during the countdown
            // is enough.
            red |= g.frame.getPixel(barX, barY) == 0xFFE02020;
        }
        assertTrue(red);
        assertEquals(0xFF20C020, g.frame.getPixel(barX, barY));
        // FIRE on the first frame after the green light is what makes the start perfect.
        g.key(FIRE);
        Bike me = Engine.m_Engine.GetBike();
        assertTrue(me.m_bPerfectStart);
        // While the start boost lasts the target speed is 1.2 times the top speed.
        assertEquals(1.2f * num(me, "m_fMaxVelocityPerSec"), num(me, "m_fTargetV"), 0.01f);

        // Steering: the left key raises the angle, the right touch arrow lowers it.
        g.keyDown(KeyEvent.KEYCODE_DPAD_LEFT);
        g.frames(5);
        g.keyUp(KeyEvent.KEYCODE_DPAD_LEFT);
        float left = num(me, "m_fTargetAngle");
        assertTrue(left > -85);
        // The right touch arrow is assumed to be as wide as the left one and placed at the right
        // edge, three quarters of the way down the screen.
        int arrowW = Engine.m_Engine.m_TouchArrowLeft[0].GetWidth();
        g.touch(W - arrowW, H * 3 / 4, true);
        g.frames(5);
        g.touch(W - arrowW, H * 3 / 4, false);
        // The right arrow must lower the angle by more than 5 degrees from where the left key left
        // it.
        assertTrue(num(me, "m_fTargetAngle") < left - 5);

        // Vibration starts off, so the first edge hit must not vibrate. It is switched on after
        // that hit, and the second hit must then vibrate for 300 ms.
        Options.Vibration = false;
        ShadowVibrator vibrator = Shadows.shadowOf((Vibrator) g.activity.getSystemService(Context.VIBRATOR_SERVICE));
        Bike[] bikes = Race.bikes();
        List<List<Integer>> laps = new ArrayList<>();
        // Each bike's lap history starts with its current lap and gains an entry on every change.
        for (Bike b : bikes)
            laps.add(new ArrayList<>(Arrays.asList(b.GetCurrentLap())));
        List<Integer> finished = new ArrayList<>();
        int hits = 0, bestLapIconSeen = 0;
        boolean boosted = false;
        // The loop ends after 4000 frames or as soon as all four bikes have finished, whichever
        // comes first.
        for (int frame = 0; frame < 4000 && finished.size() < 4; frame++) {
            float v = me.GetVelocity();
            int lap = me.GetCurrentLap();
            // The boost button, on the bottom straight once the start boost is over (chick 0: x 1.4 at once).
            if (!boosted && lap == 1 && me.GetPosY() > 500 && me.GetPosX() > Engine.m_nTrackMinX + 50
                    && me.GetPosX() < Engine.m_nTrackMaxX - 200 && num(me, "m_nHumanExtBoostStartTime") == 0) {
                // The boost button is touched at 60 % of an arrow's width across and 40 % of the
                // screen height down, so y is 128 at this size.
                g.touch(arrowW * 6 / 10, H * 4 / 10, true);
                g.frames(1);
                g.touch(arrowW * 6 / 10, H * 4 / 10, false);
                assertTrue(num(me, "m_nHumanExtBoostStartTime") > 0);
                // v is the speed from before this frame, so the boost must raise speed by more
                // than 30 % within a single frame.
                assertTrue(me.GetVelocity() > 1.3f * v);
                boosted = true;
            } else {
                g.frames(1);
            }
            // num reads the boolean flag as 1 or 0.
            if (num(me, "m_bCollisionDetected") == 1) {
                // An edge hit turns the bike along the edge, the riding way.
                assertTrue(Race.ridingWay(me.GetPosX(), me.GetPosY(), num(me, "m_fCurrentAngle")));
                if (hits == 0) {
                    // The first hit must cut speed below 60 % of the speed on the frame before.
                    assertTrue(me.GetVelocity() < 0.6f * v);
                    assertFalse(vibrator.isVibrating());
                    Options.Vibration = true;
                } else if (hits == 1) {
                    assertTrue(vibrator.isVibrating());
                    assertEquals(300, vibrator.getMilliseconds());
                }
                hits++;
            }
            for (int i = 0; i < 4; i++) {
                Bike b = bikes[i];
                List<Integer> l = laps.get(i);
                if (b.GetCurrentLap() != l.get(l.size() - 1)) {
                    l.add(b.GetCurrentLap());
                    // A lap of −1 marks a finished bike, so finished collects bike indexes in
                    // finishing order.
                    if (b.GetCurrentLap() == -1)
                        finished.add(i);
                }
                // Bots still racing must stay between the inner edge (190) and the outer edge
                // (370) measured from the spine.
                if (b != me && b.GetCurrentLap() != -1)
                    assertTrue("bot " + i + " off the track", Race.fromSpine(b.GetPosX(), b.GetPosY()) > 190
                            && Race.fromSpine(b.GetPosX(), b.GetPosY()) < 370);
            }
            // There is no best lap during lap 1, so the icon must not show then. On later laps,
            // every frame that shows it is counted.
            if (me.GetCurrentLap() == 1)
                assertNotEquals(1, bestLapIcon(g));
            else if (me.GetCurrentLap() > 1)
                bestLapIconSeen += bestLapIcon(g);
        }
        assertEquals(4, finished.size());
        assertTrue(boosted);
        assertTrue(hits > 1);
        assertTrue(bestLapIconSeen > 0);
        // The best lap time must be the smallest of the four recorded lap times.
        assertEquals(Math.min(Math.min(me.m_LapTimes[0], me.m_LapTimes[1]), Math.min(me.m_LapTimes[2], me.m_LapTimes[3])),
                me.m_BestLapTime);
        // Every bike must go through laps 1 to 4 and then finish, with no lap skipped or repeated.
        for (List<Integer> l : laps)
            assertEquals(Arrays.asList(1, 2, 3, 4, -1), l);

        // The results list the bikes in finishing order.
        assertTrue(Race.toResults(g));
        // The engine's summary positions must list the same bike indexes in the same order as
        // finished.
        assertArrayEquals(finished.stream().mapToInt(Integer::intValue).toArray(), Engine.m_SummaryRacePos);
        g.key(FIRE);
        assertTrue(g.until(MainMenu.class, 5));
    }

    /** 1 where the HUD shows the best-lap icon (below the time), 0 elsewhere. */
    private static int bestLapIcon(GameDriver g) {
        CGTexture icon = (CGTexture) Race.get(Engine.m_Engine, Engine.class, "m_BestTimeIcon");
        CGTexture time = (CGTexture) Race.get(Engine.m_Engine, Engine.class, "m_TimeIcon");
        int right = W - W / 30 - (Integer) Race.get(Engine.m_Engine, Engine.class, "m_nTimeTextSize");
        int colour = icon.GetBitmap().getPixel(icon.GetWidth() / 2, icon.GetHeight() / 2);
        return g.frame.getPixel(right - icon.GetWidth() / 2, time.GetHeight() + icon.GetHeight() / 2) == colour ? 1 : 0;
    }
}
