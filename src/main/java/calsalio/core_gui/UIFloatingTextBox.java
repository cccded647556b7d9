/*
 * A text box that splits a string into lines and draws each line centred across the box. setText
 * splits the text with the current font, measures it and decides whether it must scroll. If it
 * must, setText splits it again with a width limit. onUpdate then moves scrollOffset while the up
 * or down key is held. draw clips to the box, can tile a framed background, and draws the lines
 * shifted by scrollOffset, or centred vertically when they fit. fontID should be set before
 * setText, because the text height is measured there.
 */
package calsalio.core_gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.graphic2d.Graphic2D;
import calsalio.system.ObjectsCache;
import calsalio.system.Platform;

import java.util.Vector;

public class UIFloatingTextBox
{
	/**
	 * Holds the String lines produced by Utils.splitText; draw casts each element back to String.
	 */
	private Vector textLines = new Vector();
		
	/**
	 * Set only by setText and compared with the box height to decide whether scrolling is needed.
	 */
	private int	textHeight = 0;						// The orignal text height

	/**
	 * Ranges from 0 downward: draw adds it to every line's y, so a negative value moves the text
	 * up.
	 */
	private float		scrollOffset = 0.0f;	    // Current scroll offset for the card

	/**
	 * The constructor's value lasts only until the first setText, which recomputes it from the
	 * text height.
	 */
	private boolean		scrollable = false;			// Should the text be scrollable	

		
	private final float SCROLL_SPEED = 30.0f;	    // Scroll scroll speed in pixels per second

	public boolean hasBackground = false;

	public int fontID = 0;

	private int positionX, positionY;
    private int width, height;
        

	public UIFloatingTextBox(boolean _scrollable, int x, int y, int w, int h)
	{
		positionX = x;
		positionY = y;
		width = w;
		height = h;

		scrollable = _scrollable;
	}


	public void setPositionY(int y)
	{
		positionY = y;
	}
   
    /**
     * Check for buttons use
     */
	public void onUpdate(float deltaTime)
	{
		if (scrollable)
		{
		   // Scrolling up is allowed only while the offset is below 0, so the first line cannot be
		   // pushed below its starting place.
		   if ((ApplicationData.isUpPressed()) && (scrollOffset < 0.0f)) scrollOffset += deltaTime * SCROLL_SPEED;
		   if (ApplicationData.isDownPressed())
		   {
		      // The lower limit is minus the height of the lines that do not fit. For example, 20
		      // lines, a box 100 high and a font 10 high give 10 visible lines, so the limit is
		      // -10*10 = -100.
		      int maxScrollValue = -ApplicationData.getFontByID(fontID).getFontHeight() * (textLines.size() - height / ApplicationData.getFontByID(fontID).getFontHeight());
		      if (scrollOffset > maxScrollValue) scrollOffset -= deltaTime * SCROLL_SPEED;
		   }
		}
	}
    
    /**
     * Break a string into lines at the given separator.
     */
    public void setText(String newText, String separator)
    {
    	 // A new text starts at its first line.
    	 scrollOffset = 0.0f;
    	 // The first split uses only the separator, so the text can be measured as written.
    	 textLines = Utils.splitText(newText, separator);
    	 // One font spacing is taken off because the last line needs no gap below it. For example,
    	 // 5 lines of height 12 with spacing 2 give 58.
    	 textHeight = textLines.size() * ApplicationData.getFontByID(fontID).getFontHeight() - ApplicationData.getFontByID(fontID).getFontSpacing();
   	     // check if scrolls are going to be needed...
		 if (checkIfScrollsAreNeeded())
		 {
		 	// Text that is too tall is split again with a width limit of the screen width minus
		 	// the frame margins. Its height is then recounted without the spacing adjustment.
		 	textLines = Utils.splitText(newText, separator, ApplicationData.screenWidth - Platform.WND_FRAME_MARGIN_LEFT - Platform.WND_FRAME_MARGIN_RIGHT);
        	textHeight = textLines.size() * ApplicationData.getFontByID(fontID).getFontHeight();
         }
    }

    public void setText(String newText)
    {
    	// "+" is the default line separator.
    	setText(newText, "+");
    }

    
    /**
     * Check if scroll is needed 
     */
    private boolean checkIfScrollsAreNeeded()
	{
		// Sets the scrollable field as well as returning it, so calling this changes how onUpdate
		// and draw behave.
		scrollable = (textHeight > height);
		return scrollable;
	}

