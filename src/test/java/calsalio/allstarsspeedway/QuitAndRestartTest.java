/*
 * Checks that quitting saves the game and a fresh start restores it. The first start runs on
 * defaults with an empty files directory. The test changes options, starts a career, fills in
 * results and records, then quits through the menu. A new process is imitated by resetting the
 * static fields it would begin with, so the values seen after the second start can only come from
 * the saved files. Finally, the options' reset data item must bring back the defaults and remove
 * the stored career.
 */
package calsalio.allstarsspeedway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import calsalio.alpineski.Engine;
import calsalio.core.ApplicationData;
import calsalio.gui.Achievements;
import calsalio.gui.Career;
import calsalio.gui.CareerScreen;
import calsalio.gui.ChooseNationality;
import calsalio.gui.EditChampionshipsUserName;
import calsalio.gui.Game;
import calsalio.gui.MainMenu;
import calsalio.gui.MasterSoundSwitch;
import calsalio.gui.ResetAppDataTB;
import calsalio.gui.SelectGameMode;
import calsalio.system.DrawView;
import calsalio.system.Options;
import calsalio.system.SoundEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;

/**
 * A first start with no saved files runs on defaults; Quit saves options, best times, achievements
 * and career; a fresh start reads them back and the championship menu continues the career;
 * options' reset data then clears them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuitAndRestartTest {
    /**
     * OK and BACK are the left and right soft keys, which accept and go back on these screens.
     */
    static final int FIRE = KeyEvent.KEYCODE_DPAD_CENTER, UP = KeyEvent.KEYCODE_DPAD_UP,
            DOWN = KeyEvent.KEYCODE_DPAD_DOWN, LEFT = KeyEvent.KEYCODE_DPAD_LEFT, RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT,
            OK = KeyEvent.KEYCODE_SOFT_LEFT, BACK = KeyEvent.KEYCODE_SOFT_RIGHT;

    /** Language, sound on, splash and loading: to the main menu. */
    private static GameDriver start() {
        GameDriver game = new GameDriver(480, 320);
        game.frames(2);
        game.key(FIRE);
        assertTrue(game.until(MasterSoundSwitch.class, 20));
        game.key(OK);
        // The splash and loading may take up to 600 frames.
        assertTrue(game.until(MainMenu.class, 600));
        return game;
    }

    @Test
    public void quitSavesAFreshStartContinuesAndResetClears() throws Exception {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // The test needs an empty files directory so that the first start really runs on defaults.
        assertEquals(0, files.list().length);
        GameDriver game = start();
        assertFalse(Game.isAnyGameStored());
        // 120000 is the track 0 best time with nothing saved. The reset at the end must bring this
        // value back.
        assertEquals(120000, ApplicationData.bestScores.getTrackBestResult(0));
        assertEquals(0, ApplicationData.achievements.getNumberOfMedals(0, 0));

        // options: volume low -> medium, vibration on
        game.key(DOWN);
        game.key(DOWN);
        game.key(FIRE);
        game.key(FIRE);
        game.key(DOWN);
        game.key(FIRE);
        assertEquals(SoundEngine.SOUND_VOLUME_MEDIUM, SoundEngine.soundVolume);
        assertTrue(Options.Vibration);
        game.key(BACK);

        // a new career: hint, "AB" after the offered name, '#' takes the B off, second nationality
        game.key(DOWN);
        game.key(FIRE);
        game.key(FIRE);
        game.key(FIRE);
        game.key(FIRE);
        game.key(RIGHT);
        game.key(FIRE);
        for (int key : new int[] {UP, LEFT, LEFT, FIRE})
            game.key(key);
        game.key(OK);
        assertTrue(game.until(ChooseNationality.class, 5));
        // With the B removed, the name is the offered one with an A added.
        assertEquals("PlayerA", EditChampionshipsUserName.playerNick);
        game.key(RIGHT);
        game.key(OK);
        assertTrue(game.until(CareerScreen.class, 5));
        String nick = EditChampionshipsUserName.playerNick;
        // what the first block of four races would leave (a script cannot ride a race)
        for (int race = 0; race < 4; race++)
            Career.GenerateResultsForRace(race);
        // raceID 3 is what gets saved, and after the restart the career screen must show 4.
        Career.raceID = 3;
        // A best time on track 0 is written under the player's name so that the name is also
        // checked after the restart.
        ApplicationData.bestScores.setBestRecord(0, nick, 83456);
        SelectGameMode.selectedGameMode = SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS;
        ApplicationData.achievements.completeAchievment(Achievements.ACHIEVEMENTS_ID_WIN_RACE);
        ApplicationData.achievements.addMedal(0, 1);
        // This keeps the old array. The reset below assigns Career.racesScore a new one, so this
        // reference still holds the scores that were saved.
        int[][] scores = Career.racesScore;

        game.key(BACK);
        game.key(BACK);
        assertTrue(game.until(MainMenu.class, 5));
        game.key(UP);
        game.key(FIRE);
        game.key(OK);
        // Confirming Quit finishes the activity, and all four save files must then exist and be
        // non-empty.
        assertTrue(game.activity.isFinishing());
        for (String name : new String[] {"Configuration", "BestResults", "Achievements", "Career"})
            assertTrue(name, new File(files, name).length() > 0);

        // a new process: the start flags and the saved state as the classes begin them
        setStatic(ApplicationData.class, "firstTimeInit", true);
        setStatic(DrawView.class, "m_bWaitForStart", true);
        Options.Vibration = false;
        SoundEngine.soundVolume = SoundEngine.SOUND_VOLUME_LOW;
        EditChampionshipsUserName.playerNick = null;
        ApplicationData.bestScores = null;
        ApplicationData.achievements = new Achievements();
        Engine.m_Engine = null;
        Career.raceID = 0;
        // A zeroed table sized as GP races times Grand Prix by users, as a new process would start
        // with.
        Career.racesScore = new int[Career.NR_OF_GP_RACES * Career.NR_OF_CHASMPIONSHIPS_GP][Career.NR_OF_CHASMPIONSHIPS_USERS];

        game = start();
        assertEquals(SoundEngine.SOUND_VOLUME_MEDIUM, SoundEngine.soundVolume);
        assertTrue(Options.Vibration);
        assertEquals(83456, ApplicationData.bestScores.getTrackBestResult(0));
        assertEquals(nick, ApplicationData.bestScores.getTrackBestResultNick(0));
        assertTrue(ApplicationData.achievements.isAchievementCompleted(Achievements.ACHIEVEMENTS_ID_WIN_RACE));
        assertEquals(1, ApplicationData.achievements.getNumberOfMedals(0, 1));

        game.key(DOWN);
        game.key(FIRE);
        assertTrue(game.until(SelectGameMode.class, 5));
        // A stored career must be found from the files alone, since the static fields were
        // cleared.
        assertTrue(Game.isAnyGameStored());
        game.key(FIRE);
        assertTrue(game.until(CareerScreen.class, 5));
        assertEquals(4, Career.raceID);
        assertEquals(nick, EditChampionshipsUserName.playerNick);
        // Nationality 1 is the second one, picked with RIGHT before the quit.
        assertEquals(1, Engine.m_Engine.GetMissionManager().m_nNationality);
        // The restored table is compared by content with the array kept before the quit.
        assertArrayEquals(scores, Career.racesScore);

        // options' reset data: best times, achievements and career are gone
        game.key(BACK);
        game.key(BACK);
        game.key(DOWN);
        game.key(DOWN);
        game.key(FIRE);
        for (int i = 0; i < 3; i++)
            game.key(DOWN);
        // Three DOWNs in the options menu reach the reset data item, and FIRE opens its
        // confirmation.
        game.key(FIRE);
        assertTrue(game.until(ResetAppDataTB.class, 5));
        // OK confirms the reset and returns to the options screen.
        game.key(OK);
        assertTrue(game.until(Options.class, 5));
        assertEquals(120000, ApplicationData.bestScores.getTrackBestResult(0));
        assertFalse(ApplicationData.achievements.isAchievementCompleted(Achievements.ACHIEVEMENTS_ID_WIN_RACE));
        assertEquals(0, ApplicationData.achievements.getNumberOfMedals(0, 1));
        assertFalse(Game.isAnyGameStored());
    }

    /**
     * Writes a static field by reflection, private ones included. Passing null as the target works
     * only because the field is static.
     */
    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
