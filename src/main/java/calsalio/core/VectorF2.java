/*
 * Holds a mutable float pair and converts between vectors and the game's angles; the static
 * methods write into or read from the caller's vector, creating none.
 */
package calsalio.core;

/**
 * 2D vector. Angles are in degrees in the riding convention: the move for angle a points along
 * (sin a, cos a), so -90 moves left (-x), 0 down (+y), 90 right and 180 up. VectorFromAngle gives
 * that move with x negated, (-sin a, cos a), which Bike negates back.
 */
public class VectorF2
{
	public float x, y;

	public VectorF2()
	{
	}

	/**
	 * Scales the vector to length 1 and returns its length before; a zero vector stays zero.
	 */
	public float Normalize()
	{
		float fLength = (float)Math.sqrt(x*x + y*y);
		// Skipping the division keeps a zero vector from turning into NaN.
		if(fLength > 0.0f)
		{
			x /= fLength;
			y /= fLength;
		}
		return fLength;
	}

	// Writes (-sin a, cos a) into vOut, a in degrees
	public static void VectorFromAngle(float fAngle, VectorF2 vOut)
	{
		double dRad = Math.toRadians(fAngle);
		vOut.x = -(float)Math.sin(dRad);
		// 90 degrees gives (-1, 0) and 0 gives (0, 1).
		vOut.y = (float)Math.cos(dRad);
	}

	/**
	 * The angle in degrees, -180 to 180, whose move (sin a, cos a) points along v.
	 */
	public static float AngleFromVector(VectorF2 v)
	{
		return (float)Math.toDegrees(MathExt.atan2(v.x, v.y));
	}
}
