/*
 * Shows one achievement at a time with a completed or not-completed icon, its position, short
 * name, long description and status line, and lets the player step through them with two arrow
 * buttons. The static selectedAchiev index is reset by the constructor and read by draw. Each
 * change to it goes through onRightAction or onLeftAction, which wrap it and then call
 * updateAchievementInfo to rebuild the cached strings and the info box text. Clean frees both icon
 * textures before leaving for WallOfFameScreen, and onFocusBack reloads them if they were freed,
 * so draw needs the array loaded.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIAnimatedButtonH;
import calsalio.core_gui.UIButton;
import calsalio.core_gui.UIFloatingTextBox;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.system.ObjectsCache;

public class GatheredAchievements extends MainScreen
{
    // selected achievement
    public static int selectedAchiev = 0;
    // information
    private String csText1,
            csText2,
            csText3;
    // id's
    private final int LEFT_ARROW_ID = 100;
    private final int RIGHT_ARROW_ID = 101;
    /**
     * Vertical span and width of the description box, worked out once in the constructor from the
     * arrow row, the font height and the soft button height.
     */
    private int nStartBoxY = 0,
            nStopBoxY = 0,
            nBoxWidth = 0;
    /**
     * Index 0 is drawn when the selected achievement is completed and index 1 otherwise; the size
     * of index 0 also drives the icon and arrow layout.
     */
    private CGTexture[] achievImages = null;
    
    private UIFloatingTextBox infoBox;

    public GatheredAchievements()
    {
        // The static index is reset so the screen opens at the first achievement, whatever an
        // earlier visit left in it.
        selectedAchiev = 0;

        // translation support
        setCaption(ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "ID_ACHIEVEMENTS_HEADER"));
        setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);

        setDrawTitle(false);
// initialize
        achievImages = new CGTexture[2];
        achievImages[0] = TextureManager.AddTexture("/achi_yes.png");
        achievImages[1] = TextureManager.AddTexture("/achi_no.png");

        // The icon's bottom edge sits at the screen's vertical middle; draw repeats the same
        // formula, so the two must change together.
        int achievIconY = (ApplicationData.screenHeight / 2) - achievImages[0].GetHeight();
        int arrowsY = achievIconY + (achievImages[0].GetHeight() / 2) - (ObjectsCache.arrowLeft.GetHeight() / 2);
        // Arrows sit a full icon width from the centre while the icon spans half a width each
        // side, leaving half an icon of gap: a 240-pixel screen, 64-pixel icon and 16-pixel arrow
        // put the left arrow at 120-64-16=40, the right at 184, and the icon from 88 to 152.
        int arrowLeftX = (ApplicationData.screenWidth / 2) - (achievImages[0].GetWidth()) - ObjectsCache.arrowLeft.GetWidth();
        int arrowRightX = (ApplicationData.screenWidth / 2) + (achievImages[0].GetWidth());

// RIGHT ARROW
        UIAnimatedButtonH rightB = new UIAnimatedButtonH(arrowRightX, arrowsY, ObjectsCache.arrowRight, ObjectsCache.arrowRight_a, RIGHT_ARROW_ID);
        rightB.setScreen(this);
        rightB.setAnimDir(1.0f);
        addButton(rightB);
