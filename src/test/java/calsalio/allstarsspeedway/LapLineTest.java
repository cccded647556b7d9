/*
 * Checks when the lap counter moves at the line x = 1000 on the top straight. A quick race in game
 * mode 2 is started with a perfect start. The rider is then placed by reflection just left of the
 * line, heading right, and afterwards turned back across it heading left. Lap and best-lap values
 * are read a few frames after each crossing.
 */
package calsalio.allstarsspeedway;

import static calsalio.allstarsspeedway.Race.FIRE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calsalio.alpineski.Bike;
import calsalio.alpineski.Engine;
import calsalio.core.ApplicationData;
import calsalio.gui.BeforeRaceScreen;
import calsalio.gui.SelectGameMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LapLineTest {
    /** The rider is put on the top straight at either side of the line x = 1000, riding across it. */
    @Test
    public void aLapCountsOnCrossingTheLineLeftwardsOnly() {
        GameDriver g = new GameDriver(480, 320);
        Race.toMainMenu(g);
        SelectGameMode.selectedGameMode = 2;
        ApplicationData.startGame();
        assertTrue(g.until(BeforeRaceScreen.class, 300));
        g.key(FIRE);
        Race.startAtGreen(g);
        Bike me = Engine.m_Engine.GetBike();
        // The 25 frames let the race get under way before any crossing, so lap 1 is the baseline.
        g.frames(25);
        assertEquals(1, me.GetCurrentLap());

        ride(me, 990, 90);
        g.frames(5);
        assertTrue(me.GetPosX() > 1000);
        assertEquals(1, me.GetCurrentLap());
        // A best lap of 0 means no lap time has been recorded yet.
        assertEquals(0, me.GetBestLap());

        // The rider keeps the x it reached and only turns, so it crosses back over the same line.
        ride(me, me.GetPosX(), -90);
        g.frames(5);
        assertTrue(me.GetPosX() < 1000);
        assertEquals(2, me.GetCurrentLap());
        assertEquals(me.m_LapTimes[0], me.GetBestLap());
        assertTrue(me.GetBestLap() > 0);
    }

    /**
     * Position and both angles are set together, so the bike rides straight along the given angle
     * at y 220 instead of turning towards a different target.
     */
    private static void ride(Bike b, float x, float angle) {
        Race.set(b, "m_fPosX", x);
        Race.set(b, "m_fPosY", 220);
        Race.set(b, "m_fTargetAngle", angle);
        Race.set(b, "m_fCurrentAngle", angle);
    }
}
