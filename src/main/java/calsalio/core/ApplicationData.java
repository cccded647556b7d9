/*
 * Holds the application's global state in static fields and drives its lifecycle and per-frame
 * loop. Start must run first. On its first call it loads fonts, options, sound, the language pack
 * and the Game, then shows a language or sound prompt; later calls only resume. Step is then
 * called each frame. It draws a countdown while the app is blocked and a rotate message in
 * portrait. Otherwise it advances the clock, updates and paints the game and the current UIScreen,
 * and dispatches queued key and touch commands to the screen first. InitGame loads career, best
 * scores and achievements from the store, and destroyApp writes them back.
 */
package calsalio.core;

import calsalio.allstarsspeedway.AppActivity;
import calsalio.core_gui.Interface2D;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.PackedTexture;
import calsalio.gui.Achievements;
import calsalio.gui.BestScores;
import calsalio.gui.EditChampionshipsUserName;
import calsalio.gui.Game;
import calsalio.gui.LoadingLevelScreen;
import calsalio.gui.LoadingScreen;
import calsalio.gui.MainMenu;
import calsalio.gui.MasterSoundSwitch;
import calsalio.gui.NewAchievementPopup;
import calsalio.gui.SelectDefaultLanguage;
import calsalio.gui.ShowTrialExpired;
import calsalio.system.Application;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;
import calsalio.system.Platform;
import calsalio.system.SoundEngine;

import java.util.Random;
import java.util.Vector;

public class ApplicationData
{
    // Global data
    public static final int UP = 1;
    /**
     * Each *_PRESSED value is a single bit at the position given by its key number, so several can
     * be ORed into one int mask: LEFT = 2 gives LEFT_PRESSED = 4, and FIRE = 8 gives 256.
     */
    public static final int UP_PRESSED = (1 << UP);
    public static final int LEFT = 2;
    public static final int LEFT_PRESSED = (1 << LEFT);
    public static final int RIGHT = 5;
    public static final int RIGHT_PRESSED = (1 << RIGHT);
    public static final int DOWN = 6;
    public static final int DOWN_PRESSED = (1 << DOWN);
    public static final int FIRE = 8;
    public static final int FIRE_PRESSED = (1 << FIRE);
    public static final int GAME_A = 9;
    public static final int GAME_A_PRESSED = (1 << GAME_A);
    public static final int GAME_B = 10;
    public static final int GAME_B_PRESSED = (1 << GAME_B);
    public static final int GAME_C = 11;
    public static final int GAME_C_PRESSED = (1 << GAME_C);
    public static final int GAME_D = 12;
    public static final int GAME_D_PRESSED = (1 << GAME_D);
        /**
         * Character codes of the keypad keys, so KEY_NUM0 is 48 and KEY_NUM9 is 57.
         */
        public static final int KEY_NUM0 = '0'; 	/* Standard ASCII */
        public static final int KEY_NUM1 = '1'; 	/* Standard ASCII */
        public static final int KEY_NUM2 = '2'; 	/* Standard ASCII */
        public static final int KEY_NUM3 = '3'; 	/* Standard ASCII */
        public static final int KEY_NUM4 = '4'; 	/* Standard ASCII */
        public static final int KEY_NUM5 = '5'; 	/* Standard ASCII */
        public static final int KEY_NUM6 = '6'; 	/* Standard ASCII */
        public static final int KEY_NUM7 = '7'; 	/* Standard ASCII */
        public static final int KEY_NUM8 = '8'; 	/* Standard ASCII */
        public static final int KEY_NUM9 = '9'; 	/* Standard ASCII */
        public static final int KEY_POUND = '#'; 	/* Standard ASCII */
        public static final int KEY_STAR = '*'; 	/* Standard ASCII */
    public static boolean isTouchScreen = false; //is touch screen enable

    public static BestScores bestScores;
    public static Game game;
    public static CustomFont defaultFont = null; //default font for whole application
    public static CustomFont smallRedFont = null;
    public static CustomFont smallGreyFont = null;
    public static CustomFont digitsFont = null; //digits font

