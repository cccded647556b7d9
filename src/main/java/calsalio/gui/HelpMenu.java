/*
 * Lists four help topics and opens the chosen one: topics 0, 1 and 3 build a MainTextBox with a
 * translated caption and body, while topic 2 opens the HelpMenuGameModes submenu. A choice arrives
 * either from the left soft button, using the highlighted item, or from a released list button
 * whose id is mapped to an item index.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.core_gui.UITextBox;
import calsalio.system.ObjectsCache;
import calsalio.system.Platform;

/**
 * Help
 * allow learn about how to play
 */
public class HelpMenu extends ListFunnyAnimation
{

    public HelpMenu()
    {
        // Append order fixes the item indexes that currentItemSelected switches on.
        append(ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "HELP_MENU_CONTROLS"));
        append(ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "ID_HELP_MENU_HOW_TO_PLAY"));
        append(ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "HELP_MENU_GAME_MODES"));
        append(ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "HELP_ACHIEVEMENTS"));

        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
        setCaption(ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "ID_HELP"));
        currentItem = 0;
    }

    public void currentItemChanged(int previousId, int currentItemId)
    {
    }

    public void currentItemSelected(int currentItemId)
    {
        if (currentItemId != 2)
        {
            // Sized to the screen width minus the default margin on both sides.
            UITextBox help = new MainTextBox(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - (Platform.DEFAULT_TEXTBOX_X * 2), Platform.DEFAULT_TEXTBOX_H, true, this);

            String helpText = "";
            // Caption and body are picked in two separate switches on the same index; an index
            // other than 0, 1 or 3 reaching here leaves the caption unset and the body empty.
            switch (currentItemId)
            {
                case 0:
                    help.setCaption(ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "HELP_MENU_CONTROLS"));
                    break;

                case 1:
                    help.setCaption(ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "ID_HELP_MENU_HOW_TO_PLAY"));
                    break;

                case 3:
                    help.setCaption(ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "HELP_ACHIEVEMENTS"));
                    break;
            }

            switch (currentItemId)
            {
                case 0:
                    // The controls text has a touch-screen variant chosen by
                    // ApplicationData.isTouchScreen.
                    helpText = ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, ApplicationData.isTouchScreen ? "HELP_CONTROLS_TS" : "HELP_CONTROLS");
                    break;

                case 1:
                    helpText = ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "HELP_HOW_TO_PLAY");
                    break;

                case 3:
                    helpText = ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "HELP_MENU_ACHIEVEMENTS");
                    break;
            }

            help.setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
            help.autoSize();
            help.setText(helpText, "+");
            UIScreen.SetCurrentScreen(help);
        }
        else if (currentItemId == 2)
        {
            UIScreen.SetCurrentScreen(new HelpMenuGameModes());
        }
    }

    public void onFocusBack()
    {
        super.onFocusBack();
        // The highlight goes back to the first topic whenever this menu regains focus.
        currentItem = 0;
    }

    // depends on select button
    //--------------------------------------------------------------------------
    public boolean actionSoftButton(int nID, boolean pressed)
    {
        boolean ret = false;
        if (pressed)
            ret = super.actionSoftButton(nID, pressed);
        else
        {
            // Any release is treated as a list item: the id minus 1000 is the index, so id 1003
            // opens the achievements topic.
            currentItemSelected(nID - 1000);
            ret = true;
        }

        return ret;
    }

    //--------------------------------------------------------------------------
    public boolean rightSoftButton()
    {
        // Back leads to the in-game menu unless the game is in main-menu mode.
        if (ApplicationData.getGame().generalGameMode != Game.GAME_MODE_MAIN_MENU)
        {
            UIScreen.SetCurrentScreen(new InGameMainMenu());
        }
        else
        {
            UIScreen.SetCurrentScreen(new MainMenu());
        }
        return true;
    }

    public boolean leftSoftButton()
    {
        // Opens whichever topic is highlighted.
        currentItemSelected(currentItem);
        return true;
    }
};
