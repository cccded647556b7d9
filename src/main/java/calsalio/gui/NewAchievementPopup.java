/*
 * Shows a banner for each newly earned achievement, sliding it in from the left edge, holding it,
 * then sliding it out over three seconds. Achievements that arrive while one is showing are
 * queued. A start time of 0 means idle. Step must be called every frame, because it both advances
 * the timing and draws, and it starts the next queued achievement when the current one ends.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIFloatingTextBox;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.system.Options;

import java.util.Vector;

public class NewAchievementPopup {

    public NewAchievementPopup() {
        startTime = 0;
        achiTexture = TextureManager.AddTexture("/achi_bar.png");
        m_xpos = -achiTexture.GetWidth();
        m_ypos = ApplicationData.screenHeight * 2 / 3;
        m_width = achiTexture.GetWidth();
    }

    public boolean isEmpty() {
        return (infoList.size() == 0) && (startTime == 0);
    }

    public boolean isEnabled() {
        return startTime > 0;
    }

    public void Step() {
        if (startTime > 0) {
            long lDeltaTime = ApplicationData.getAppTime() - startTime;
            // Past 3000 ms nothing is drawn this frame, and the oldest queued index starts next,
            // first in, first out.
            if (lDeltaTime > 3000) {
                if (infoList.size() > 0) {
                    int nCurrentID = ((ListInt) infoList.elementAt(0)).nValue;
                    infoList.removeElementAt(0);
                    this.NewAchievementInfoInternal(nCurrentID);
                } else {
                    startTime = 0;
                }
            } else {
                // slide in, hold, slide out
                if (lDeltaTime <= 300) {
                    // With a 200-pixel banner and 150 ms elapsed, 200*150/300 gives 100, so x is
                    // -100, halfway in.
                    int nMoveSize = m_width * (int) lDeltaTime / 300;
                    m_xpos = -m_width + nMoveSize;
                } else if (lDeltaTime <= 2700) {
                    m_xpos = 0;
                } else if (lDeltaTime <= 3000) {
                    // At 2850 ms the same banner has moved 100 pixels back out, so x is -100.
                    int nMoveSize = m_width * (int) (lDeltaTime - 2700) / 300;
                    m_xpos = 0 - nMoveSize;
                }
                Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
                Graphic2D.DrawImage(achiTexture, m_xpos, m_ypos, 20);
                // The text's y sits at 31/46 of the banner height, for example 31 for a 46-pixel
                // banner.
                Utils.drawString(text, m_xpos + m_width - 5, m_ypos + (achiTexture.GetHeight() * 31 / 46), 10, 0);
            }
        }
    }

    public void NewAchievementInfo(int nIndex) {
        if (startTime > 0) {
            ListInt info = new ListInt();
            info.nValue = nIndex;
            infoList.addElement(info);
        } else {
            this.NewAchievementInfoInternal(nIndex);
        }
    }

    public void NewAchievementInfoInternal(int nIndex) {
        currentAchievementID = nIndex;
        startTime = ApplicationData.getAppTime();
        m_xpos = -achiTexture.GetWidth();
        m_ypos = ApplicationData.screenHeight * 2 / 3;

        // Index 4 reads the translation key ID_ACH_SHORT_4.
        text = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ACH_SHORT_" + nIndex);

    }
    private UIFloatingTextBox infoBox;
    private Vector infoList = new Vector();
    private Vector textLines = new Vector();
    private int currentAchievementID = 0;
    private long startTime = 0;
    CGTexture achiTexture = null;
    String text = new String();
    private int m_xpos;
    private int m_ypos;
    private int m_width;
    private int m_height;
}