    /**
     * Set once in Start, and every translated string in this class comes from it, so Step and the
     * screen helpers must not run before Start.
     */
    public static LanguagePack lp = null;
    public static SoundEngine soundEngine = new SoundEngine();
    public static int SoftButton1_Code = Platform.LEFT_SB;
    public static int SoftButton2_Code = Platform.RIGHT_SB;
    /**
     * Refreshed at the start of every Step from the draw context; in portrait both hold the
     * swapped values, so the width is the surface's height.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * While set, Step draws only a countdown, and once more than 6000 ms have passed since
     * m_nAppBlockedStartTime it sets gameRunning to false.
     */
    public static boolean m_bAppBlocked = false;
    public static long m_nAppBlockedStartTime = 0;

    /**
     * Stays true only if Start also finds the upsell URL property.
     */
    public static boolean upSellEnabled = false;
    public static String upSellURL = null;

    /**
     * Read in Start and cleared again if no demo URL is set; together with demoExpired it decides
     * in goToMainMenu whether the trial-expired screen replaces the main menu.
     */
    public static boolean demoEnabled = false;
    public static boolean demoExpired = false;
    public static boolean demoTimeLimited = false;
    public static boolean demoLevelLimited = false;
    public static String demoURL = null;
    /**
     * Remaining demo time in milliseconds, reduced by each frame's step in checkDemoExpired;
     * demoLevelsLeft is only compared there, never reduced.
     */
    public static int demoTimeLeft = -1;
    public static int demoLevelsLeft = -1;

    /**
     * Number of loading hint strings; goToMainMenu draws the hint index from 0 to
     * NUM_LOADING_HINTS - 1.
     */
    private static int NUM_LOADING_HINTS = 3;
    // multilang splash
    public static boolean Enable_Multilang = false;
    public static boolean needDefaultlanguage = false;
    public static boolean gameIsContinued = false;
    /**
     * Selects the full initialisation branch of Start and is cleared at its end, so later Start
     * calls only resume.
     */
    private static boolean firstTimeInit = true;
    /**
     * Set by pauseApp and cleared at the end of Start; while true, Step neither updates nor draws.
     */
    public static boolean incomingCall = false;
    public static Random rnd = new Random();
    public static int currentLoadingHint = 0;
    /**
     * When true, the next landscape Step resets the clock and uses a zero step instead of
     * measuring the time since the previous frame.
     */
    public static boolean modeFirstFrame = true;

    public static Achievements achievements = new Achievements();

    /**
     * Wall-clock milliseconds, separate from the step clock kept in previousTime.
     */
    public static long getAppTime()
    {
        return System.currentTimeMillis();
    }


    /**
     * Set by StartTimer and cleared by quitApp and by the blocked countdown once it runs out.
     */
    public static boolean gameRunning = false;
    // engine data

    public static final long STAMP_SIZE_MILLI = 150;
    /**
     * Time of the last counted frame. Step measures the next step from it, and the paused and call
     * branches reset it to now so that time spent there is not counted as one long step.
     */
    private static long previousTime = 0;
    /**
     * Sum of step lengths since the clock was last reset.
     */
    private static long timeAccumulator = 0;

    /**
     * Maps 0, 1 and 2 to the default, small red and small grey fonts; any other id, including 3,
     * returns null, so digitsFont is not reachable through this method.
     */
    public static CustomFont getFontByID(int id) {
        CustomFont font = null;
        switch (id) {
            case 0:
                font = defaultFont;
                break;
            case 1:
                font = smallRedFont;
                break;
            case 2:
                font = smallGreyFont;
                break;
        }
        return font;
    }

    /**
     * All four fonts come from the same image with different Platform font descriptors, and only
     * the default font gets alignment offsets. The fixed seed makes rnd produce the same sequence
     * on every launch, so loading hints follow the same order each run.
     */
    public static void Init() {
        defaultFont = CustomFont.getFont(Platform.defaultFont, "/speedway_font.png");
        defaultFont.alignTopOffset = Platform.defaultFontTopOffset;
        defaultFont.alignBottomOffset = Platform.defaultFontBottomOffset;
        defaultFont.alignVCenterOffset = Platform.defaultFontVCenterOffset;
        smallRedFont = CustomFont.getFont(Platform.smallRedFont, "/speedway_font.png");
        smallGreyFont = CustomFont.getFont(Platform.smallGreyFont, "/speedway_font.png");
        digitsFont = CustomFont.getFont(Platform.digitsFont, "/speedway_font.png");

        rnd.setSeed(10000000L);
    }

