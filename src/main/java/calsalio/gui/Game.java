/*
 * Holds the static race and input state shared across the game and drives the running race.
 * updateLogic calls update, which turns pressed keys into bike steering, unless the game is
 * paused; drawGamePlay steps the Engine and then draws the 2D overlay. The touch and key handlers
 * set the static *TouchKeyPressed flags, and draw2D reads them to choose pressed or normal images.
 * Pausing takes two steps: a press on the pause area or soft button 2 only marks
 * pauseTouchKeyPressed, and a later release there pauses and opens InGameMainMenu. While a
 * UIScreen is current, draw2D and processTouchCommand do nothing.
 */
package calsalio.gui;

import calsalio.alpineski.Bike;
import calsalio.alpineski.Engine;
import calsalio.core.ApplicationData;
import calsalio.core.KeyCommand;
import calsalio.core.Log;
import calsalio.core.SortVector;
import calsalio.core.TouchCommand;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.Graphic2D;
import calsalio.system.ObjectsCache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Game {

    public static final int GAME_MODE_SPLASHES = 0;
    public static final int GAME_MODE_SND_QUERY = 1;
    public static final int GAME_MODE_ACC_QUERY = 2;

    public static final int GAME_MODE_MAIN_MENU = 3;
    public static final int GAME_MODE_IN_GAME = 4;
    public static final int MAX_NUM_KARTS = 4;
    private boolean gamePaused;
    public static final long BLUETOOTH_POS_UPDATE_INTERVAL = 100;

    /**
     * Menu 3D scenery IDs.
     */
    public static final int MENU3DSCENERY_TRACK = 0;
    public static final int MENU3DSCENERY_GARAGE = 1;

    /**
     * Static, so it is shared by all Game instances; it changes only through setMenuScenery.
     */
    public static int menuScenery = MENU3DSCENERY_TRACK;

    public static void setMenuScenery(int id) {
        menuScenery = id;
    }

    /**
     * Current general game mode (one of GAME_MODE_*).
     */
    public int generalGameMode = GAME_MODE_MAIN_MENU;
    public static int currentTrackID;
    public static SortVector players = null;
    public static SortVector championshipsResults = null;
    public static boolean stopAndGo = false;
    public static int maxNumLaps = 0;
    public static boolean netGameRuning = false;
    /**
     * Read by updateLogic as a repeat count for update, compared as a float.
     */
    public static float timeMultiplier = 1;
    public static float XAcc = 0f;
    public static float YAcc = 0f;
    public static float XCalibration = 0f;
    public static float YCalibration = 0f;
    public static double XMin = 0;
    public static double YMin = 0;
    public static double XMax = 0;
    public static double YMax = 0;
    public static float XYScale = 0f;

    /**
     * tells if we have touch screen key press.
     */
    public static boolean upTouchKeyPressed = false;
    public static boolean downTouchKeyPressed = false;
    public static boolean leftTouchKeyPressed = false;
    public static boolean rightTouchKeyPressed = false;
    /**
     * Shared by the touch and soft key paths: a press sets it and a release checks it before
     * pausing.
     */
    public static boolean pauseTouchKeyPressed = false;
    public static boolean weatherTouchKeyPressed = false;

    public Game() {
        Log.DEBUG_LOG(Log.LOG_ALL_METHODS, "Game.Game");
    }

    public void draw2D() {

        // The overlay is skipped while paused or while any UI screen is shown, so it never draws
        // over menus.
        if (isGamePaused()) {
            return;
        }

        if (UIScreen.GetCurrentScreen() != null) {
            return;
        }

        if (pauseTouchKeyPressed) {
            // The pause button sits in the bottom-right corner, using the pressed image while the
            // flag is set.
            Graphic2D.Draw(ObjectsCache.menuSbPAUSE_a, ApplicationData.screenWidth - ObjectsCache.menuSbPAUSE_a.GetWidth(),
                    ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE_a.GetHeight(),
                    0);
        } else {
            Graphic2D.Draw(ObjectsCache.menuSbPAUSE, ApplicationData.screenWidth - ObjectsCache.menuSbPAUSE.GetWidth(),
                    ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE.GetHeight(),
                    0);
        }

        // Arrows and boost are drawn only on touch screens, and only while both the Engine and its
        // bike are in race state.
        if (!ApplicationData.isTouchScreen) {
            return;
        }

        if (Engine.m_Engine != null && Engine.m_Engine.GetState() == Engine.eState_Race && Engine.m_Engine.GetBike().GetState() == Bike.eState_Race) {

            if (leftTouchKeyPressed) {
                // Index 1 is the pressed image and index 0 the normal one. x = width * 2 / 2 =
                // width; processTouchCommand's hit box spans half a width either side of it: width
                // 40 gives a center of 40 and hits from 20 to 60.
                Graphic2D.DrawImage(Engine.m_Engine.m_TouchArrowLeft[1], (Engine.m_Engine.m_TouchArrowLeft[1].GetWidth() * 2) / 2,
                        (ApplicationData.screenHeight * 75) / 100, 3);
            } else {
                Graphic2D.DrawImage(Engine.m_Engine.m_TouchArrowLeft[0], (Engine.m_Engine.m_TouchArrowLeft[0].GetWidth() * 2) / 2,
                        (ApplicationData.screenHeight * 75) / 100, 3);
            }

            if (rightTouchKeyPressed) {
                Graphic2D.DrawImage(Engine.m_Engine.m_TouchArrowRight[1],
                        ApplicationData.screenWidth - (Engine.m_Engine.m_TouchArrowRight[1].GetWidth() * 2) / 2,
                        (ApplicationData.screenHeight * 75) / 100, 3);
            } else {
                // Mirrors the left arrow: center at screenWidth - width, hit from screenWidth -
                // 1.5 * width to screenWidth - 0.5 * width.
                Graphic2D.DrawImage(Engine.m_Engine.m_TouchArrowRight[0],
                        ApplicationData.screenWidth - (Engine.m_Engine.m_TouchArrowRight[0].GetWidth() * 2) / 2,
                        (ApplicationData.screenHeight * 75) / 100, 3);
            }

            if (upTouchKeyPressed) {
                // The boost x is 6/10 of the left arrow's width at 40% of the screen height, the
                // same center the boost hit test uses.
                Graphic2D.DrawImage(Engine.m_Engine.m_TouchBoost[1], (Engine.m_Engine.m_TouchArrowLeft[1].GetWidth() * 6) / 10,
                        (ApplicationData.screenHeight * 40) / 100, 3);
            } else {
                Graphic2D.DrawImage(Engine.m_Engine.m_TouchBoost[0], (Engine.m_Engine.m_TouchArrowLeft[0].GetWidth() * 6) / 10,
                        (ApplicationData.screenHeight * 40) / 100, 3);
            }
        }

    }

    public static void storeGame() {
    }

    public static void restoreGame() {
    }

    private static void serialize(DataOutputStream dos) throws IOException {
    }

    private static void deSerialize(DataInputStream dis) throws IOException {
    }
    
    /**
     * general update.
     * @param deltaTime
     */
    public void update(float deltaTime) {
        
        if (Engine.m_Engine != null) {
        	// Seconds are turned into whole milliseconds by truncation: 0.0166 gives 16.
        	Engine.m_Engine.m_nDeltaTime = (int) (deltaTime * 1000);

            // Steering is started or stopped on every call, so releasing the key stops the turn on
            // the next update.
            if (ApplicationData.isLeftPressed()) {
                Engine.m_Engine.GetBike().SterringLeft();
            } else {
                Engine.m_Engine.GetBike().StopSterringLeft();
            }

            if (ApplicationData.isRightPressed()) {
                Engine.m_Engine.GetBike().SterringRight();
            } else {
                Engine.m_Engine.GetBike().StopSterringRight();
            }
            
            ApplicationData.isDownPressed();
        }
        
    }

    public void pauseGame() {
        // Clearing the flag as well makes the pause button draw unpressed once play resumes.
        gamePaused = true;

        pauseTouchKeyPressed = false;

        // Every sound is stopped before the sound engine is initialized again.
        ApplicationData.soundEngine.stopAllSounds();
        ApplicationData.soundEngine.initialize();
    }

    public void resumeGame() {

        gamePaused = false;
        pauseTouchKeyPressed = false;
    }

    public boolean isGamePaused() {
        return gamePaused;
    }

    public void startGame() {

        // Any existing Engine is replaced by a fresh one, which is initialized before the mode is
        // set.
        Engine.m_Engine = new Engine();

        Engine.m_Engine.Init();

        generalGameMode = GAME_MODE_MAIN_MENU;

    }

    public void stopGame() {
    }

    /**
     * Resets all touch key states to not pressed.
     */
    private void clearTouchKeyStates() {
        // Called on any touch release that is not a marked release on the pause area.
        rightTouchKeyPressed = false;
        leftTouchKeyPressed = false;
        downTouchKeyPressed = false;
        upTouchKeyPressed = false;
        pauseTouchKeyPressed = false;
        weatherTouchKeyPressed = false;
    }

    public void processTouchCommand(TouchCommand cmd) {

        if (Engine.m_Engine == null) {
            return;
        }

        if (UIScreen.GetCurrentScreen() != null) {
            return;
        }

        // On a press during a race, the left arrow, right arrow and boost are tested in that
        // order; each hit returns early, so it neither marks pause nor starts the human bike
        // event.
        if (cmd.onPressed) {

            if (Engine.m_Engine.GetState() == Engine.eState_Race && (Engine.m_Engine.GetBike().GetState() == Bike.eState_Race)) {

                // The arrow band is centered at 75% of the screen height, one pressed left arrow
                // tall: height 480 and arrow height 60 give 330 to 390.
                int nTop = ((ApplicationData.screenHeight * 75) / 100) - Engine.m_Engine.m_TouchArrowLeft[1].GetHeight() / 2;
                int nBottom = nTop + Engine.m_Engine.m_TouchArrowLeft[1].GetHeight();

                if (cmd.areaY >= nTop && cmd.areaY <= nBottom) {
                    int nLeft = Engine.m_Engine.m_TouchArrowLeft[1].GetWidth() / 2;
                    int nRight = nLeft + Engine.m_Engine.m_TouchArrowLeft[1].GetWidth();

                    if (cmd.areaX >= nLeft && cmd.areaX <= nRight) {
                        leftTouchKeyPressed = true;
                        return;
                    }

                    nLeft = ApplicationData.screenWidth - Engine.m_Engine.m_TouchArrowLeft[1].GetWidth() * 3 / 2;
                    nRight = nLeft + Engine.m_Engine.m_TouchArrowLeft[1].GetWidth();

                    if (cmd.areaX >= nLeft && cmd.areaX <= nRight) {
                        rightTouchKeyPressed = true;
                        return;
                    }
                }

                //Boost.
                {
                    int nLeft = (Engine.m_Engine.m_TouchArrowLeft[1].GetWidth() * 6) / 10 - Engine.m_Engine.m_TouchBoost[1].GetWidth() / 2;
                    int nRight = nLeft + Engine.m_Engine.m_TouchBoost[1].GetWidth();

                    // The boost band is centered at 40% of the height and uses the left arrow's
                    // height, but the boost image's width.
                    nTop = ((ApplicationData.screenHeight * 40) / 100) - Engine.m_Engine.m_TouchArrowLeft[1].GetHeight() / 2;
                    nBottom = nTop + Engine.m_Engine.m_TouchArrowLeft[1].GetHeight();
                    if (cmd.areaY >= nTop && cmd.areaY <= nBottom && cmd.areaX >= nLeft && cmd.areaX <= nRight) {
                        upTouchKeyPressed = true;
                        Engine.m_Engine.GetBike().StartExtBoost();
                        return;
                    }
                }
            }

            // A press in the pause corner (strict > on both edges) only marks pause; a press
            // anywhere else starts the human bike event.
            if (UIScreen.GetCurrentScreen() == null) {

                if (cmd.areaY > ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE.GetHeight() &&
                        cmd.areaX > ApplicationData.screenWidth - ObjectsCache.menuSbPAUSE.GetWidth()) {
                    {
                        pauseTouchKeyPressed = true;
                    }
                } else {
                    Engine.m_Engine.StartHumanBikeEvent();
                }
            }
        } else {

            // On release during a race, only the arrow under the finger is cleared here.
            if (Engine.m_Engine.GetState() == Engine.eState_Race && Engine.m_Engine.GetBike().GetState() == Bike.eState_Race) {

                int nTop = ((ApplicationData.screenHeight * 75) / 100) - Engine.m_Engine.m_TouchArrowLeft[1].GetHeight() / 2;
                int nBottom = nTop + Engine.m_Engine.m_TouchArrowLeft[1].GetHeight();

                if (cmd.areaY >= nTop && cmd.areaY <= nBottom) {
                    int nLeft = Engine.m_Engine.m_TouchArrowLeft[1].GetWidth() / 2;
                    int nRight = nLeft + Engine.m_Engine.m_TouchArrowLeft[1].GetWidth();

                    if (cmd.areaX >= nLeft && cmd.areaX <= nRight) {
                        leftTouchKeyPressed = false;
                    } else {
                        nLeft = ApplicationData.screenWidth - Engine.m_Engine.m_TouchArrowLeft[1].GetWidth() * 3 / 2;
                        nRight = nLeft + Engine.m_Engine.m_TouchArrowLeft[1].GetWidth();

                        if (cmd.areaX >= nLeft && cmd.areaX <= nRight) {
                            rightTouchKeyPressed = false;
                        }
                    }
                }
            }

            // A release on the pause area after a marked press pauses and opens the menu; any
            // other release clears every touch flag, which is the only place upTouchKeyPressed is
            // reset.
            if (UIScreen.GetCurrentScreen() == null) {
                if (pauseTouchKeyPressed && cmd.areaY > ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE.GetHeight() &&
                        cmd.areaX > ApplicationData.screenWidth - ObjectsCache.menuSbPAUSE.GetWidth()) {

                    pauseTouchKeyPressed = false;
                    pauseGame();
                    UIScreen.SetCurrentScreen(new InGameMainMenu());
                } else {
                    clearTouchKeyStates();
                }
            }
        }
    }

    /**
     * Every key press, including key 6, starts the human bike event. Key 8 during a race also
     * starts boost. Pressing soft button 2 only marks pause; the in-game menu opens on its
     * release, if the press was marked.
     */
    public void processKeyCommand(KeyCommand cmd) {

        if (Engine.m_Engine == null) {
            return;
        }

        if (cmd.pressed) {

            if (Engine.m_Engine != null) {
                Engine.m_Engine.StartHumanBikeEvent();
            }

            if (Engine.m_Engine != null && Engine.m_Engine.GetState() == Engine.eState_Race && cmd.keyCode == ApplicationData.FIRE) {
                Engine.m_Engine.GetBike().StartExtBoost();
            }

            switch (cmd.keyCode) {

                case ApplicationData.DOWN:
                    break;
                default:
                    if (UIScreen.GetCurrentScreen() == null) {
                        // Soft button 2 marks pause only when no UI screen is shown, the same rule
                        // the release path checks.
                        if (cmd.keyCode == ApplicationData.SoftButton2_Code) {
                            pauseTouchKeyPressed = true;
                        }
                    }

                    break;
            }
        } else {
            if (UIScreen.GetCurrentScreen() == null) {
                if (pauseTouchKeyPressed && cmd.keyCode == ApplicationData.SoftButton2_Code) {

                    pauseTouchKeyPressed = false;
                    pauseGame();
                    UIScreen.SetCurrentScreen(new InGameMainMenu());
                }
            }
        }
    }

    /**
     * Returns false only while paused. update() runs only when the debug logic switch is on, and
     * then timeMultiplier times rounded up: 1 gives one run, 2.5 gives three.
     */
    public boolean updateLogic(float deltaTime) {

        Log.DEBUG_LOG(Log.LOG_ALL_METHODS, "Game.updateLogic");

        if (isGamePaused()) {
            return false;
        }

        if (DebugConsole.debug_switch_logic) {

            for (int i = 0; i < timeMultiplier; i++) {
                update(deltaTime);
            }

            return true;
            
        } 
        
        return true;
    }

    public void askAbortToMainMenu() {
        // The game is paused before InGameMainMenu opens with no parent screen.
        pauseGame();

        InGameMainMenu newScreen = new InGameMainMenu();
        newScreen.setParent(null);
        UIScreen.SetCurrentScreen(newScreen);
    }

    public void storeGameState() {

        Log.DEBUG_LOG(Log.LOG_MAIN_METHODS, "AppCanvas::storeGameState()");

        // Any exception from storing is caught and only logged, so callers never see it.
        try {
            storeGame();
        } catch (Exception e) {
            Log.DEBUG_LOG(Log.LOG_ERRORS, "AppCanvas::storeGameState() : SERIALIZATION FAILED!");
        }
    }

    public static boolean isAnyGameStored() {
        boolean gameStored = false;
        // Decided only from the live Engine: true when it has a mission manager whose current
        // mission index is 0 or more.
        if (Engine.m_Engine != null && Engine.m_Engine.GetMissionManager() != null && Engine.m_Engine.GetMissionManager().m_nCurrentMission >= 0) {
            gameStored = true;
        }
        return gameStored;
    }

    public static void cleanUpGameStateStore() {
    }

    public void playerDisconected() {
        // Both network callbacks only clear netGameRuning.
        netGameRuning = false;
    }

    public void serverTerminated() {
        netGameRuning = false;
    }

    public void drawGamePlay()
    {
        Log.DEBUG_LOG(Log.LOG_MAIN_METHODS, "Drawing game play screen!");

        try {
            if (Engine.m_Engine!=null) {
                // Each drawn frame first advances the Engine by one Step, so the overlay is drawn
                // on top; an exception here is logged and its stack trace printed instead of being
                // passed on.
                Engine.m_Engine.Step();
            }

            draw2D();

            DebugConsole.draw();

        } catch (Exception e) {
            Log.DEBUG_LOG(Log.LOG_ERRORS, "AppCanvas::pain failed!");
            e.printStackTrace();
        }

    }
}
