/*
 * Compares the current draw context's height and width through Graphic2D; a square canvas counts
 * as landscape, not portrait.
 */
package calsalio.core_gui;

import android.graphics.Canvas;

import calsalio.graphic2d.Graphic2D;

public class Interface2D
{
	/**
	 * True while the drawing canvas is taller than it is wide; the game then asks to turn the
	 * device sideways.
	 */
	public static boolean checkIsPortrait()
	{
		Canvas c = Graphic2D.GetDrawContext();
		return c.getHeight() > c.getWidth();
	}
}
