/*
 * A menu list that draws a character image, chosen by Career.chickID, over its window background
 * at the left edge of the menu background just below the top bar.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.system.ObjectsCache;

public class ListFunnyAnimation extends MainListAnimated {
	protected CGTexture chickTexture = null;

	public ListFunnyAnimation()  {
		reloadChick();
		setDrawTop(true);
		setDrawBottom(false);
	}

	/**
	 * Deletes the previous texture before loading the one for the current Career.chickID, so
	 * repeated calls keep only one loaded copy.
	 */
	public void reloadChick()  {
		if (chickTexture != null)
			TextureManager.DeleteTexture(chickTexture);
		chickTexture = TextureManager.AddTexture("/girl" + Career.chickID
				+ ".png");
	}

	public void drawWindowBackground() {
		super.drawWindowBackground();
		if (chickTexture != null) {
			int nX = ApplicationData.screenWidth / 2
					- ObjectsCache.menuBackground.GetWidth() / 2;
			Graphic2D.DrawImage(chickTexture, nX,
					ObjectsCache.topMenuBar.GetHeight(),
					20);

		}
	}

}
