package calsalio.system;

import android.graphics.Canvas;

import calsalio.graphic2d.Graphic2D;

/**
 * Holds held-direction flags and reports the drawing size.
 */
public class MainCanvas
{
    private boolean NokiaUIAvailable = false;
	public boolean firstCanvasFrame = true;
	public boolean isForeground = true;
	/**
	 * Plain public flags returned as-is by the Is...Pressed getters below.
	 */
	public boolean isLeftPressed = false;
	public boolean isRightPressed = false;
	public boolean isUpPressed = false;
	public boolean isDownPressed = false;
	
	public void Repaint()
	{
	}
	
	public int GetHeight()
	{	
		// Uses the current draw canvas when one is set, and Platform.BASE_DISPLAY_HEIGHT
		// otherwise, for example before the first frame is drawn.
		return Graphic2D.GetDrawContext() != null ? Graphic2D.GetDrawContext().getHeight() : Platform.BASE_DISPLAY_HEIGHT;		
	}
	
	public int GetWidth()
	{
		// Same fallback as GetHeight, using Platform.BASE_DISPLAY_WIDTH.
		return Graphic2D.GetDrawContext() != null ? Graphic2D.GetDrawContext().getWidth() : Platform.BASE_DISPLAY_WIDTH;		
	}

	public Canvas GetGraphics() {
		return null;
	}
	
	public void FlushGraphics() {}

	public void CheckNokia(){}
	
	// Method returning true if the key is left
	public boolean IsLeftPressed()
	{
	    return isLeftPressed;
	}

	// Method returning true if the key is right
	public boolean IsRightPressed()
	{
	    return isRightPressed;
	}

	// Method returning true if the key is up
	public boolean IsUpPressed()
	{
	    return isUpPressed;
	}

	public int getGameAction(int nKey)
	{
	    return 0;
	}

	// Method returning true if the key is down
	public boolean IsDownPressed()
	{
	    return isDownPressed;
	}
	public boolean isShown()
	{
		return false;
	}

}
