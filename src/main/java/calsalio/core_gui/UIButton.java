/*
 * Holds a button's rectangle, look and state in public fields that screens set directly.
 * ckeckTouch tests a point against the rectangle, and draw passes the top-left corner to drawAt,
 * which picks the texture from the state flags and layers the first plane texture and caption over
 * it; subclasses override draw to move that corner.
 */
package calsalio.core_gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;

/**
 * A rectangular button of a screen: up to three textures (normal, select, inactive), an optional
 * texture on top and an optional caption.
 */
public class UIButton 
{
	public int left;
	public int top;
	public int right;
	public int bottom;
	
	/**
	 * Indexed 0 normal, 1 select, 2 inactive; a null entry draws nothing.
	 */
	public CGTexture[] textures = new CGTexture[3];
	public CGTexture firstPlaneTexture = null;
	
	public String caption = null;
	public int fontID = 0;
	public boolean blinkMode = false;
	
	public boolean isVisible = true;
	public boolean isActive = true;
	public boolean isSelected = false;
	public boolean isChecked = false;
	
	protected int buttonID = 0;

	public UIButton()
	{
	}
	
	/**
	 * Sets only the rectangle, so the textures stay null and only the first plane texture and
	 * caption can show.
	 */
	public UIButton(int left, int top, int right, int bottom, int buttonID)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.buttonID = buttonID;
	}
	
	public UIButton(int left, int top, String csNormalTexture, String csSelectTexture, String csInactiveTexture, int buttonID)
	{
		this(left, top, TextureManager.AddTexture(csNormalTexture), TextureManager.AddTexture(csSelectTexture),
				TextureManager.AddTexture(csInactiveTexture), buttonID);
	}
	
	/**
	 * The rectangle takes the normal texture's size.
	 */
	public UIButton(int left, int top, CGTexture NormalTexture, CGTexture SelectTexture, CGTexture InactiveTexture, int buttonID)
	{
		// NormalTexture is read here for the size, so it must not be null; the other two may be.
		this(left, top, left + NormalTexture.GetWidth(), top + NormalTexture.GetHeight(), buttonID);
		textures[0] = NormalTexture;
		textures[1] = SelectTexture;
		textures[2] = InactiveTexture;
	}
	
	public int getID()
	{
		return buttonID;
	}
	
	/**
	 * Only a visible, active button is hit; the right and bottom edges are outside.
	 */
	public boolean ckeckTouch(int x, int y)
	{
		// For left 10 and right 50, x 49 hits and x 50 misses.
		return isVisible && isActive && x >= left && x < right && y >= top && y < bottom;
	}
	
	public void setSelect(boolean selected)
	{
		isSelected = selected;
	}
	
	public boolean getSelect()
	{
		return isSelected;
	}
	
	public void setCheck(boolean checked)
	{
		isChecked = checked;
	}
	
	public boolean getCheck()
	{
		return isChecked;
	}
	
	public void setVisible(boolean visible)
	{
		isVisible = visible;
	}
	
	public void setCaption(String text)
	{
		caption = text;
	}
	
	public void setFontID(int id)
	{
		fontID = id;
	}
	
	public void setBlink(boolean blink)
	{
		blinkMode = blink;
	}
	
	/**
	 * Moves the button vertically, keeping its height.
	 */
	public void setTop(int y)
	{
		// Bottom moves first because it needs the old top: top 100, bottom 140 and setTop(120)
		// give bottom 160.
		bottom += y - top;
		top = y;
	}
	
	/**
	 * The texture for the current state: inactive, else select while selected or checked, else
	 * normal.
	 */
	protected CGTexture currentTexture()
	{
		if (!isActive) return textures[2];
		// A checked button keeps the select look even when not selected, but an inactive one shows
		// only its inactive texture.
		if (isSelected || isChecked) return textures[1];
		return textures[0];
	}
	
	public void draw()
	{
		if (isVisible)
		{
			drawAt(left, top);
		}
	}
	
	/**
	 * Draws the button with its top left corner at x, y: the state's texture, the first plane
	 * texture and the caption centred, blinking as in UICheckButton.
	 */
	protected void drawAt(int x, int y)
	{
		CGTexture tex = currentTexture();
		if (tex != null) Graphic2D.DrawImage(tex, x, y, 20);
		if (firstPlaneTexture != null) Graphic2D.DrawImage(firstPlaneTexture, x, y, 20);
		
		if ((caption != null) && (caption.length() > 0))
		{
			// In blink mode the caption shows for the first 350 ms of every 700.
			if (!blinkMode || ApplicationData.getAppTime() % 700 < 350)
				Utils.drawString(caption, x + (right - left) / 2, y + (bottom - top) / 2, 3, fontID);
		}
	}
}