// LEFT ARROW
        UIAnimatedButtonH leftB = new UIAnimatedButtonH(arrowLeftX, arrowsY, ObjectsCache.arrowLeft, ObjectsCache.arrowLeft_a, LEFT_ARROW_ID);
        leftB.setScreen(this);
        leftB.setAnimDir(-1.0f);
        addButton(leftB);
        
        // The box starts one font height below the top of the arrow row.
        nStartBoxY = arrowsY + ApplicationData.getFontByID(0).getFontHeight();
        // The stop line leaves the soft button height plus one and a quarter font heights free at
        // the bottom, where draw puts the status line; height 320, soft button 30 and font 16 give
        // 320-30-16-4=270.
        nStopBoxY = ApplicationData.screenHeight - ObjectsCache.menuSbOK.GetHeight() - ApplicationData.getFontByID(0).getFontHeight() - ApplicationData.getFontByID(0).getFontHeight() / 4;
        nBoxWidth = ApplicationData.screenWidth;
        // With the box as wide as the screen, the x offset works out to zero.
        infoBox = new UIFloatingTextBox(false, (ApplicationData.screenWidth - nBoxWidth) / 2, nStartBoxY, nBoxWidth, nStopBoxY - nStartBoxY);
        
        // Fills the strings before the first draw, which uses them without checks.
        updateAchievementInfo();
    }

    /**
     * Deletes both textures and nulls the array; onFocusBack checks that null to know it must
     * reload them.
     */
    protected void Clean()
    {
        for (int i = 0; i < 2; i++)
        {
            TextureManager.DeleteTexture(achievImages[i]);
            achievImages[i] = null;
        }

        achievImages = null;
    }

    public void onFocusBack()
    {
        super.onFocusBack();

        if (achievImages == null)
        {
            achievImages = new CGTexture[2];
            achievImages[0] = TextureManager.AddTexture("/achi_yes.png");
            achievImages[1] = TextureManager.AddTexture("/achi_no.png");
        }
    }

    private void updateAchievementInfo()
    {
        // Left-to-right evaluation adds 1 before concatenating, so index 0 becomes "1 / 10".
        csText1 = ApplicationData.defaultFont.encodeDynamicString(selectedAchiev + 1 + " / 10");
        // Keys are built from the zero-based index, so the fourth entry uses ID_ACH_SHORT_3 and
        // ID_ACH_LONG_3.
        csText2 = ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "ID_ACH_SHORT_" + selectedAchiev);
        if (ApplicationData.achievements.isAchievementCompleted(selectedAchiev))
        {
            csText3 = ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "ID_UNLOCKED");
        }
        else
        {
            csText3 = ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "ID_LOCKED");
        }
        infoBox.setText(ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "ID_ACH_LONG_" + selectedAchiev));
    }

    public void autoSize()
    {
    }

    public void draw()
    {
        // Same vertical position as in the constructor, centred horizontally on the screen.
        int achievIconX = (ApplicationData.screenWidth / 2) - (achievImages[0].GetWidth() / 2);
        int achievIconY = (ApplicationData.screenHeight / 2) - achievImages[0].GetHeight();

        boolean unlocked = ApplicationData.achievements.isAchievementCompleted(selectedAchiev);
        if (unlocked)
        {
            Graphic2D.DrawImage(achievImages[0], achievIconX, achievIconY, 20);
        }
        else
        {
            Graphic2D.DrawImage(achievImages[1], achievIconX, achievIconY, 20);
        }

        // The counter sits one font height plus two quarter heights above the icon top and the
        // short name a quarter height above it; with a 16-pixel font that is iconY-24 and iconY-4.
        Utils.drawString(
                csText1,
                ApplicationData.screenWidth >> 1,
                achievIconY - ((ApplicationData.getFontByID(0).getFontHeight() / 4) + (ApplicationData.getFontByID(0).getFontHeight() + (ApplicationData.getFontByID(0).getFontHeight() / 4))),
                33, 0);

        Utils.drawString(
                csText2,
                ApplicationData.screenWidth >> 1,
                achievIconY - (ApplicationData.getFontByID(0).getFontHeight() / 4),
                33, 0);
        
        infoBox.draw();

        // The status line is placed one soft button height above the screen bottom, below the info
        // box's stop line.
        Utils.drawString(csText3, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight - ObjectsCache.menuSbOK.GetHeight(), 33, 0);
    }

    public boolean rightSoftButton()
    {
        // Textures are freed before the next screen is built; coming back here creates a new
        // instance.
        Clean();
        UIScreen.SetCurrentScreen(new WallOfFameScreen());
        return true;
    }

    public boolean leftSoftButton()
    {
        // Left soft button is not handled, and onFireAction forwards to it, so fire does nothing
        // here.
        return false;
    }

    /**
     * Highlights the matching arrow; returns false only when no button with that id was added.
     */
    public boolean selectLeftAction()
    {
        boolean ret = false;
        UIButton button = findByID(LEFT_ARROW_ID);
        if (button != null)
        {
            button.setSelect(true);
            ret = true;
        }
        return ret;
    }

    public boolean selectRightAction()
    {
        boolean ret = false;
        UIButton button = findByID(RIGHT_ARROW_ID);
        if (button != null)
        {
            button.setSelect(true);
            ret = true;
        }
        return ret;
    }

    public boolean onRightAction()
    {
        selectedAchiev++;
        // Wraps to the first entry once the index reaches the Achievements limit.
        if (selectedAchiev >= Achievements.MAX_NUM_OTHER_ACHIEVEMENTS)
        {
            selectedAchiev = 0;
        }

        updateAchievementInfo();
        return true;
    }

    public boolean onLeftAction()
    {
        selectedAchiev--;
        if (selectedAchiev < 0)
        {
            // Stepping back from the first entry lands on index 9.
            selectedAchiev = 9;
        }

        updateAchievementInfo();
        return true;
    }

    public boolean onFireAction()
    {
        return leftSoftButton();
    }

    public boolean actionSoftButton(int nID, boolean pressed)
    {
        boolean ret = false;
        // The base class gets the id first; arrows act only on release, after all highlights are
        // cleared, and a press or any other id returns false.
        if (super.actionSoftButton(nID, pressed))
        {
            ret = true;
        }
        else
        {
            if (!pressed)
            {
                unselectAllButtons();

                if (nID == LEFT_ARROW_ID)
                {
                    onLeftAction();
                    return true;
                }
                if (nID == RIGHT_ARROW_ID)
                {
                    onRightAction();
                    return true;
                }
            }

            ret = false;
        }

        return ret;
    }
};
