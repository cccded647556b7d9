/*
 * Shows, for one track at a time, its icon, translated name and the count for each of three medal
 * kinds, with two arrow buttons to cycle the track. The static selectedTrack index is reset by the
 * constructor and changed only by onRightAction and onLeftAction. draw reads it every frame and
 * fetches the name and counts fresh, so nothing has to be rebuilt after a change. Clean frees all
 * ten textures before leaving for WallOfFameScreen and onFocusBack reloads any freed array,
 * because draw and the arrow handlers index those arrays directly.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIAnimatedButtonH;
import calsalio.core_gui.UIButton;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.system.ObjectsCache;

public class GatheredMedals extends MainScreen
{
    // selected track
    public static int selectedTrack = 0;
    // id's
    private final int LEFT_ARROW_ID = 100;
    private final int RIGHT_ARROW_ID = 101;
    // images
    private CGTexture[] trackImages = null;
    /**
     * Three medal icons drawn top to bottom; each index is also the medal kind passed to
     * getNumberOfMedals.
     */
    private CGTexture[] medalImages = null;

    public GatheredMedals()
    {
        // Opens on the first track each time the screen is built.
        selectedTrack = 0;

        // translation support
        setCaption(ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "ID_GATHERED_MEDALS"));
        setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);

        setDrawTitle(false);

