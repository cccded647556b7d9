/*
 * Checks that each saved state survives a write and a read against the app's storage under
 * Robolectric. setUp gives the shared statics a context and one-time data. Each test then sets
 * known values, writes them, overwrites the in-memory copy, reads it back and compares. The tests
 * share static fields, so the order of steps inside each test matters.
 */
package calsalio.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calsalio.allstarsspeedway.AppActivity;
import calsalio.alpineski.Engine;
import calsalio.core.ApplicationData;
import calsalio.core.LanguagePack;
import calsalio.gui.Achievements;
import calsalio.gui.BestScores;
import calsalio.gui.Career;
import calsalio.gui.EditChampionshipsUserName;
import calsalio.gui.SelectGameMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each of the four saved states written and read back through BGStore by its own store methods,
 * with the in-memory state changed in between. No game is started: the app's private files, the
 * language pack (default nicks) and an engine (the career's mission) are all they need.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    @Before
    public void setUp() {
        // The context is reassigned for every test. The data setup below runs only while lp is
        // still null, so statics prepared by an earlier test in the same JVM are not built again.
        AppActivity.context = RuntimeEnvironment.getApplication();
        if (ApplicationData.lp == null) {
            Platform.PrepareData(480, 320);
            ApplicationData.Init();
            // The language pack is created last, and its non-null value is what marks the one-time
            // setup as done.
            ApplicationData.lp = LanguagePack.create("/gameTexts.EEE", 0);
        }
    }

    @Test
    public void optionsSurviveAndASecondWriteReplacesTheFirst() {
        Options.Vibration = false;
        SoundEngine.soundVolume = SoundEngine.SOUND_VOLUME_LOW;
        EditChampionshipsUserName.playerNick = "A rather long first nick";
        // The first write stores a longer nick than the second one. Reading back exactly "Ann"
        // therefore shows that the second write replaced the whole record and did not overlay the
        // first.
        Options.writeConfigurationToStore();

        Options.Vibration = true;
        SoundEngine.soundVolume = SoundEngine.SOUND_VOLUME_MEDIUM;
        EditChampionshipsUserName.playerNick = "Ann";
        Options.writeConfigurationToStore();

        // Each value here differs from the second write, so every assertion below can only pass if
        // the read restored it.
        Options.Vibration = false;
        SoundEngine.soundVolume = SoundEngine.SOUND_VOLUME_HIGH;
        EditChampionshipsUserName.playerNick = "changed";
        assertTrue(Options.readConfigurationFromStore());

        assertTrue(Options.Vibration);
        assertEquals(SoundEngine.SOUND_VOLUME_MEDIUM, SoundEngine.soundVolume);
        assertEquals("Ann", EditChampionshipsUserName.playerNick);
    }

    @Test
    public void bestScoresSurvive() {
        BestScores saved = new BestScores();
        saved.initDefaultBestScores();
        assertTrue(saved.setBestRecord(2, "Zed", 83456));
        saved.tracksUnlocked[2] = true;
        // One call here should read back as exactly one perfect start on track 2.
        saved.newTrackPerfectStart(2);
        saved.writeBestResultsToStore();

        BestScores read = new BestScores();
        read.initDefaultBestScores();
        read.readBestResultsFromStore();

        assertEquals(83456, read.getTrackBestResult(2));
        assertEquals("Zed", read.getTrackBestResultNick(2));
        // Track 3 is never touched, so it must still hold the default record of 120000 after the
        // read.
        assertEquals(120000, read.getTrackBestResult(3));
        assertTrue(read.tracksUnlocked[2]);
        assertFalse(read.tracksUnlocked[3]);
        assertEquals(1, read.getTrackPerfectStarts(2));
    }

    @Test
    public void achievementsSurvive() {
        Achievements a = new Achievements();
        SelectGameMode.selectedGameMode = SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS;
        a.completeAchievment(Achievements.ACHIEVEMENTS_ID_GOLD_IN_GP);
        a.addMedal(6, 0);
        // Adding the same medal twice checks that counts add up: it should read back as 2. Medal
        // (1, 0) is never added, so it must read back as 0.
        a.addMedal(6, 0);
        a.addMedal(1, 2);
        a.writeToStore();

        // reset(true) clears the in-memory state, so everything asserted next must come from the
        // store.
        a.reset(true);
        assertTrue(a.readFromStore());

        assertTrue(a.isAchievementCompleted(Achievements.ACHIEVEMENTS_ID_GOLD_IN_GP));
        assertFalse(a.isAchievementCompleted(Achievements.ACHIEVEMENTS_ID_WIN_RACE));
        assertEquals(2, a.getNumberOfMedals(6, 0));
        assertEquals(1, a.getNumberOfMedals(1, 2));
        assertEquals(0, a.getNumberOfMedals(1, 0));
    }

    @Test
    public void careerSurvives() {
        Engine.m_Engine = new Engine();
        Engine.m_Engine.Init();
        Career.reset();
        // The engine is built and initialised, and its mission manager started, before the
        // nationality is set, since the career's mission state lives there.
        Engine.m_Engine.GetMissionManager().Start();
        Engine.m_Engine.GetMissionManager().m_nNationality = 3;
        Career.raceID = 24;
        Career.bikeID = 1;
        Career.chickID = 2;
        Career.perfectLaps = 5;
        for (int race = 0; race < 24; race++)
            Career.GenerateResultsForRace(race);
        Career.worldCupScore[7] = 14;
        int[][] scores = new int[Career.racesScore.length][];
        // Each row is cloned, not just the outer array, so the expected scores stay fixed even if
        // reset or the read refill the same row arrays.
        for (int race = 0; race < scores.length; race++)
            scores[race] = Career.racesScore[race].clone();
        Career.writeToStore();

        Career.reset();
        // Nationality is zeroed, so reading back 3 can only come from the store.
        Engine.m_Engine.GetMissionManager().m_nNationality = 0;
        Career.readFromStore();

        assertEquals(0, Engine.m_Engine.GetMissionManager().m_nCurrentMission);
        assertEquals(3, Engine.m_Engine.GetMissionManager().m_nNationality);
        assertEquals(24, Career.raceID);
        assertEquals(1, Career.bikeID);
        assertEquals(2, Career.chickID);
        assertEquals(5, Career.perfectLaps);
        assertEquals(14, Career.worldCupScore[7]);
        assertArrayEquals(scores, Career.racesScore);
    }
}