	 /**
     * Draw the text card
     */
    public void draw()
	{
		int fontHeight = ApplicationData.getFontByID(fontID).getFontHeight();
		int yCenterAlign = 0;
		// Text that fits is centred vertically. For example, a box 100 high with 4 lines of height
		// 15 gives (100-60)/2 = 20. Scrollable text keeps 0 so that it starts at the top.
		if (!scrollable)yCenterAlign =  ((height - (textLines.size() * fontHeight)) / 2);
		
		// This margin clip limits only the background tiles; both branches below replace it before
		// any text is drawn.
		Graphic2D.SetClip( positionX + Platform.WND_MARGIN_LEFT , positionY + Platform.WND_MARGIN_TOP, width - Platform.WND_MARGIN_LEFT - Platform.WND_MARGIN_RIGHT , height - Platform.WND_MARGIN_TOP - Platform.WND_MARGIN_BOTTOM );
		if (hasBackground) 
		{ 
			drawTextBoxBackground( width, height );
			Graphic2D.SetClip(positionX + Platform.WND_FRAME_MARGIN_LEFT , positionY + Platform.WND_FRAME_MARGIN_TOP, width - Platform.WND_MARGIN_LEFT - Platform.WND_FRAME_MARGIN_RIGHT , height - Platform.WND_MARGIN_TOP - Platform.WND_FRAME_MARGIN_BOTTOM );	
		}
		
		else Graphic2D.SetClip( positionX , positionY + Platform.WND_FRAME_MARGIN_TOP, width, height - Platform.WND_MARGIN_TOP - Platform.WND_FRAME_MARGIN_BOTTOM );
			
		int clientAreaY = 0;
		
        for (int i = 0; i < textLines.size(); i++)
		{
			// Each line sits one font height below the previous one, shifted by the (non-positive)
			// scroll offset and the centring gap.
			int  yPosition =  (positionY + clientAreaY) + (i * fontHeight) + (int)scrollOffset + yCenterAlign;

			// Lines off the screen are skipped; lines only partly inside the box are trimmed by
			// the clip.
			if ( (yPosition >= 0) && (yPosition <= ApplicationData.screenHeight))
			{
			    if (!scrollable)
			    {
			      System.out.println(">>" + positionX + "," + width / 2);
				  // Both branches draw the line with its anchor at the horizontal middle of the
				  // box.
				  Utils.drawString((String)textLines.elementAt(i),positionX + width / 2 , yPosition, 17, fontID);
			    }
			    else
			    {
			      Utils.drawString((String)textLines.elementAt(i), positionX + width / 2, yPosition, 17, fontID);
			    }
			}
		}
		

	
		// The clip is reset to the full screen so that later drawing is not cut off.
		Graphic2D.SetClip(0, 0, ApplicationData.screenWidth , ApplicationData.screenHeight );
	}
    
    /**
     * Tiles a nine-piece frame across the box in whole tiles, using the size of element 0 for
     * every piece. Id 0 is top-left, 1 the top edge, 2 top-right, 3 bottom-left, 4 the bottom
     * edge, 5 bottom-right, 6 the left edge, 7 the right edge and 8 the fill.
     */
    private void drawTextBoxBackground(int w, int h)
	{
		// DrawBackground
		int numXElements = (width / ObjectsCache.backgroundElements[0].GetWidth());
		int numYElements = (height / ObjectsCache.backgroundElements[0].GetHeight());

		for (int x = 0; x < numXElements; x++)
		{
			for (int y = 0; y < numYElements; y++)
			{
				int elementID ;
				// The order of the checks matters: the top row is tested first, so a box only one
				// tile high uses only ids 0, 1 and 2.
				if (x == 0 && y == 0) elementID = 0;
				else if (x == (numXElements - 1) && y == 0) elementID = 2;
					 else if (x > 0 && y == 0) elementID = 1;
						  else if (x == 0 && y == (numYElements - 1)) elementID = 3;
							   else if (x == (numXElements - 1) && y == (numYElements - 1)) elementID = 5;
									else if (x > 0 && y == (numYElements - 1)) elementID = 4;
										 else if (x == 0) elementID = 6;
											  else if (x == (numXElements - 1)) elementID = 7;
												   else elementID = 8;

				int posX = x * ObjectsCache.backgroundElements[0].GetWidth();
				int posY = y * ObjectsCache.backgroundElements[0].GetHeight();
				Graphic2D.DrawImage(ObjectsCache.backgroundElements[elementID], positionX + posX, positionY + posY, 0 );
			}
		}
	}

 }
