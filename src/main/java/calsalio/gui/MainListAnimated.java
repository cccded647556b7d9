/*
 * An animated list with the same backdrop painting as the plain menu list: a background colour
 * fill, a centred backdrop, then top bar, title and bottom bar as their flags and cached images
 * allow. The item change and selection handlers do nothing here, and the setters only toggle the
 * three flags read during painting.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIListAnimated;
import calsalio.graphic2d.Graphic2D;
import calsalio.system.ObjectsCache;
import calsalio.system.Platform;

public class MainListAnimated extends UIListAnimated {

    @Override
    public void drawWindowBackground() {
        drawBottom = false;
        // Clear the background

        Graphic2D.SetColor(Platform.BACKGROUND_COLOR);
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);


        //	Common Background (anchor 3 = centered, 24 = top-right, 33 = bottom-center)
        if (ObjectsCache.menuBackground != null) {
            Graphic2D.DrawImage(ObjectsCache.menuBackground, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight >> 1, 3);
        }

        if (drawTop && ObjectsCache.topMenuBar != null) {
            Graphic2D.DrawImage(ObjectsCache.topMenuBar, ApplicationData.screenWidth, 0, 24);
        }

        if (drawTitle && ObjectsCache.menuTitle != null && ObjectsCache.topMenuBar != null) {
            // The title's y comes from half the top bar's height, so this draw is skipped whenever
            // the top bar image is absent, regardless of drawTop.
            Graphic2D.DrawImage(ObjectsCache.menuTitle, ApplicationData.screenWidth, ObjectsCache.topMenuBar.GetHeight() / 2, 24);
        }

        if (drawBottom && ObjectsCache.bottomMenuBar != null) {
            Graphic2D.DrawImage(ObjectsCache.bottomMenuBar, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight, 33);
        }

    }

    @Override
    public void drawWindowForeground() {
    }

    @Override
    public void currentItemChanged(int oldValue, int newValue) {
    }

    @Override
    public void currentItemSelected(int currentItemId) {
    }

    public void setDrawTop(boolean t) {
        drawTop = t;
    }

    public void setDrawBottom(boolean b) {
        drawBottom = b;
    }

    public void setDrawTitle(boolean b) {
        drawTitle = b;
    }
    protected boolean drawTop = true;
    protected boolean drawBottom = true;
    protected boolean drawTitle = true;
}
