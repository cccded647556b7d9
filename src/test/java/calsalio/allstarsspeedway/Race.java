/*
 * Helpers shared by the race tests: key paths through the menus, the perfect start, waiting for
 * the results, reflection access to Bike and Engine fields, and the track's geometry. The oval is
 * modelled as a spine running from m_nTrackMinX to m_nTrackMaxX at y 500, with each turn centred
 * on one end of it. centreX, ridingWay and fromSpine all measure against that spine.
 */
package calsalio.allstarsspeedway;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import calsalio.alpineski.Bike;
import calsalio.alpineski.Engine;
import calsalio.gui.AfterRaceScreen;
import calsalio.gui.CareerScreen;
import calsalio.gui.MainMenu;

import java.lang.reflect.Field;

/** What the race tests share: the way to the main menu, the start, the ride, the bikes' state. */
public final class Race {
    static final int FIRE = KeyEvent.KEYCODE_DPAD_CENTER;

    /** English, sound off (FIRE is no), splash and loading. */
    static void toMainMenu(GameDriver g) {
        g.frames(1);
        g.key(FIRE);
        g.key(FIRE);
        assertTrue(g.until(MainMenu.class, 600));
    }

    /** A new career with the offered name and nationality, up to the career screen. */
    static void newCareer(GameDriver g) {
        toMainMenu(g);
        // DOWN selects the championship item, the FIREs go through the menus, and the left soft
        // key accepts the offered name before the final FIRE.
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_DOWN, FIRE, FIRE, FIRE, KeyEvent.KEYCODE_SOFT_LEFT, FIRE})
            g.key(key);
        assertTrue(g.until(CareerScreen.class, 5));
    }

    /** Runs the start signal to the green and fires at once, a perfect start. */
    public static void startAtGreen(GameDriver g) {
        // The wait is at most 200 frames. If the state never leaves ready-for-start, FIRE is
        // pressed anyway and the caller's later checks fail.
        for (int i = 0; i < 200 && Engine.m_Engine.GetState() == Engine.eState_ReadyForStart; i++)
            g.frames(1);
        g.key(FIRE);
    }

    /** Rides on to the results; an achievement popup holds them back for 3 s of wall time. */
    static boolean toResults(GameDriver g) {
        // The limit is 30 s of wall time rather than a frame count, because the popup holds for
        // wall time.
        long end = System.currentTimeMillis() + 30000;
        while (!(calsalio.core_gui.UIScreen.GetCurrentScreen() instanceof AfterRaceScreen) && System.currentTimeMillis() < end)
            g.frames(1);
        // Returns false on timeout. The check compares the screen's name rather than its type.
        return g.screen().equals("AfterRaceScreen");
    }

    static Bike[] bikes() {
        return (Bike[]) get(Engine.m_Engine, Engine.class, "m_Bike");
    }

    static float num(Bike b, String field) {
        Object v = get(b, Bike.class, field);
        // Booleans read as 1 or 0 and every number as a float, so flags and counters can share one
        // assertion style.
        return v instanceof Boolean ? ((Boolean) v ? 1 : 0) : ((Number) v).floatValue();
    }

    static void set(Bike b, String field, float value) {
        try {
            Field f = Bike.class.getDeclaredField(field);
            f.setAccessible(true);
            f.setFloat(b, value);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure is rethrown as an AssertionError, so the test fails at the
            // call site.
            throw new AssertionError(e);
        }
    }

    static Object get(Object o, Class<?> c, String field) {
        try {
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The turn centre nearest along the track: (minX..maxX clamp of x, 500). */
    static float centreX(float x) {
        // An x left of the spine maps to its left end and an x right of it to its right end.
        // Anywhere between, the turn centre is the point straight above or below on the spine.
        return Math.max(Engine.m_nTrackMinX, Math.min(Engine.m_nTrackMaxX, x));
    }

    /** Whether a move at this angle goes the riding way, counter-clockwise on screen round the oval. */
    static boolean ridingWay(float x, float y, float angle) {
        double a = Math.toRadians(angle);
        // On the straights centreX(x) is x, so the sign is that of sin(angle)·(y − 500). On the
        // top straight at y 220 with angle −90 this gives (−1)·(−280) = 280 > 0: the leftward way
        // that LapLineTest counts a lap for.
        return Math.sin(a) * (y - 500) + Math.cos(a) * (centreX(x) - x) > 0;
    }

    /** Distance from the oval's spine: 190 is the inner edge, 370 the outer one. */
    static double fromSpine(float x, float y) {
        // This is the distance to the nearest point of the spine segment. On a straight it is just
        // |y − 500|, so y 220 lies 280 out, between the two edges.
        return Math.hypot(x - centreX(x), y - 500);
    }
}
