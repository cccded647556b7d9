/*
 * Runs the game from a word script given as a system property and prints the screen reached after
 * each word. Before the run, the app's private files are restored from target/play/files, and
 * afterwards they are saved back there, so separate runs continue one game. GameDriver.run handles
 * each word and gets the play directory.
 */
package calsalio.allstarsspeedway;

import calsalio.system.Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The start: mvn test -Dtest=Play -Dplay="SCRIPT" [-Dplay.size=WxH]. Follows the script word by
 * word and prints the current screen after each, each frame taking at least its 40 ms of wall
 * time as on a device; the app's private files live in target/play/files between runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    @Test
    public void play() throws IOException {
        File playDir = new File("target/play");
        File saved = new File(playDir, "files");
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        copy(saved, files);

        String size = System.getProperty("play.size", "");
        // An unset or empty size falls back to 480x320. A value with no x in it makes wh[1] throw.
        String[] wh = (size.isEmpty() ? "480x320" : size).split("x");
        GameDriver game = new GameDriver(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]));
        game.frameMillis = Platform.STEP_DELTA_TIME_IN_MS;
        game.frames(1);
        for (String word : System.getProperty("play", "").trim().split("\\s+")) {
            // An empty property splits into a single empty word, which is skipped. Once the
            // activity is finishing, the rest of the script is ignored.
            if (word.isEmpty() || game.activity.isFinishing())
                continue;
            game.run(word, playDir);
            System.out.println(word + " -> " + game.screen());
        }
        // This line is reached only if no word threw, so a run that fails keeps the earlier save.
        copy(files, saved);
    }

    /** Leaves in to exactly the files that from holds. */
    private static void copy(File from, File to) throws IOException {
        to.mkdirs();
        // Emptying the target first means files deleted during the run also disappear from the
        // copy.
        for (File f : to.listFiles())
            f.delete();
        File[] list = from.listFiles();
        // With no source directory, as on the very first run, the target is left empty.
        if (list == null)
            return;
        for (File f : list)
            if (f.isFile())
                Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
