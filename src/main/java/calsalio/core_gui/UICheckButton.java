/*
 * A button that shows its checked state instead of a pressed look. setSelect ignores its argument
 * and always clears isSelected, while setCheck and getCheck keep a separate checked flag. When the
 * button is visible, draw picks one texture: index 2 if the button is inactive, otherwise index 1
 * if checked or index 0 if not. It then draws firstPlaneTexture over it and the caption centred in
 * the button rectangle.
 */
package calsalio.core_gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;

public class UICheckButton extends UIButton 
{
	public UICheckButton()
	{
		super();
	}
	
	public UICheckButton(int left, int top, int right, int bottom, int buttonID)
	{
		super(left, top, right, bottom, buttonID);
	}
	
	public UICheckButton(int left, int top, String csNormalTexture, String csSelectTexture, String csInactiveTexture, int buttonID)
	{
		super(left, top, csNormalTexture, csSelectTexture, csInactiveTexture, buttonID);
	}
	
	public UICheckButton(int left, int top, CGTexture NormalTexture, CGTexture SelectTexture, CGTexture InactiveTexture, int buttonID)
	{
		super(left, top, NormalTexture, SelectTexture, InactiveTexture, buttonID);
	}

	public void setSelect(boolean selected)
	{
		// Whatever is passed in, the flag is cleared, so getSelect returns false after any call
		// made through this class.
		isSelected = false; // We do not want this to be painted as a pressed button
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

	public void draw()
	{
		if (isVisible)
		{ 					  	    	
	        // An inactive button always shows texture 2, whatever its checked state.
	        if (!isActive)
	        	{ if (textures[2] != null) Graphic2D.DrawImage(textures[2], left, top, 20); }
	        else
	        {
	        	if (!isChecked) { if (textures[0] != null) Graphic2D.DrawImage(textures[0], left, top, 20); }
	        	else { if (textures[1] != null) Graphic2D.DrawImage(textures[1], left, top, 20); }
	        }
		
	        // The foreground texture is drawn after the state texture so that it sits on top of
	        // it.
	        if (firstPlaneTexture != null) Graphic2D.DrawImage(firstPlaneTexture, left, top, 20);
            
            if ((caption != null) && (caption.length() > 0)) 
            {
            	if (blinkMode)
            	{
                   // In blink mode the caption shows for the first 350 of every 700 units of
                   // application time. For example, a time of 1200 gives 500, so the caption is
                   // hidden on that frame.
                   long valw = ApplicationData.getAppTime() % 700;
            		if (valw < 350) { Utils.drawString(caption, (left + right) / 2, (top + bottom) / 2, 3, fontID); }
            	}
            	else
            	{
            		Utils.drawString(caption, (left + right) / 2, (top + bottom) / 2, 3, fontID); 
            	}
            }
		}
	}

}
