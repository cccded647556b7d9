/*
 * Reuses the horizontal button's timing and direction but applies animOffset to the height and
 * subtracts it from top, so a positive animDir lifts the button.
 */
package calsalio.core_gui;

import calsalio.graphic2d.CGTexture;

/**
 * An arrow button that moves a little back and forth along y; a positive direction moves it up,
 * away from the list below an up arrow, a negative one down.
 */
public class UIAnimatedButtonV extends UIAnimatedButtonH 
{
	public UIAnimatedButtonV(int x, int y, CGTexture NormalTexture, CGTexture SelectTexture, int buttonID)
	{
		super(x, y, NormalTexture, SelectTexture, buttonID);
	}
	
	public void draw()
	{
		if (isVisible)
		{
			drawAt(left, top - animOffset(bottom - top));
		}
	}
}
