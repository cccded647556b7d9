/*
 * Drives a career across the end of its first Grand Prix and into the next one. Race.newCareer
 * builds the career, then the test writes earlier heat scores and a race number straight into
 * Career's static fields and rides only the user's last heat. FIRE then steps through the Grand
 * Prix summary, the end screen and the World Cup table, with medals, achievements and points read
 * from static state at each screen. All of that state is shared across screens, so the key presses
 * must come in this order.
 */
package calsalio.allstarsspeedway;

import static calsalio.allstarsspeedway.Race.FIRE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calsalio.alpineski.Engine;
import calsalio.core.ApplicationData;
import calsalio.gui.Achievements;
import calsalio.gui.BeforeRaceScreen;
import calsalio.gui.Career;
import calsalio.gui.CareerScreen;
import calsalio.gui.EndGPScreen;
import calsalio.gui.SummaryGPTable;
import calsalio.gui.SummaryWorldCupTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrandPrixEndTest {
    /** The user's last heat of the first Grand Prix, its four earlier heats set as won. */
    @Test
    public void grandPrixEndsWithItsTrophyAndWorldCupPointsThenTheNextStarts() {
        GameDriver g = new GameDriver(480, 320);
        Race.newCareer(g);
        // Only heats 0, 4, 8 and 12 get a score, and only for user 0, so the loop runs four times.
        for (int heat = 0; heat < 16; heat += 4)
            Career.racesScore[heat][0] = 3;
        // The race number is set after newCareer has reached the career screen, so the next FIRE
        // opens this heat and not the first one.
        Career.raceID = 16;
        g.key(FIRE);
        assertTrue(g.until(BeforeRaceScreen.class, 300));
        g.key(FIRE);
        Race.startAtGreen(g);
        assertTrue(Race.toResults(g));

        g.key(FIRE);
        assertTrue(g.until(SummaryGPTable.class, 5));
        // Between the results and the summary, raceID moves from 16 to 19.
        assertEquals(19, Career.raceID);
        g.key(FIRE);
        assertTrue(g.until(EndGPScreen.class, 5));
        assertEquals(1, ApplicationData.achievements.getNumberOfMedals(0, 0));
        assertTrue(ApplicationData.achievements.isAchievementCompleted(Achievements.ACHIEVEMENTS_ID_GOLD_IN_GP));
        g.key(FIRE);
        assertTrue(g.until(SummaryWorldCupTable.class, 5));
        assertEquals(Career.PointsForPositionGP[0], Career.worldCupScore[0]);
        int all = 0;
        for (int p = 0; p < Career.NR_OF_CHASMPIONSHIPS_USERS; p++)
            all += Career.worldCupScore[p];
        // Summing every user's World Cup score checks the total handed out for the Grand Prix,
        // whatever order the users finished in.
        assertEquals(120, all);

        // The next race opens the second Grand Prix, on the second track.
        g.key(FIRE);
        assertTrue(g.until(CareerScreen.class, 5));
        assertEquals(20, Career.raceID);
        g.key(FIRE);
        assertTrue(g.until(BeforeRaceScreen.class, 300));
        // The loaded track's left bound and a player table equal to Career's first row show which
        // race the engine set up.
        assertEquals(660, Engine.m_nTrackMinX);
        assertArrayEquals(Career.raceTable[0], Engine.m_PlayersTab);
    }
}
