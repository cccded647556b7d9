/*
 * Builds the pre-race standings screen. The constructor loads the portrait, helmet, track and
 * run-number textures. It fills Engine.m_PlayersTab with the four rider ids and Engine.m_ColorTab
 * with helmet colours, then calls CreateBikes and clears the race summary. In championship mode
 * (selectedGameMode 1), riders come from Career.raceTable and the icon from the Grand Prix index;
 * otherwise the icon follows SelectTrack.selectedTrack and the riders are shuffled.
 * drawWindowBackground places the portrait at the right of the menu panel, and draw lists the
 * track, the run number and one helmet row per rider. The OK or fire key releases the portrait,
 * switches the game to in-game mode and ends the screen.
 */
package calsalio.gui;

import calsalio.alpineski.Engine;
import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;

import java.util.Random;
import java.util.Vector;

public class BeforeRaceScreen extends MainScreen {

    private CGTexture chickTexture = null;
    /**
     * Indexed by a colour value 0..3 from Engine.m_ColorTab, in the order red, yellow, blue,
     * green, so colour 0, which the rotation below gives to the player's slot, is red.
     */
    private CGTexture[] kaskTextures = null;
    private CGTexture trackTexture = null;
    private CGTexture runNrTexture = null;

    public BeforeRaceScreen() {
        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RACE_STANDINGS"));
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
        setDrawTitle(false);
        
        /// prepare chick
        chickTexture = TextureManager.AddTexture("/girl" + Career.chickID + ".png");

        /// prepare kasks
        kaskTextures = new CGTexture[4];
        kaskTextures[0] = TextureManager.AddTexture("/pl_red.png");
        kaskTextures[1] = TextureManager.AddTexture("/pl_yellow.png");
        kaskTextures[2] = TextureManager.AddTexture("/pl_blue.png");
        kaskTextures[3] = TextureManager.AddTexture("/pl_green.png");

        // The race's position inside the current Grand Prix, grouped by fours and made 1-based: a
        // remainder of 5 gives 5 / 4 + 1 = 2 and loads /gold_2.png. It is loaded in every mode but
        // only drawn in championship mode.
        int nRunNr = ((Career.raceID % Career.NR_OF_GP_RACES) / 4) + 1;
        runNrTexture = TextureManager.AddTexture("/gold_" + nRunNr + ".png");
        /// prepare track icons
        if (SelectGameMode.selectedGameMode == 1) {

            // Integer division gives the Grand Prix the race belongs to. Values 0..6 each pick one
            // icon; any other value leaves trackTexture null.
            int NumberGP = Career.raceID / Career.NR_OF_GP_RACES;

            if (NumberGP == 0)
            {
            	trackTexture = TextureManager.AddTexture("/track1PL_icon.png");
            } else if (NumberGP == 1) {
            	trackTexture = TextureManager.AddTexture("/track2GB_icon.png");
            } else if (NumberGP == 2) {
            	trackTexture = TextureManager.AddTexture("/track3RU_icon.png");
            } else if (NumberGP == 3) {
            	trackTexture = TextureManager.AddTexture("/track4DN_icon.png");
            } else if (NumberGP == 4) {
            	trackTexture = TextureManager.AddTexture("/track5_ASicon.png");
            } else if (NumberGP == 5) {
            	trackTexture = TextureManager.AddTexture("/track6NZ_icon.png");
            } else if (NumberGP == 6) {
            	trackTexture = TextureManager.AddTexture("/track7US_icon.png");
            }

            /// fill Engine.m_PlayersTab
            int nRaceIndex = (Career.raceID % Career.NR_OF_GP_RACES);

            // The array is created once and then reused; all four entries are overwritten with the
            // rider ids stored for this race, where id 0 is the player.
            if (Engine.m_PlayersTab == null) {
                Engine.m_PlayersTab = new int[4];
            }
            Engine.m_PlayersTab[0] = Career.raceTable[nRaceIndex][0];
            Engine.m_PlayersTab[1] = Career.raceTable[nRaceIndex][1];
            Engine.m_PlayersTab[2] = Career.raceTable[nRaceIndex][2];
            Engine.m_PlayersTab[3] = Career.raceTable[nRaceIndex][3];

            /// colors start from the player's slot
            int nCurIndex = -1;
            int k;
            // Finds the slot that holds the player (id 0); the colour loop below starts from that
            // slot.
            for (k = 0; k < 4; ++k) {
                if (Engine.m_PlayersTab[k] == 0) {
                    nCurIndex = k;
                    break;
                }
            }

            if (Engine.m_ColorTab == null) {
                Engine.m_ColorTab = new int[4];
            }

            int nColor = 0;
            // Hands out colours 0..3 starting at the player's slot and wrapping with % 4, so the
            // player gets colour 0. With the player in slot 2, slots 2, 3, 0, 1 get colours 0, 1,
            // 2, 3.
            for (k = nCurIndex; k < (nCurIndex + 4); ++k) {
                Engine.m_ColorTab[(k % 4)] = nColor;
                ++nColor;
            }
        } else {
            // Outside championship mode the icon follows the track chosen in SelectTrack; indices
            // outside 0..6 leave trackTexture null.
            if (SelectTrack.selectedTrack == 0) {
            	trackTexture = TextureManager.AddTexture("/track1PL_icon.png");
            } else if (SelectTrack.selectedTrack == 1) {
            	trackTexture = TextureManager.AddTexture("/track2GB_icon.png");
            } else if (SelectTrack.selectedTrack == 2) {
            	trackTexture = TextureManager.AddTexture("/track3RU_icon.png");
            } else if (SelectTrack.selectedTrack == 3) {
            	trackTexture = TextureManager.AddTexture("/track4DN_icon.png");
            } else if (SelectTrack.selectedTrack == 4) {
            	trackTexture = TextureManager.AddTexture("/track5_ASicon.png");
            } else if (SelectTrack.selectedTrack == 5) {
            	trackTexture = TextureManager.AddTexture("/track6NZ_icon.png");
            } else if (SelectTrack.selectedTrack == 6) {
            	trackTexture = TextureManager.AddTexture("/track7US_icon.png");
            }

            /// rand riders
            Vector v = new Vector();
            /// 0 - PLAYER
            /// 1 - 3 - ENEMIES
            v.addElement(new Integer(0));
            v.addElement(new Integer(1));
            v.addElement(new Integer(2));
            v.addElement(new Integer(3));

            // Each pass takes a random id still in the vector and removes it, so the four slots
            // end up holding a random permutation of 0..3 and the player's slot varies from race
            // to race.
            Random r = new Random();
            for (int i = 0; i < 4; ++i) {
                int nSize = v.size();
                if (nSize == 0) {
                    break;
                }
                int nR = r.nextInt(nSize);
                int nV = ((Integer) v.elementAt(nR)).intValue();
                Engine.m_PlayersTab[i] = nV;
                v.removeElementAt(nR);
            }

            /// colors start from the player's slot
            int nCurIndex = -1;
            int k;
            for (k = 0; k < 4; ++k) {
                if (Engine.m_PlayersTab[k] == 0) {
                    nCurIndex = k;
                    break;
                }
            }
            int nColor = 0;
            // Same rotation as in championship mode: the player's slot gets colour 0 and the
            // others follow in slot order.
            for (k = nCurIndex; k < (nCurIndex + 4); ++k) {
                Engine.m_ColorTab[(k % 4)] = nColor;
                ++nColor;
            }
        }

        // Called only after both the rider table and the colour table are filled for this race.
        Engine.m_Engine.CreateBikes();

        /// init summary
        for (int i = 0; i < 4; ++i) {
            // All four summary entries are reset to -1 before the race starts.
            Engine.m_SummaryRacePos[i] = -1;
        }
    }

