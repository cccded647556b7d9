/*
 * Pins down VectorF2's angle convention through move, which is VectorFromAngle with x negated: -90
 * points left, 0 down the screen (y 1), 90 right and 180 up. The tests check those headings, that
 * AngleFromVector undoes move whatever the length, and that Normalize hands back the old length.
 */
package calsalio.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The angle convention Bike rides by: its move is VectorFromAngle with x negated. */
public class VectorF2Test {
    private static float[] move(float angle) {
        VectorF2 v = new VectorF2();
        VectorF2.VectorFromAngle(angle, v);
        return new float[] {-v.x, v.y};
    }

    @Test
    public void startAngleMovesLeftAndSteeringLeftTurnsDownTheScreen() {
        assertArrayEquals(new float[] {-1, 0}, move(-90), 1e-6f);
        assertArrayEquals(new float[] {-0.70710677f, 0.70710677f}, move(-45), 1e-6f);
        assertArrayEquals(new float[] {0, 1}, move(0), 1e-6f);
        assertArrayEquals(new float[] {1, 0}, move(90), 1e-6f);
        assertArrayEquals(new float[] {0, -1}, move(180), 1e-6f);
    }

    @Test
    public void angleFromVectorIsTheAngleWhoseMovePointsAlongIt() {
        // Runs -170, -145 and so on up to 155, all inside (-180, 180), so each expected angle
        // compares directly; the factor 7 shows that length does not change the angle.
        for (float a = -170; a < 180; a += 25) {
            VectorF2 v = new VectorF2();
            v.x = move(a)[0] * 7;
            v.y = move(a)[1] * 7;
            assertEquals(a, VectorF2.AngleFromVector(v), 1e-3f);
        }
    }

    @Test
    public void normalizeReturnsTheLengthBeforeAndLeavesZeroAtZero() {
        VectorF2 v = new VectorF2();
        v.x = 3;
        v.y = -4;
        assertEquals(5, v.Normalize(), 1e-6f);
        assertArrayEquals(new float[] {0.6f, -0.8f}, new float[] {v.x, v.y}, 1e-6f);
        VectorF2 zero = new VectorF2();
        assertEquals(0, zero.Normalize(), 0);
        assertArrayEquals(new float[] {0, 0}, new float[] {zero.x, zero.y}, 0);
    }
}
