/*
 * A plain screen whose own draw does nothing and whose background paints a colour fill, then the
 * backdrop, top bar and title. Each of these images is gated by a flag and by its cached image
 * being present. The setters only change those flags, which take effect on the next background
 * paint.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.Graphic2D;
import calsalio.system.ObjectsCache;
import calsalio.system.Platform;

public class MainScreen extends UIScreen {

    @Override
    public void drawWindowBackground() {
        // Clear the background

        Graphic2D.SetColor(Platform.BACKGROUND_COLOR);
        // The fill covers the whole screen, so uncovered areas show the background colour.
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);


        //	Common Background (anchor 3 = centered, 24 = top-right)
        if (drawTop && ObjectsCache.menuBackground != null) {
            Graphic2D.DrawImage(ObjectsCache.menuBackground, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight >> 1, 3);
        }

        if (drawBottom && ObjectsCache.topMenuBar != null) {
            Graphic2D.DrawImage(ObjectsCache.topMenuBar, ApplicationData.screenWidth, 0, 24);
        }

        if (drawTitle && ObjectsCache.menuTitle != null && ObjectsCache.topMenuBar != null) {
            Graphic2D.DrawImage(ObjectsCache.menuTitle, ApplicationData.screenWidth, ObjectsCache.topMenuBar.GetHeight() / 2, 24);
        }
    }

    @Override
    public void drawWindowForeground() {
    }

    @Override
    public void draw() {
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