    /**
     * Releases the portrait through TextureManager and nulls the field, which makes
     * drawWindowBackground skip drawing it.
     */
    protected void Clean() {

        TextureManager.DeleteTexture(chickTexture);
        chickTexture = null;
    }

    /**
     * Left empty so the default menu layout is not applied; every position on this screen is
     * computed in the draw methods from the screen and menu background sizes.
     */
    public void autoSize() {
        /// we don't want to do default menu autosize
    }

    public void drawWindowBackground() {
        super.drawWindowBackground();   // menu background, top and bottom bar..

        /// draw chick
        if (chickTexture != null) {
            // The portrait is centred vertically but never starts above half the top bar height.
            // It is right-aligned to the menu background's right edge: with screen width 240,
            // background 200 and image 80, x = 120 + 100 - 80 = 140.
            int nMinY = ObjectsCache.topMenuBar.GetHeight() / 2;
            int nY = (ApplicationData.screenHeight / 2) - (chickTexture.GetHeight() / 2);
            if (nY < nMinY) {
                nY = nMinY;
            }
            int nX = (ApplicationData.screenWidth / 2) + (ObjectsCache.menuBackground.GetWidth() / 2) - chickTexture.GetWidth();
            Graphic2D.DrawImage(chickTexture, nX, nY, 20);
        }
    }