    public static Game getGame() {
        return game;
    }

    public static boolean isInGame() {
        return gameRunning;
    }

    /**
     * Builds the key from the current index, so index 2 gives ID_LOADING_HINT_2, and translates it
     * into the current language.
     */
    public static String getCurrentHint() {
        return lp.getTranslatedString(Options.languageID, "ID_LOADING_HINT_" + currentLoadingHint);
    }

    /**
     * Marks the run as a fresh start rather than a continuation, shows the level loading screen
     * and drops any pause touch still held from before.
     */
    public static void startGame() {  
        gameIsContinued = false;
        UIScreen.SetCurrentScreen(new LoadingLevelScreen());

        Game.pauseTouchKeyPressed = false;
    }

    /**
     * Picks a new loading hint, clears Game's netGameRuning and stopAndGo flags, then shows the
     * main menu, or the trial-expired screen once the demo has run out. It then switches the game
     * to main menu mode, so game must already exist.
     */
    public static void goToMainMenu() {
        Log.DEBUG_LOG(Log.LOG_ALL_METHODS, "Application.goToMainMenu");

        currentLoadingHint = rnd.nextInt(NUM_LOADING_HINTS);
        Game.netGameRuning = false;
        Game.stopAndGo = false;

        if (demoEnabled == true) {
            if (demoExpired == false) {
                UIScreen.SetCurrentScreen(new MainMenu());
            } else {
                UIScreen.SetCurrentScreen(new ShowTrialExpired());
            }
        } else {
            UIScreen.SetCurrentScreen(new MainMenu());
        }
        soundEngine.onGameEvent(SoundEngine.SOUND_MAIN_MENU_SHOW, null);

        // main menu mode
        game.generalGameMode = Game.GAME_MODE_MAIN_MENU;
    }

    public static void askForDefaultLanguage() {
        UIScreen.SetCurrentScreen(new SelectDefaultLanguage());
    }

    public static void askForSoundMasterSwitch() {
        Log.DEBUG_LOG(Log.LOG_INFOS, "Application.askForSoundMasterSwitch");

        // Title and prompt are translated with the language already settled in Start.
        MasterSoundSwitch mss = new MasterSoundSwitch(
                lp.getTranslatedString(Options.languageID, "GAME_TITLE"),
                lp.getTranslatedString(Options.languageID, "SPLASH_ENABLESOUND"),
                Platform.BACKGROUND_COLOR, "/sndTube",
                4, 100L);

        UIScreen.SetCurrentScreen(mss);
    }

    public static void showLoadingSplash() {
        UIScreen.SetCurrentScreen(new LoadingScreen());
    }

    /**
     * Sets the step clock's baseline to now and marks the game as running.
     */
    public static void StartTimer() {
        previousTime = System.currentTimeMillis();
        timeAccumulator = 0;

        gameRunning = true;
    }

