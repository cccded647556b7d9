/*
 * Full-screen dialog that fills the screen with one colour and shows a caption, text split into
 * lines on "+" to the screen width, and an optional picture or frame animation under the text,
 * with OK and Cancel soft buttons. The constructors set the size first, then init splits the text.
 * Each draw picks the animation frame from the screen's life time and centres text plus picture
 * vertically.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Log;
import calsalio.core.Utils;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.system.ObjectsCache;

import java.util.Vector;

public class YesNoDialogBox extends MainScreen
{
	private int backgroundColor;
	private String captionText;
	private Vector textLines = new Vector();
	private int currentFrame = 0;
	/**
	 * Milliseconds each animation frame stays on screen.
	 */
	private long speed = 0;

	/**
	 * Picture drawn under the text; in animation mode draw replaces it with the current frame.
	 */
	private CGTexture image = null;
	private CGTexture [] animation = null;

	public YesNoDialogBox(String caption, String main, int color)
	{
		super();
		// Width must be set before init, which splits the text to fit it.
		width = ApplicationData.screenWidth;
		height = ApplicationData.screenHeight;
		init(caption, main, color);
	}

	public YesNoDialogBox(String caption, String main, int color, String imgName)
	{
		super();
		width = ApplicationData.screenWidth;
		height = ApplicationData.screenHeight;
		init(caption, main, color);
		try
		{
			// A failed load is only logged; image stays null and only the text is shown.
			image = TextureManager.AddTexture(imgName);
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(Log.LOG_INFOS, "Could not load entry screeen image");
		}
	}

	public YesNoDialogBox(String caption, String main, int color, String imgName, int numFrames, long speed )
	{
		super();
		Log.DEBUG_LOG(Log.LOG_INFOS, "opening YesNoDialog box");
		width = ApplicationData.screenWidth;
		height = ApplicationData.screenHeight;

		init(caption, main, color);
		this.speed = speed;
		animation = new CGTexture [numFrames];
		try
		{
			for (int i = 0; i < numFrames; i++)
			{
				Log.DEBUG_LOG(Log.LOG_INFOS, "Loading anim frame: " + imgName + i + ".png");
				// Frame files are named from the base name plus the frame number, e.g. base
				// "intro" gives "intro0.png", "intro1.png" and so on; an exception stops loading
				// and leaves later frames null.
				animation[i] = TextureManager.AddTexture(imgName + i + ".png");
			}
		}
		catch (Exception e)
		{
			Log.DEBUG_LOG(Log.LOG_INFOS, "Could not load entry screeen aimation!");
		}
		// fall back to a single frame if any frame is missing
		boolean bIsOK = true;
		for (int i = 0; i < numFrames; i++)
		{
			if (animation[i] == null)
			{
				bIsOK = false;
				break;
			}
		}
		// If any frame is missing, only frame 0 is kept.
		if (!bIsOK)
		{
			animation = new CGTexture [1];
			animation[0] = TextureManager.AddTexture(imgName + 0 + ".png");
		}

		if ( animation [0] == null )
		{
			Log.DEBUG_LOG(Log.LOG_INFOS, "Could not load simple frame as well!");
		}
	}

	private void init(String caption, String main, int color)
	{
		Log.DEBUG_LOG(Log.LOG_INFOS, "Spliting text");
		backgroundColor = color;
		setCaption(caption);
		textLines = Utils.splitText(main, "+", width, 0);
		Log.DEBUG_LOG(Log.LOG_INFOS, "Done");
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a);
	}

	/**
	 * Left empty so the full-screen size from the constructor is kept.
	 */
	@Override
	public void updateSize()
	{
	}

	/**
		* Draws window background.
	*/
	@Override
	public void drawWindowBackground()
	{
		drawBottom = false;
		Graphic2D.SetColor(backgroundColor);
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
		if (ObjectsCache.menuBackground != null)
		Graphic2D.DrawImage(ObjectsCache.menuBackground,	ApplicationData.screenWidth>>1,ApplicationData.screenHeight>>1,3);
		
		if (drawTop)
		{
			if (ObjectsCache.topMenuBar != null)
				Graphic2D.DrawImage(ObjectsCache.topMenuBar, ApplicationData.screenWidth, 0, 24);
			if (ObjectsCache.menuTitle != null && ObjectsCache.topMenuBar != null)
				Graphic2D.DrawImage(ObjectsCache.menuTitle, ApplicationData.screenWidth,
						ObjectsCache.topMenuBar.GetHeight() / 2,
						24);
		}
		
		if (drawBottom && ObjectsCache.bottomMenuBar != null)
			Graphic2D.DrawImage(ObjectsCache.bottomMenuBar, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight, 33);
	}

	@Override
	public void drawWindowForeground()
	{

	}

	@Override
	public void draw()
	{
		if (animation != null)
		{
			// One frame every speed ms of the screen's life, e.g. 100 ms over 4 frames.
			currentFrame = (int)(lifeTime * 1000 / speed) % animation.length;
			image = animation[currentFrame];
		}

		int fontHeight = ApplicationData.defaultFont.getFontHeight();

		int yStart = 0;
		int yEnd = 0;

		// Centres the text lines plus picture as one block; e.g. height 480, 3 lines of 20 and a
		// 100-pixel picture give (480 - 60 - 100) / 2 = 160, so lines start at 160, 180 and 200.
		int yCenterAlign = ((this.height) - (textLines.size() * fontHeight) - ((image != null) ? image.GetHeight() : 0)) / 2;

		for(int i = 0; i < textLines.size(); i++)
		{
			yEnd = ((i * fontHeight)) + yStart + yCenterAlign;
			Utils.drawString((String)textLines.elementAt(i), (width >> 1), yEnd, 17, 0);
		}

		if (image != null)
		{
			// yEnd still holds the last line's y, so one more font height places the picture just
			// below it, at 220 in that example.
			yEnd += fontHeight;
			Graphic2D.DrawImage(image, (width >> 1), yEnd, 17);
		}
	}	
}
