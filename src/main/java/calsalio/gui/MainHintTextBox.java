/*
 * A hint text box spanning the screen width between equal margins, which paints the shared menu
 * backdrop and routes its soft buttons. SetHintID must be called before a cancel press, because
 * the cancel destination is chosen from the stored hint ID. OK only marks the box ready to close
 * when it has a parent screen.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.core_gui.UITextBox;
import calsalio.graphic2d.Graphic2D;
import calsalio.system.ObjectsCache;
import calsalio.system.Platform;

public class MainHintTextBox extends UITextBox {

    public MainHintTextBox(boolean _scrollable) {
        // A 240-pixel screen with an X offset of 10 gives a width of 240 - 20 = 220.
        super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - (Platform.DEFAULT_TEXTBOX_X << 1), Platform.DEFAULT_TEXTBOX_H, _scrollable);
    }

    public MainHintTextBox(boolean _scrollable, int _fontID, boolean _hasBackground, UIScreen nextScreen) {
        super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - (Platform.DEFAULT_TEXTBOX_X << 1), Platform.DEFAULT_TEXTBOX_H, _scrollable, _fontID, _hasBackground, nextScreen);
    }

    public MainHintTextBox(boolean _scrollable, UIScreen nextScreen) {
        super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - (Platform.DEFAULT_TEXTBOX_X << 1), Platform.DEFAULT_TEXTBOX_H, _scrollable, nextScreen);
    }

    @Override
    public void drawWindowBackground() {
        // Clear the background

        Graphic2D.SetColor(Platform.BACKGROUND_COLOR);
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);


        //	Common Background (anchor 3 = centered, 24 = top-right)
        if (ObjectsCache.menuBackground != null) {
            Graphic2D.DrawImage(ObjectsCache.menuBackground, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight >> 1, 3);
        }

        if (ObjectsCache.topMenuBar != null) {
            Graphic2D.DrawImage(ObjectsCache.topMenuBar, ApplicationData.screenWidth, 0, 24);
        }

        if (ObjectsCache.menuTitle != null && ObjectsCache.topMenuBar != null) {
            // The title's y is half the top bar's height, so the title is skipped when the bar is
            // missing, even if the title image itself is loaded.
            Graphic2D.DrawImage(ObjectsCache.menuTitle, ApplicationData.screenWidth, ObjectsCache.topMenuBar.GetHeight() / 2, 24);
        }

    }

    @Override
    public void drawWindowForeground() {
    }

    @Override
    public boolean rightSoftButton() {
        boolean bRes = false;
        // Only acts when a cancel button exists. It then returns true even if the hint ID matches
        // none of the cases, such as the default -1, so the press is consumed without navigating.
        if (findByID(ID_BUTTON_CANCEL) != null) {
            if (m_nHintID == HintScreen.ID_HINT_ENTER_CHAMPIONSHIPS) {
                UIScreen.SetCurrentScreen(new SelectGameMode());
            } else if (m_nHintID == HintScreen.ID_HINT_ENTER_QUICK_RACE) {
                ApplicationData.goToMainMenu();
            } else if (m_nHintID == HintScreen.ID_HINT_HOTSEAT) {
                ApplicationData.goToMainMenu();
            }
            bRes = true;
        }
        return bRes;
    }

    @Override
    public boolean leftSoftButton() {
        boolean bRes = false;
        if (findByID(ID_BUTTON_OK) != null) {
            // Without a parent screen, false is returned and the press stays unhandled here.
            if (parentScreen != null) {
                readyForClose = true;
                bRes = true;
            }
        }
        return bRes;
    }

    public void SetHintID(int nID) {
        m_nHintID = nID;
    }
    private int m_nHintID = -1;
}
