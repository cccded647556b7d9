/*
 * A text box placed at the caller's coordinates that paints the shared menu backdrop under its
 * text: a colour fill over the whole screen, then a centred backdrop, top bar and title when their
 * cached images are loaded. The constructors pass every argument straight to the parent, and the
 * foreground paint adds nothing.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.core_gui.UITextBox;
import calsalio.graphic2d.Graphic2D;
import calsalio.system.ObjectsCache;
import calsalio.system.Platform;

public class MainTextBox extends UITextBox {

    public MainTextBox(int posX, int posY, int posW, int posH, boolean _scrollable, int _fontID, boolean _hasBackground, UIScreen nextScreen) {
        super(posX, posY, posW, posH, _scrollable, _fontID, _hasBackground, nextScreen);
    }

    public MainTextBox(int posX, int posY, int posW, int posH, boolean _scrollable) {
        super(posX, posY, posW, posH, _scrollable);
    }

    public MainTextBox(int posX, int posY, int posW, int posH, boolean _scrollable, UIScreen nextScreen) {
        super(posX, posY, posW, posH, _scrollable, nextScreen);
    }

    @Override
    public void drawWindowBackground() {
        // Clear the background

        Graphic2D.SetColor(Platform.BACKGROUND_COLOR);
        // The fill uses the whole screen, not the box's rectangle, so the backdrop does not depend
        // on the given position and size.
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);


        //	Common Background (anchor 3 = centered, 24 = top-right)
        if (ObjectsCache.menuBackground != null) {
            Graphic2D.DrawImage(ObjectsCache.menuBackground, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight >> 1, 3);
        }

        if (ObjectsCache.topMenuBar != null) {
            Graphic2D.DrawImage(ObjectsCache.topMenuBar, ApplicationData.screenWidth, 0, 24);
        }

        if (ObjectsCache.menuTitle != null && ObjectsCache.topMenuBar != null) {
            // The title also needs the top bar, because half the bar's height gives the title's y.
            Graphic2D.DrawImage(ObjectsCache.menuTitle, ApplicationData.screenWidth, ObjectsCache.topMenuBar.GetHeight() / 2, 24);
        }

    }

    @Override
    public void drawWindowForeground() {
    }
}