    public static void Start() {
        Log.DEBUG_LOG(Log.LOG_ALL_METHODS, "Application.startApp");

        if (firstTimeInit == true) {   //first time run

            Init();

            CGTexture.Init(0, 0);
            PackedTexture pt = new PackedTexture();
            PackedTexture.m_nHalfSize = 1;
            // Loads each of the ten menu packs, menu1 to menu10, with m_nHalfSize set to 1, and
            // destroys each one right after loading it, so pt holds none of them afterwards.
            for (int i = 1; i <= 10; i++ ) {
                pt.LoadFrom("/menu" + i + "_pack.txt", "/menu" + i + "_pack.png");
                pt.Destroy();
            }

            // Options are read before the language is resolved, because without a locale
            // Options.languageID keeps the value read here; they are also read before playerNick
            // gets its default.
            Options.readDefaults();
            Options.readConfigurationFromStore();

            soundEngine.initialize();


            String locale = Application.getApplication().checkStringProperty("Glu-Locale", "NULL");
            // The property falls back to the string NULL when it is absent, and in that case the
            // player is asked for a language at the end of Start.
            if (locale.compareTo("NULL") == 0)          //Build with no wmmz
            {
                Enable_Multilang = true;
                needDefaultlanguage = true;
            } else                                        //real wmmz build
            {
                Enable_Multilang = false;
                needDefaultlanguage = false;

                // Codes not listed keep ID 0: pt gives 5, while nl stays 0.
                Options.languageID = 0; //default language
                if (locale.compareTo("en") == 0) Options.languageID = 0;
                if (locale.compareTo("fr") == 0) Options.languageID = 1;
                if (locale.compareTo("de") == 0) Options.languageID = 2;
                if (locale.compareTo("it") == 0) Options.languageID = 3;
                if (locale.compareTo("es") == 0) Options.languageID = 4;
                if (locale.compareTo("pt") == 0) Options.languageID = 5;
            }
            // Created only now, after languageID is final.
            lp = LanguagePack.create("/gameTexts.EEE", Options.languageID);

            // A nick found in the stored options is kept; otherwise the translated default name is
            // used.
            if (EditChampionshipsUserName.playerNick == null) {
                EditChampionshipsUserName.playerNick = lp.getTranslatedString(Options.languageID, "EDIT_PLAYERS_DEFAULT_PLAYER");
            }

            // Upsell and demo stay enabled only when their URL property is also present; a missing
            // URL clears the flag again.
            upSellEnabled = Application.getApplication().checkBooleanProperty("Glu-Upsell-Enabled", false);
            if (upSellEnabled == true) {
                upSellURL = Application.getApplication().checkStringProperty("Glu-Upsell-URL", null);
                if (upSellURL == null) {
                    upSellEnabled = false;
                }
            }

            demoEnabled = Application.getApplication().checkBooleanProperty("Glu-Demo-Enabled", false);
            if (demoEnabled == true) {
                demoURL = Application.getApplication().checkStringProperty("Glu-Demo-URL", null);
                if (demoURL == null) {
                    demoEnabled = false;
                }
            }


            ObjectsCache.initializeMenuResources();
            game = new Game();

            //it is for first frame
            game.generalGameMode = Game.GAME_MODE_MAIN_MENU;

            newAchievementPopup = new NewAchievementPopup();

            StartTimer();

            // Cleared before the prompt screens are shown, so any later Start takes the resume
            // branch.
            firstTimeInit = false;

            // Without a locale the language prompt comes first; otherwise the sound prompt is
            // shown.
            if (needDefaultlanguage == true) {
                askForDefaultLanguage();
            } else {
                askForSoundMasterSwitch();
            }
        } else {         //not first time run
            // Resume branch. Sound is resumed only if the canvas has already shown a frame, and
            // the flag is then cleared so that the next resume does restart it.
            Application.gameCanvas.isForeground = true;

            if (soundEngine != null) {
                if (Application.gameCanvas.firstCanvasFrame == false) {
                    soundEngine.resumeMID();
                }
            }

            Application.gameCanvas.firstCanvasFrame = false;
        }

        // Cleared in both branches, so Step starts updating again after pauseApp.
        incomingCall = false;
    }


    /**
     * Career and best scores are reset to defaults first, then overwritten by whatever the store
     * holds; the player's nick, read with the options, is kept.
     */
    public static void InitGame() {
        game.startGame();

        String nick = EditChampionshipsUserName.playerNick;
        calsalio.gui.Career.reset();
        EditChampionshipsUserName.playerNick = nick;
        calsalio.gui.Career.readFromStore();

        bestScores = new BestScores();
        bestScores.initDefaultBestScores();
        bestScores.readBestResultsFromStore();

        if (achievements != null)
        {
            achievements.readFromStore();
        }
    }

    /**
     * True when either the hardware key or the matching on-screen touch key is held; the other
     * three direction checks work the same way.
     */
    public static boolean isLeftPressed()
    {
        return Application.getApplication().gameCanvas.IsLeftPressed() || Game.leftTouchKeyPressed;
    }

    public static boolean isRightPressed()
    {
        return Application.getApplication().gameCanvas.IsRightPressed()|| Game.rightTouchKeyPressed;
    }

    public static boolean isUpPressed()
    {
        return Application.getApplication().gameCanvas.IsUpPressed()|| Game.upTouchKeyPressed;
    }

    public static boolean isDownPressed()
    {
        return Application.getApplication().gameCanvas.IsDownPressed()|| Game.downTouchKeyPressed;
    }