// initialize
        trackImages = new CGTexture[7];
        // Array order is track order: index i is named by ID_TRACKSEL_NAME(i+1), and the array
        // length sets where the arrows wrap.
        trackImages[0] = TextureManager.AddTexture("/track1PL_icon.png");
        trackImages[1] = TextureManager.AddTexture("/track2GB_icon.png");
        trackImages[2] = TextureManager.AddTexture("/track3RU_icon.png");
        trackImages[3] = TextureManager.AddTexture("/track4DN_icon.png");
        trackImages[4] = TextureManager.AddTexture("/track5_ASicon.png");
        trackImages[5] = TextureManager.AddTexture("/track6NZ_icon.png");
        trackImages[6] = TextureManager.AddTexture("/track7US_icon.png");

        medalImages = new CGTexture[3];
        medalImages[0] = TextureManager.AddTexture("/medal_g.png");
        medalImages[1] = TextureManager.AddTexture("/medal_s.png");
        medalImages[2] = TextureManager.AddTexture("/medal_b.png");

        // The icon's bottom edge sits at mid-height, the same formula draw uses.
        int trackIconY = (ApplicationData.screenHeight / 2) - trackImages[0].GetHeight();
        int arrowsY = trackIconY + (trackImages[0].GetHeight() / 2) - (ObjectsCache.arrowLeft.GetHeight() / 2);
        // Arrows use half the icon width here, so they meet the icon's sides: a 240-pixel screen,
        // 64-pixel icon and 16-pixel arrow put the left arrow at 72 and the right arrow at 152.
        int arrowLeftX = (ApplicationData.screenWidth / 2) - (trackImages[0].GetWidth() / 2) - ObjectsCache.arrowLeft.GetWidth();
        int arrowRightX = (ApplicationData.screenWidth / 2) + (trackImages[0].GetWidth() / 2);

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
    }

    /**
     * Nulls each array after deleting its textures; onFocusBack relies on those nulls to decide
     * what to reload.
     */
    protected void Clean()
    {
        int i = 0;
        for (i = 0; i < 7; i++)
        {
            TextureManager.DeleteTexture(trackImages[i]);
            trackImages[i] = null;
        }
        trackImages = null;

        for (i = 0; i < 3; i++)
        {
            TextureManager.DeleteTexture(medalImages[i]);
            medalImages[i] = null;
        }
        medalImages = null;
    }

    public void onFocusBack()
    {
        super.onFocusBack();

        // Each array is reloaded on its own, in the same file order as the constructor, so indexes
        // keep their meaning.
        if (trackImages == null)
        {
            trackImages = new CGTexture[7];
            trackImages[0] = TextureManager.AddTexture("/track1PL_icon.png");
            trackImages[1] = TextureManager.AddTexture("/track2GB_icon.png");
            trackImages[2] = TextureManager.AddTexture("/track3RU_icon.png");
            trackImages[3] = TextureManager.AddTexture("/track4DN_icon.png");
            trackImages[4] = TextureManager.AddTexture("/track5_ASicon.png");
            trackImages[5] = TextureManager.AddTexture("/track6NZ_icon.png");
            trackImages[6] = TextureManager.AddTexture("/track7US_icon.png");
        }

        if (medalImages == null)
        {
            medalImages = new CGTexture[3];
            medalImages[0] = TextureManager.AddTexture("/medal_g.png");
            medalImages[1] = TextureManager.AddTexture("/medal_s.png");
            medalImages[2] = TextureManager.AddTexture("/medal_b.png");
        }
    }

    public void autoSize()
    {
    }

    public void draw()
    {
        int fontHeight = ApplicationData.getFontByID(0).getFontHeight();
        int trackIconX = (ApplicationData.screenWidth / 2) - (trackImages[0].GetWidth() / 2);
        int trackIconY = (ApplicationData.screenHeight / 2) - trackImages[0].GetHeight();

        // The arrow handlers keep selectedTrack within the array bounds.
        Graphic2D.DrawImage(trackImages[selectedTrack], trackIconX, trackIconY, 20);
        // Index 0 looks up ID_TRACKSEL_NAME1; the name sits a quarter font height above the icon.
        Utils.drawString(
                ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "ID_TRACKSEL_NAME" + (selectedTrack + 1)),
                ApplicationData.screenWidth >> 1,
                trackIconY - (ApplicationData.getFontByID(0).getFontHeight() / 4),
                33, 0);

        // Medal and count columns sit a tenth of the screen width left and right of centre: 96 and
        // 144 on a 240-pixel screen.
        int nMedalX = (ApplicationData.screenWidth / 2) - (ApplicationData.screenWidth / 10);
        int nNrX = (ApplicationData.screenWidth / 2) + (ApplicationData.screenWidth / 10);
        // Rows start half a font height below the icon, whose bottom is at mid-screen.
        int nStartY = trackIconY + trackImages[0].GetHeight() + (ApplicationData.getFontByID(0).getFontHeight() / 2);

        int i = 0;
        for (i = 0; i < 3; i++)
        {
            Graphic2D.DrawImage(medalImages[i], nMedalX, nStartY, 24);
            // The count is fetched each frame and offset by half the medal height less half the
            // font height, lining it up with the medal row.
            Utils.drawString(
                    ApplicationData.defaultFont.encodeDynamicString(""+ApplicationData.achievements.getNumberOfMedals(selectedTrack, i)),
                    nNrX,
                    nStartY + (medalImages[i].GetHeight()/2) - (fontHeight /2),
                    20, 0);
            // Each row steps down by its medal's height plus half a font height; height 320, font
            // 16 and 24-pixel medals give rows at 168, 200 and 232.
            nStartY += medalImages[i].GetHeight() + (fontHeight / 2);
        }
    }

    public boolean rightSoftButton()
    {
        // Textures are freed first; returning here later builds a new screen.
        Clean();
        UIScreen.SetCurrentScreen(new WallOfFameScreen());
        return true;
    }

    public boolean leftSoftButton()
    {
        // Not handled, so onFireAction does nothing on this screen either.
        return false;
    }

    /**
     * Highlights the matching arrow; returns false only if no button with that id exists.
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
        // Uses the array length, so the array must be loaded when this runs; with seven images the
        // index wraps from 6 to 0.
        int numTracks = trackImages.length;
        selectedTrack++;
        if (selectedTrack >= numTracks)
        {
            selectedTrack = 0;
        }

        // No cached text needs rebuilding, since draw reads selectedTrack each frame.
        return true;
    }

    public boolean onLeftAction()
    {
        int numTracks = trackImages.length;
        selectedTrack--;
        if (selectedTrack < 0)
        {
            // Wraps to the last track, index 6 with seven images.
            selectedTrack = numTracks - 1;
        }

        return true;
    }

    public boolean onFireAction()
    {
        return leftSoftButton();
    }

    public boolean actionSoftButton(int nID, boolean pressed)
    {
        boolean ret = false;
        // The base class gets the id first; arrows act only on release, after clearing highlights,
        // and anything else returns false.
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
