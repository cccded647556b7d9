/*
 * Drives a career through its last race with GameDriver and the Race helpers, then follows the
 * screens that close it, checking the end achievement, the unlocked track and that Career and
 * MissionManager are back at -1.
 */
package calsalio.allstarsspeedway;

import static calsalio.allstarsspeedway.Race.FIRE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calsalio.alpineski.Engine;
import calsalio.core.ApplicationData;
import calsalio.gui.Achievements;
import calsalio.gui.BeforeRaceScreen;
import calsalio.gui.Career;
import calsalio.gui.EndOfCareerScreen;
import calsalio.gui.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CareerEndTest {
    /** The career set at the user's last heat; from there the game's own flow ends it. */
    @Test
    public void lastRaceEndsTheCareerAndResetsIt() {
        GameDriver g = new GameDriver(480, 320);
        Race.newCareer(g);
        Career.raceID = 136;
        g.key(FIRE);
        assertTrue(g.until(BeforeRaceScreen.class, 300));
        // Engine's track bounds show which track was loaded for this race.
        assertEquals(880, Engine.m_nTrackMinX);
        g.key(FIRE);
        Race.startAtGreen(g);
        assertTrue(Race.toResults(g));
        assertTrue(ApplicationData.achievements.isAchievementCompleted(Achievements.ACHIEVEMENTS_ID_END_WC));
        // The results move raceID from 136 past the round's other heats to 139.
        assertEquals(139, Career.raceID);

        // Results, Grand Prix table, its trophy if any, World Cup table, end of the career.
        for (int i = 0; i < 5 && !g.screen().equals("EndOfCareerScreen"); i++)
            g.key(FIRE);
        // The loop above presses up to five times because the trophy screen only sometimes
        // appears, and it stops once the end screen is current; this wait then allows five more
        // frames.
        assertTrue(g.until(EndOfCareerScreen.class, 5));
        assertTrue(ApplicationData.bestScores.tracksUnlocked[6]);
        g.key(FIRE);
        assertTrue(g.until(MainMenu.class, 5));
        assertEquals(-1, Career.raceID);
        assertEquals(-1, Engine.m_Engine.GetMissionManager().m_nCurrentMission);
    }
}