    /**
     * Sets incomingCall so Step stops updating. During gameplay, and only when no screen is
     * current, it also calls askAbortToMainMenu.
     */
    public static void pauseApp() {
        incomingCall = true;
        // gameplay mode
        if (getGame().generalGameMode == Game.GAME_MODE_IN_GAME) {
            if (UIScreen.GetCurrentScreen() == null) {
                // pause by Game
                getGame().askAbortToMainMenu();
            }

        }

    }

    /**
     * Persists the options, the best scores if InitGame has created them, the career and the
     * achievements, then stops all sounds.
     */
    public static void destroyApp(boolean unconditional) {
        Options.writeConfigurationToStore();

        if (bestScores != null) bestScores.writeBestResultsToStore();
        calsalio.gui.Career.writeToStore();

        if (achievements != null)
        {
            achievements.writeToStore();
        }

        if (soundEngine != null) soundEngine.stopAllSounds();
    }


    /**
     * Saves through destroyApp first, then clears gameRunning and finishes the activity.
     */
    public static void quitApp()
    {
        ApplicationData.destroyApp(true);
        gameRunning = false;
        AppActivity.instance.finish();
    }

    /**
     * Requests garbage collection and logs the free memory afterwards.
     */
    public static void hintGC() {
        Log.DEBUG_LOG(Log.LOG_ALL_METHODS, "Application.hintGC");

        Runtime.getRuntime().gc();
        Log.DEBUG_LOG(Log.LOG_INFOS, "Free mem:" + Runtime.getRuntime().freeMemory());
    }

    /**
     * Drains the key queue. The current screen sees each command first, and the game gets it only
     * when keyEvent returns false or no screen is shown. Each command is removed after handling,
     * and the queue is cleared at the end.
     */
    public static  void processKeyCommands()
    {
        KeyCommand keyCmd;
        boolean bServed;
        while ((keyCmd = MsgManager.getKeyCommand(false)) != null) {
            bServed = false;

            if (UIScreen.GetCurrentScreen() != null) {
                bServed = UIScreen.GetCurrentScreen().keyEvent(keyCmd);
            }

            if (bServed == false) {
                game.processKeyCommand(keyCmd);
            }
            MsgManager.removeKeyCommand();
        }

        MsgManager.clearKeyCommands();
    }

    /**
     * Same order as processKeyCommands, applied to touch commands through keyTouchEvent.
     */
    public static void processTouchCommands()
    {
        TouchCommand touchCmd;
        boolean bServed;
        while ((touchCmd = MsgManager.getTouchCommand(false)) != null) {
            bServed = false;

            if (UIScreen.GetCurrentScreen() != null) {
                bServed = UIScreen.GetCurrentScreen().keyTouchEvent(touchCmd);
            }

            if (bServed == false) {
                game.processTouchCommand(touchCmd);
            }
            MsgManager.removeTouchCommand();
        }
        MsgManager.clearTouchCommands();
    }

    /**
     * Holds the wrapped rotate message and is reassigned on every frame that draws it.
     */
    private static Vector landscapeLinedText = new Vector();

