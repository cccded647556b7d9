/*
 * Moves the inherited button drawing by a time-based offset: draw asks animOffset for a triangle
 * wave over the app clock and passes the shifted corner to drawAt, while the touch rectangle stays
 * put.
 */
package calsalio.core_gui;

import calsalio.core.ApplicationData;
import calsalio.graphic2d.CGTexture;

/**
 * An arrow button that moves a little back and forth along x, towards the side setAnimDir gives,
 * while its screen is the current one.
 */
public class UIAnimatedButtonH extends UIButton 
{
	/** One back-and-forth movement takes this long. */
	static final int ANIM_PERIOD_MS = 600;
	
	/**
	 * Null until setScreen; until then the button moves only while no screen is current.
	 */
	protected UIScreen screen = null;
	protected float animDir = 1.0f;
	
	public UIAnimatedButtonH(int x, int y, CGTexture NormalTexture, CGTexture SelectTexture, int buttonID)
	{
		super(x, y, NormalTexture, SelectTexture, NormalTexture, buttonID);
	}
	
	public void setScreen(UIScreen s)
	{
		screen = s;
	}
	
	public void setAnimDir(float dir)
	{
		animDir = dir;
	}
	
	/**
	 * The offset runs from 0 to a sixth of the given size and back, on the animDir side.
	 */
	protected int animOffset(int size)
	{
		if (screen != UIScreen.GetCurrentScreen()) return 0;
		long t = ApplicationData.getAppTime() % ANIM_PERIOD_MS;
		long half = ANIM_PERIOD_MS / 2;
		// At t 150 the phase is 150 / 300 = 0.5, so a 60-wide button moves 60 * 0.5 / 6 = 5
		// pixels.
		float phase = (t < half ? t : ANIM_PERIOD_MS - t) / (float) half;
		return (int) (animDir * phase * size / 6);
	}
	
	public void draw()
	{
		if (isVisible)
		{
			drawAt(left + animOffset(right - left), top);
		}
	}
}
