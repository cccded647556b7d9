/*
 * Builds the main menu's entries, whose positions depend on whether demo mode and up-sell are
 * enabled, and maps a selected position to the next screen. The constructor appends entries in
 * display order and shifts the stored item indexes to match, so the index fields must stay in step
 * with the append calls. A selection arrives either from the left soft button with the current
 * item or from a released soft button whose ID lies past START_ITEM_ID.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;

public class MainMenu extends ListFunnyAnimation {

    public MainMenu() {
        // The demo entry goes first, so every index after it moves down by one.
        if (ApplicationData.demoEnabled) {
            append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_DEMO_VERSION"));
            updateIDsForDemo();
        }
        append(ApplicationData.lp.getTranslatedString(Options.languageID, ApplicationData.demoEnabled ? "ID_TRIAL_INFO_HEADER" : "ID_QUICK_START"));
        if (ApplicationData.upSellEnabled) {
            append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_UPSELL_GAME"), true);
            // The up-sell entry sits right after quick start, so it takes the next index and
            // pushes the later ones along.
            updateIDsForUpSell();
        }
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "GAME_TYPE_CHAMPIONSHIPS"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_OPTIONS"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_HELP"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_AUTHORS"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_QUIT"));

        // Set softbuttons
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);

        ApplicationData.getGame().resumeGame();
    }

    private void updateIDsForDemo() {
        FREE_TRIAL_ID = 0;
        QUICK_START_ID++;
        WORLD_CUP_ID++;
        OPTIONS_ID++;
        HELP_ID++;
        CREDITS_ID++;
        QUIT_ID++;
    }

    private void updateIDsForUpSell() {
        // With demo and up-sell both on: free trial 0, quick start 1, up-sell 2, championships 3,
        // options 4, help 5, authors 6, quit 7. With up-sell only, quick start is 0 and up-sell is
        // 1.
        UPSELL_ID = QUICK_START_ID + 1;
        WORLD_CUP_ID++;
        OPTIONS_ID++;
        HELP_ID++;
        CREDITS_ID++;
        QUIT_ID++;
    }

    @Override
    public void onFocusBack() {
        super.onFocusBack();
        // Returning to this menu always puts the cursor back on the first entry.
        currentItem = 0;
    }

    @Override
    public void currentItemChanged(int previousId, int currentItemId) {
    }

    @Override
    public void currentItemSelected(int currentItemId) {
        // Each check is independent. The optional entries keep -1 when absent, so a non-negative
        // index never selects them.
        if (currentItemId == QUICK_START_ID) {
            SelectGameMode.selectedGameMode = SelectGameMode.TOURNAMENT_TYPE_SINGLE_COMPETITION;

            if (!ApplicationData.demoEnabled) {
                HintScreen.showHintedScreen(new SelectTrack(0), HintScreen.ID_HINT_ENTER_QUICK_RACE);
            } else {
                if (!ApplicationData.demoExpired) {
                    UIScreen.SetCurrentScreen(new ShowTrialLimitationsInfo());
                } else {
                    UIScreen.SetCurrentScreen(new ShowTrialExpired());
                }
            }

        }

        if (currentItemId == WORLD_CUP_ID) {
            if (ApplicationData.demoEnabled) {
                UIScreen.SetCurrentScreen(new NotInDemoVersion(false, 2, false, this));
            } else {
                UIScreen.SetCurrentScreen(new SelectGameMode());
            }
        }

        if (currentItemId == OPTIONS_ID) {
            UIScreen.SetCurrentScreen(new Options());
        }

        if (currentItemId == HELP_ID) {
            UIScreen.SetCurrentScreen(new HelpMenu());
        }

        if (currentItemId == CREDITS_ID) {
            UIScreen.SetCurrentScreen(new AboutTB(false, 0, false, this));
        }

        if (currentItemId == QUIT_ID) {
            UIScreen.SetCurrentScreen(new AbortApplicationTB());
        }

        if (currentItemId == FREE_TRIAL_ID) {
            UIScreen.SetCurrentScreen(new NewYesNoDialogScreen());
        }

        if (currentItemId == UPSELL_ID) {
            UIScreen.SetCurrentScreen(new AskForGetMoreGames());
        }
    }

    @Override
    public boolean actionSoftButton(int nID, boolean pressed) {
        boolean bRes = false;
        // Presses go to the parent; only releases are turned into menu selections.
        if (pressed) {
            bRes = super.actionSoftButton(nID, pressed);
        } else {
            // IDs from 1000 up map to menu items
            if (nID >= START_ITEM_ID) {
                // For example, an ID three past START_ITEM_ID selects entry 3, whatever the cursor
                // position.
                int nAction = nID - START_ITEM_ID;
                currentItemSelected(nAction);
                bRes = true;
            } else {
                bRes = super.actionSoftButton(nID, pressed);
            }
        }
        return bRes;
    }

    @Override
    public boolean leftSoftButton() {
        // OK always selects the highlighted entry and reports the press as handled.
        currentItemSelected(currentItem);
        return true;
    }
    public static int selectedGameMode = 0;
    boolean isBTAvailable = false;
    private int FREE_TRIAL_ID = -1;
    private int UPSELL_ID = -1;
    private int QUICK_START_ID = 0;
    private int WORLD_CUP_ID = 1;
    private int OPTIONS_ID = 2;
    private int HELP_ID = 3;
    private int CREDITS_ID = 4;
    private int QUIT_ID = 5;
}