    public static  void Step()
    {
        screenWidth = Graphic2D.GetDrawContext().getWidth();
        screenHeight = Graphic2D.GetDrawContext().getHeight();

        String landscapeText;
        int nY;

        if (m_bAppBlocked == true) {


            // Past 6000 ms the app stops running, but the countdown below is still drawn this
            // frame.
            if (System.currentTimeMillis() - m_nAppBlockedStartTime > 6 * 1000) {
                gameRunning = false;
            }

            // Whole seconds left, using integer division: 2500 ms elapsed gives 6 - 2 = 4 and 5999
            // ms gives 1. From 7000 ms the result of -1 is clamped to 1, so the shown number never
            // drops below 1.
            long lValue = (6 - (System.currentTimeMillis() - m_nAppBlockedStartTime) / 1000);

            if (lValue < 1) {
                lValue = 1;
            }

            // Input collected while blocked is discarded and reaches neither the screens nor the
            // game.
            MsgManager.clearKeyCommands();
            MsgManager.clearTouchCommands();

            // In portrait, width and height are swapped for the text's layout. Clip and fill
            // still cover the real surface.
            if (Interface2D.checkIsPortrait()) {
                screenHeight = Graphic2D.GetDrawContext().getWidth();
                screenWidth = Graphic2D.GetDrawContext().getHeight();

                Graphic2D.SetColor(0);
                Graphic2D.SetClip(0, 0, screenHeight, screenWidth);
                Graphic2D.FillRect(0, 0, screenHeight, screenWidth);

                landscapeText = lp.getTranslatedString(Options.languageID, "ID_NO_LANDSCAPE");
                landscapeLinedText = Utils.splitText(landscapeText, defaultFont.encodeDynamicString("+"), screenHeight, 0);
                DrawInfoText(landscapeLinedText, screenHeight / 2, screenWidth / 2);

                // Places the countdown two line heights below the text: 3 lines in a 20-pixel font
                // with a 480-pixel layout height give 240 + 5 * 20 = 340.
                nY = screenWidth / 2 + (landscapeLinedText.size() + 2) * defaultFont.getFontHeight();

                Utils.drawString(defaultFont.encodeDynamicString("" + ((int) lValue)), screenHeight / 2, nY, Graphic2D.HCENTER | Graphic2D.VCENTER, 0);


                Graphic2D.FlushGraphics();
            } else {
                Graphic2D.SetColor(0);
                Graphic2D.SetClip(0, 0, screenWidth, screenHeight);
                Graphic2D.FillRect(0, 0, screenWidth, screenHeight);

                landscapeText = lp.getTranslatedString(Options.languageID, "ID_NO_LANDSCAPE");
                landscapeLinedText = Utils.splitText(landscapeText, defaultFont.encodeDynamicString("+"), screenWidth, 0);
                DrawInfoText(landscapeLinedText, screenWidth / 2, screenHeight / 2);

                nY = screenHeight / 2 + (landscapeLinedText.size() + 2) * defaultFont.getFontHeight();

                Utils.drawString(defaultFont.encodeDynamicString("" + ((int) lValue)), screenWidth / 2, nY, Graphic2D.HCENTER | Graphic2D.VCENTER, 0);

                Graphic2D.FlushGraphics();
            }

        } else {

            // In portrait the frame only shows the rotate message and returns. Timing state is
            // not touched, so the next landscape frame measures its step from the last landscape
            // frame.
            if (Interface2D.checkIsPortrait()) {
                // Input is discarded. Outside the main menu, and with no screen shown, the game is
                // also asked to abort to the main menu.
                MsgManager.clearKeyCommands();
                MsgManager.clearTouchCommands();
                screenHeight = Graphic2D.GetDrawContext().getWidth();
                screenWidth = Graphic2D.GetDrawContext().getHeight();

                // not in main menu mode
                if (getGame().generalGameMode != Game.GAME_MODE_MAIN_MENU) {
                    if (UIScreen.GetCurrentScreen() == null) {
                        // pause by Game
                        getGame().askAbortToMainMenu();
                    }
                }

                Graphic2D.SetColor(0);
                Graphic2D.SetClip(0, 0, screenHeight, screenWidth);
                Graphic2D.FillRect(0, 0, screenHeight, screenWidth);

                landscapeText = lp.getTranslatedString(Options.languageID, "ID_NO_LANDSCAPE");
                landscapeLinedText = Utils.splitText(landscapeText, defaultFont.encodeDynamicString("+"), screenHeight, 0);
                DrawInfoText(landscapeLinedText, screenHeight / 2, screenWidth / 2);

                Graphic2D.FlushGraphics();

                return;
            }


            long stepMS = 0;

            long timeNow = 0;
            // previousTime equals timeNow here, so the first frame of a mode always has a zero
            // step.
            if (modeFirstFrame == true) {
                modeFirstFrame = false;
                timeAccumulator = 0;
                timeNow = System.currentTimeMillis();
                previousTime = timeNow;

                stepMS = timeNow - previousTime;
            } else {

                // With STEP_DELTA_TIME_IN_MS set, every frame advances by that fixed amount
                // whatever time really passed, so 33 gives 0.033 s per update; previousTime then
                // becomes a simulated time.
                if (Platform.STEP_DELTA_TIME_IN_MS == 0) {
                    timeNow = System.currentTimeMillis();
                    stepMS = timeNow - previousTime;
                } else {
                    stepMS = Platform.STEP_DELTA_TIME_IN_MS;
                    timeNow = previousTime + stepMS;
                }
            }

            timeAccumulator += stepMS;

            previousTime = timeNow;

            // Normal frame order: game logic, then screen layout and update, then gameplay
            // drawing, then the screen painted over it, then the achievement popup, then a single
            // flush.
            if (incomingCall == false) {
                if (game.isGamePaused() == false) {
                    if (game.generalGameMode == Game.GAME_MODE_IN_GAME) {
                        game.updateLogic(((float) stepMS) / 1000f);
                    }

                    if (UIScreen.GetCurrentScreen() != null) {
                        UIScreen.GetCurrentScreen().updateSize();
                        UIScreen.GetCurrentScreen().autoSize();
                        UIScreen.GetCurrentScreen().onUpdate((float) stepMS / 1000f);
                    }

                    if (game.generalGameMode == Game.GAME_MODE_IN_GAME) {
                        game.drawGamePlay();
                    }

                    if (UIScreen.GetCurrentScreen() != null) {
                        UIScreen.GetCurrentScreen().paint();
                    }


                    if (newAchievementPopup != null){
                        newAchievementPopup.Step();
                    }

                    Graphic2D.FlushGraphics();
                } else {
                    // While paused, the clock is reset on every frame, so in real-time mode the
                    // first unpaused frame measures only from the last paused one. The screen
                    // still updates and paints.
                    previousTime = System.currentTimeMillis();
                    timeAccumulator = 0;
                    if (UIScreen.GetCurrentScreen() != null) {
                        UIScreen.GetCurrentScreen().updateSize();
                        UIScreen.GetCurrentScreen().autoSize();
                        UIScreen.GetCurrentScreen().onUpdate((float) stepMS / 1000f);
                    }

                    if (UIScreen.GetCurrentScreen() != null) {
                        UIScreen.GetCurrentScreen().paint();
                    }

                    if (newAchievementPopup != null){
                        newAchievementPopup.Step();
                    }

                    Graphic2D.FlushGraphics();

                }
            } else {
                // During an incoming call nothing is drawn, and the clock is reset in the same
                // way.
                previousTime = System.currentTimeMillis();
                timeAccumulator = 0;
            }
            // Demo time is charged with every frame's step, including paused frames and frames
            // during a call.
            checkDemoExpired(stepMS);
            processKeyCommands();

            processTouchCommands();

            // A screen that is ready to close is replaced by its parent. With no parent, the
            // current screen becomes null, and onFocusBack is called only on a parent that exists.
            if (UIScreen.GetCurrentScreen() != null) {
                if (UIScreen.GetCurrentScreen().isReadyForClose() == true) {
                    UIScreen scr = UIScreen.GetCurrentScreen().getParent();
                    UIScreen.SetCurrentScreen(scr);
                    if (scr != null) {
                        scr.onFocusBack();
                    }
                }
            }
        }
    }

