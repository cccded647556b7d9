/*
 * Plays the first race of a new career through GameDriver with keys and taps, asserting on static
 * game state after each step: the entered name, the chosen nationality, locked garage choices, the
 * race line-up, the new track record and its popup, the points table and the next race's line-up.
 * Screen waits use small frame limits, except the pre-race screen, which gets 300.
 */
package calsalio.allstarsspeedway;

import static calsalio.allstarsspeedway.Race.FIRE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import calsalio.alpineski.Engine;
import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGTexture;
import calsalio.gui.BeforeRaceScreen;
import calsalio.gui.Career;
import calsalio.gui.CareerScreen;
import calsalio.gui.ChooseNationality;
import calsalio.gui.EditChampionshipsUserName;
import calsalio.gui.MainHintTextBox;
import calsalio.gui.NoEmptyStringAllowed;
import calsalio.gui.SelectBikeCareer;
import calsalio.gui.SelectChickCareer;
import calsalio.gui.SelectGameMode;
import calsalio.gui.SummaryGPTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChampionshipTest {
    static final int W = 480, H = 320;

    /**
     * A new career (name on the on-screen keyboard, empty name refused, nationality), the garage
     * and the sponsors keeping their locks, the first race with its track record popup, its points
     * in the Grand Prix table and the next race's line-up.
     */
    @Test
    public void newCareerFirstRaceAndTheNextOne() throws InterruptedException {
        GameDriver g = new GameDriver(W, H);
        Race.toMainMenu(g);
        // Down then FIRE picks the main menu's second entry.
        g.key(KeyEvent.KEYCODE_DPAD_DOWN);
        g.key(FIRE);
        assertTrue(g.until(SelectGameMode.class, 5));
        g.key(FIRE);
        assertTrue(g.until(MainHintTextBox.class, 5));
        g.key(FIRE);
        assertTrue(g.until(EditChampionshipsUserName.class, 5));

        // '#' clears the offered name, and OK refuses the empty one.
        g.tap(444, 275);
        g.key(KeyEvent.KEYCODE_SOFT_LEFT);
        assertTrue(g.until(NoEmptyStringAllowed.class, 5));
        g.key(FIRE);
        assertTrue(g.until(EditChampionshipsUserName.class, 5));
        // Taps on the keyboard's row at y 173; the name assertion below shows they enter A and B.
        for (int x : new int[] {36, 104}) {
            Thread.sleep(450); // the keyboard takes a tap 400 ms after the last
            g.tap(x, 173);
        }
        g.key(KeyEvent.KEYCODE_SOFT_LEFT);
        assertTrue(g.until(ChooseNationality.class, 5));
        assertEquals("AB", EditChampionshipsUserName.playerNick);
        // One step right selects nationality 1.
        g.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        g.key(FIRE);
        assertTrue(g.until(CareerScreen.class, 5));
        assertEquals(0, Engine.m_Engine.GetMissionManager().m_nCurrentMission);
        assertEquals(1, Engine.m_Engine.GetMissionManager().m_nNationality);
        assertEquals(0, Career.raceID);

        // A locked bike or sponsor can be looked at but not taken.
        g.key(KeyEvent.KEYCODE_DPAD_DOWN);
        g.key(FIRE);
        assertTrue(g.until(SelectBikeCareer.class, 5));
        // Right moves to a locked bike and SOFT_RIGHT leaves without taking it, which the zero IDs
        // below confirm.
        g.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        g.key(KeyEvent.KEYCODE_SOFT_RIGHT);
        assertTrue(g.until(CareerScreen.class, 5));
        g.key(KeyEvent.KEYCODE_DPAD_UP);
        g.key(FIRE);
        assertTrue(g.until(SelectChickCareer.class, 5));
        g.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        g.key(KeyEvent.KEYCODE_SOFT_RIGHT);
        assertTrue(g.until(CareerScreen.class, 5));
        assertEquals(0, Career.bikeID);
        assertEquals(0, Career.chickID);

        // Next race: the user's heat of the table's first row, on the Grand Prix's track.
        g.key(FIRE);
        assertTrue(g.until(BeforeRaceScreen.class, 300));
        assertArrayEquals(Career.raceTable[0], Engine.m_PlayersTab);
        g.key(FIRE);
        Race.startAtGreen(g);
        // Runs until the user's lap reads -1, capped at 4000 frames so a stuck race fails rather
        // than hangs.
        for (int f = 0; f < 4000 && Engine.m_Engine.GetBike().GetCurrentLap() != -1; f++)
            g.frames(1);

        // The finish beats the stored track record: its popup shows over the race.
        long time = Engine.m_Engine.GetRaceTime();
        assertEquals(time, ApplicationData.bestScores.getTrackBestResult(0));
        assertEquals("AB", ApplicationData.bestScores.getTrackBestResultNick(0));
        assertTrue(ApplicationData.newAchievementPopup.isEnabled());
        // Sleeps half a second of wall-clock time before drawing one more frame; no screen is
        // current then, so the frame shows the race.
        Thread.sleep(500);
        g.frames(1);
        assertNull(UIScreen.GetCurrentScreen());
        CGTexture bar = (CGTexture) Race.get(ApplicationData.newAchievementPopup, calsalio.gui.NewAchievementPopup.class, "achiTexture");
        // Pixel (2, 2) of the popup's texture must match the frame pixel at the same offset from
        // (0, 2H/3), where the popup is drawn over the race.
        assertEquals(bar.GetBitmap().getPixel(2, 2), g.frame.getPixel(2, H * 2 / 3 + 2));

        assertTrue(Race.toResults(g));
        assertEquals(1, Career.perfectStarts);
        // m_SummaryRacePos lists player slots by finishing place; the loop finds the place of slot
        // 0, the user.
        int place = 0;
        while (Engine.m_PlayersTab[Engine.m_SummaryRacePos[place]] != 0)
            place++;
        g.key(FIRE);
        assertTrue(g.until(SummaryGPTable.class, 5));
        assertEquals(3, Career.raceID);
        // The user's points in the table equal the award for the place just found.
        assertEquals(Career.racePoints[place], Career.getPointsForPlayer(0, 0, 19));
        int all = 0;
        for (int p = 0; p < Career.NR_OF_CHASMPIONSHIPS_USERS; p++)
            all += Career.getPointsForPlayer(p, 0, 19);
        // Four heats have been scored by now, each handing out 3, 2 and 1 points.
        assertEquals(4 * (3 + 2 + 1), all);

        g.key(FIRE);
        assertTrue(g.until(CareerScreen.class, 5));
        // Returning to the career screen moves raceID from 3 to 4, the next race, whose line-up is
        // row 4 of the table.
        assertEquals(4, Career.raceID);
        g.key(FIRE);
        assertTrue(g.until(BeforeRaceScreen.class, 300));
        assertArrayEquals(Career.raceTable[4], Engine.m_PlayersTab);
        // assertSame checks the engine holds that very bike object, not an equal one.
        assertSame(Race.bikes()[1], Engine.m_Engine.GetBike());
    }
}
