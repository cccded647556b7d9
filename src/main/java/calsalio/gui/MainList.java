/*
 * A UI list that paints the shared menu backdrop behind its items and leaves the item change and
 * selection handlers empty. The setters choose which of the top bar, title and bottom bar are
 * drawn. Each part also needs its cached image to be loaded, and the title additionally needs the
 * top bar to set its vertical position.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIList;
import calsalio.graphic2d.Graphic2D;
import calsalio.system.ObjectsCache;
import calsalio.system.Platform;

import java.util.Vector;

public class MainList extends UIList {

    public MainList(Vector _columns, int _fontID, boolean _background) {
        super(_columns, _fontID, _background);
    }

    public MainList(int _fontID, boolean _background) {
        super(_fontID, _background);
    }

    @Override
    public void drawWindowBackground() {
        drawBottom = false;
        // Clear the background

        Graphic2D.SetColor(Platform.BACKGROUND_COLOR);
        // Filling the whole screen first means any area the images leave uncovered shows the
        // background colour instead of the previous frame.
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);


        //	Common Background (anchor 3 = centered, 24 = top-right, 33 = bottom-center)
        if (ObjectsCache.menuBackground != null) {
            Graphic2D.DrawImage(ObjectsCache.menuBackground, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight >> 1, 3);
        }

        if (drawTop && ObjectsCache.topMenuBar != null) {
            Graphic2D.DrawImage(ObjectsCache.topMenuBar, ApplicationData.screenWidth, 0, 24);
        }

        if (drawTitle && ObjectsCache.menuTitle != null && ObjectsCache.topMenuBar != null) {
            // The title's y is half the top bar's height, so the bar image must be loaded even
            // when drawTop is false.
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