    /**
     * Returns at once when there is no demo or it has already expired, so expiry is never undone
     * here. The int -= long narrows the result back to int: 100 ms left with a 150 ms step gives
     * -50, which is clamped to 0 and marked expired. A level-limited demo expires once
     * demoLevelsLeft has reached 0.
     */
    private static void checkDemoExpired(long miliseconds) {
        if (demoEnabled == false)
            return;

        if (demoExpired == true)
            return;

        if (demoTimeLimited) {
            demoTimeLeft -= miliseconds;
            if (demoTimeLeft <= 0) {
                demoTimeLeft = 0;
                demoExpired = true;
            }
        }

        if (demoLevelLimited)
            if (demoLevelsLeft <= 0) {
                demoLevelsLeft = 0;
                demoExpired = true;
            }
    }

    /**
     * Created in Start and stepped after each painted frame, whether or not the game is paused.
     */
    public static NewAchievementPopup newAchievementPopup = null;

    public static boolean freezeNetworkGame = false;


    /**
     * Draws each line centred on xPos, with its top at yPos plus its index times the font height:
     * with a height of 20 and yPos 240, lines start at 240, 260 and 280.
     */
    private static void DrawInfoText(Vector textLines, int xPos, int yPos) {
        int fontH = defaultFont.getFontHeight();
        for (int i = 0; i < textLines.size(); i++) {
            Utils.drawString((String) textLines.elementAt(i), xPos, fontH * i + yPos, Graphic2D.HCENTER | Graphic2D.TOP, 0);
        }
    }
}