    public void draw() {
        int fontHeight = ApplicationData.getFontByID(0).getFontHeight();

        int nMinY = ObjectsCache.topMenuBar.GetHeight() / 2;
        // Uses the same y as the portrait in drawWindowBackground, so the top of the track icon
        // lines up with it.
        int nY = (ApplicationData.screenHeight / 2) - (chickTexture.GetHeight() / 2);
        if (nY < nMinY) {
            nY = nMinY;
        }

        // The helmet column starts at the menu background's left edge plus a quarter of the OK
        // button width; half a helmet width is added once the icon has been drawn.
        int nX = (ApplicationData.screenWidth / 2) - (ObjectsCache.menuBackground.GetWidth() / 2) + (ObjectsCache.menuSbOK.GetWidth() / 4);

        Graphic2D.DrawImage(trackTexture, (ApplicationData.screenWidth / 2) - (ObjectsCache.menuBackground.GetWidth() / 2), nY, 20);
        if (SelectGameMode.selectedGameMode == 1) {
            /// draw text... run nr...
            // (5 - 0) / 5 is 1, so the run number image sits right after the full track icon
            // width.
            int nXX = (ApplicationData.screenWidth / 2) - (ObjectsCache.menuBackground.GetWidth() / 2) + ((trackTexture.GetWidth() * (5 - 0)) / 5);
            int nYY = nY;
            Graphic2D.DrawImage(runNrTexture, nXX, nYY, 20);
            String str = ApplicationData.defaultFont.encodeDynamicString("/" + 5);
            Utils.drawString(str, runNrTexture.GetWidth() + nXX, runNrTexture.GetHeight() + nYY - ((fontHeight * 3) / 4), 20, 0);
        }

        // Helmet rows start below the track icon, and each row moves down by its own helmet
        // height.
        nY += trackTexture.GetHeight();
        nX += kaskTextures[0].GetWidth() / 2;
        /// draw kasks
        for (int i = 0; i < 4; ++i) {
            int nPlayerIndex = Engine.m_PlayersTab[i];
            int nKaskColor = Engine.m_ColorTab[i];

            /// draw kask
            Graphic2D.DrawImage(kaskTextures[nKaskColor], nX, nY, 20);

            /// draw player name
            int nTextX = nX + kaskTextures[nKaskColor].GetWidth();
            // Centres the text on the helmet: with a helmet height of 32 and a font height of 12,
            // the text starts 16 - 6 = 10 pixels below the top of the row.
            int nTextY = (kaskTextures[nKaskColor].GetHeight() / 2) + nY - (fontHeight / 2);
            // Id 0 is the player. Championship mode shows the nick from EditChampionshipsUserName
            // and other modes the translated default player name; enemies use the key
            // RIDER_NAME_0_ followed by their id.
            if (nPlayerIndex == 0) {
                /// draw player nick
                if (SelectGameMode.selectedGameMode == 1) {
                    Utils.drawString(EditChampionshipsUserName.playerNick, nTextX, nTextY, 20, 0);
                } else {
                    Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "EDIT_PLAYERS_DEFAULT_PLAYER"), nTextX, nTextY, 20, 0);
                }
            } else {
                /// draw enemy nick            
                Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "RIDER_NAME_0_" + nPlayerIndex), nTextX, nTextY, 20, 0);
            }
            nY += kaskTextures[nKaskColor].GetHeight();
        }
    }

    /// MENU MANAGMENT
    public boolean rightSoftButton() {
        return false; /// don't do exit
    }

    /**
     * Textures are released first, then generalGameMode becomes in-game, and finally the screen is
     * ended with SetCurrentScreen(null).
     */
    public boolean leftSoftButton() {

        /// unload all textures
        Clean();

        /// change screen
        ApplicationData.getGame().generalGameMode = Game.GAME_MODE_IN_GAME;

        UIScreen.SetCurrentScreen(null); /// end screen

        return true;
    }

    /**
     * The fire key behaves exactly like the left soft button.
     */
    public boolean onFireAction() {
        return leftSoftButton();
    }
}
