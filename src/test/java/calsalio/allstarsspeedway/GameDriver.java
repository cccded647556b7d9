/*
 * Stands in for the device: the constructor registers the game's sounds with ShadowMediaPlayer and
 * builds the activity, frames draws the DrawView onto a reusable bitmap, and the key and touch
 * methods call the view's handlers directly, each followed by frames so the game reacts. until and
 * run build on these, run turning one script word into one of those actions, and music and effects
 * read SoundEngine's private players by reflection. The bitmap is the only rendered output and is
 * overwritten every frame.
 */
package calsalio.allstarsspeedway;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.system.Platform;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;

/**
 * Does the device's part for the game under Robolectric: builds AppActivity, draws its DrawView
 * frame after frame on a bitmap canvas and feeds it keys and taps.
 */
public class GameDriver {
    /**
     * Each raw sound is registered with ShadowMediaPlayer, which otherwise has no media for a
     * player's data source.
     */
    static final int[] SOUNDS = {R.raw.beep_start_1, R.raw.beep_start_2, R.raw.crowd_1, R.raw.item,
            R.raw.mainmenu, R.raw.powerup, R.raw.select, R.raw.select2, R.raw.snow_skate_1,
            R.raw.snow_skate_2, R.raw.uuuaaa};

    public final ActivityController<AppActivity> controller;
    public final AppActivity activity;
    public final Bitmap frame;
    private final Canvas canvas;

    /** Registers the sounds, then builds and resumes the activity; no frame is drawn yet. */
    public GameDriver(int width, int height) {
        // Each sound gets a 250 ms length and no preparation delay.
        for (int id : SOUNDS)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://calsalio.allstarsspeedway/" + id),
                    new ShadowMediaPlayer.MediaInfo(250, 0));
        // Set before the activity is built, so nothing started during setup sees another value.
        Platform.STEP_DELTA_TIME_IN_MS = 40;
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // The bitmap's size is the one the test asks for; the game draws on it through onDraw.
        frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(frame);
    }

    /** Wall-clock ms that each frame takes at least, as a device's frame rate; 0 runs unpaced. */
    public long frameMillis;

    /** Each frame starts from the black window background, as on a device. */
    public void frames(int n) {
        // Stops early once the activity is finishing, so no frame is drawn after the game exits.
        for (int i = 0; i < n && !activity.isFinishing(); i++) {
            // The deadline is taken before drawing, so drawing time counts toward frameMillis.
            long end = System.currentTimeMillis() + frameMillis;
            frame.eraseColor(Color.BLACK);
            activity.drawView.onDraw(canvas);
            try {
                Thread.sleep(Math.max(0, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs frames until the current screen is of the given class, at most max frames. */
    public boolean until(Class<?> screen, int max) {
        for (int i = 0; i < max && !activity.isFinishing(); i++) {
            // The check comes before each frame, so an already current screen returns true with no
            // frame drawn.
            if (screen.isInstance(UIScreen.GetCurrentScreen()))
                return true;
            frames(1);
        }
        // One last check after the final frame.
        return screen.isInstance(UIScreen.GetCurrentScreen());
    }

    public void keyDown(int keyCode) {
        activity.drawView.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    public void keyUp(int keyCode) {
        activity.drawView.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Presses and releases the key a frame apart, then runs a frame for the release. */
    public void key(int keyCode) {
        keyDown(keyCode);
        frames(1);
        keyUp(keyCode);
        frames(1);
    }

    public void touch(int x, int y, boolean down) {
        // Down time, event time and meta state are all 0; only the action and position vary.
        MotionEvent e = MotionEvent.obtain(0, 0, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, x, y, 0);
        activity.drawView.onTouch(activity.drawView, e);
        // Recycled once handled, since obtain takes it from a pool.
        e.recycle();
    }

    /** Down, a frame, up, a frame. */
    public void tap(int x, int y) {
        touch(x, y, true);
        frames(1);
        touch(x, y, false);
        frames(1);
    }

    /** The class of the current screen, or "race" when none is open and a race runs. */
    public String screen() {
        UIScreen s = UIScreen.GetCurrentScreen();
        if (s != null)
            return s.getClass().getSimpleName();
        // A generalGameMode of 4 is reported as a running race.
        return ApplicationData.getGame() != null && ApplicationData.getGame().generalGameMode == 4 ? "race" : "none";
    }

    /** SoundEngine's music player, or null while it has none. */
    public static MediaPlayer music() {
        return (MediaPlayer) sound("musicPlayer");
    }

    /** SoundEngine's effect players by slot, each null while dropped. */
    public static MediaPlayer[] effects() {
        return (MediaPlayer[]) sound("players");
    }

    private static Object sound(String field) {
        try {
            // The private field is looked up by name, so a renamed field fails with an
            // AssertionError.
            Field f = ApplicationData.soundEngine.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(ApplicationData.soundEngine);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public void shot(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            frame.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    static int keyCode(String word) {
        switch (word) {
            case "UP": return KeyEvent.KEYCODE_DPAD_UP;
            case "DOWN": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "LEFT": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "RIGHT": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "FIRE": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "SOFT1": return KeyEvent.KEYCODE_SOFT_LEFT;
            case "SOFT2": return KeyEvent.KEYCODE_SOFT_RIGHT;
            // -1 marks a word that is no key; run relies on it.
            default: return -1;
        }
    }

    /**
     * Runs one script word: a frame count, a key (held with +, let go with -), a tap x,y,
     * shot:NAME into shotDir or interrupt (onPause, a frame, onResume, a frame).
     */
    public void run(String word, File shotDir) throws IOException {
        // The order of the tests matters: digits-only words are frame counts before the x,y form
        // is tried, and the hold and release forms check that the word without its last character
        // is a key, so FIRE+ holds FIRE while any other word ending in + falls through to the
        // error.
        if (word.matches("\\d+")) {
            frames(Integer.parseInt(word));
        } else if (word.matches("\\d+,\\d+")) {
            String[] xy = word.split(",");
            tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
        } else if (word.startsWith("shot:")) {
            shot(new File(shotDir, word.substring(5) + ".png"));
        } else if (word.endsWith("+") && keyCode(word.substring(0, word.length() - 1)) >= 0) {
            keyDown(keyCode(word.substring(0, word.length() - 1)));
            frames(1);
        } else if (word.endsWith("-") && keyCode(word.substring(0, word.length() - 1)) >= 0) {
            keyUp(keyCode(word.substring(0, word.length() - 1)));
            frames(1);
        } else if (word.equals("interrupt")) {
            // Pausing and resuming through the controller runs the activity's lifecycle callbacks,
            // with a frame drawn in between and after.
            controller.pause();
            frames(1);
            controller.resume();
            frames(1);
        } else if (keyCode(word) >= 0) {
            key(keyCode(word));
        } else {
            throw new IllegalArgumentException("unknown script word: " + word);
        }
    }
}
