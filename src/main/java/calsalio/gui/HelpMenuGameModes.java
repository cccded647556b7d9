/*
 * Lists two game-mode help topics and opens each in a MainTextBox with a translated caption and
 * body; the back soft button returns to a new HelpMenu. A topic is chosen by the left soft button
 * from the highlighted item or by a released list button, whose id minus 1000 is the item index.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.core_gui.UITextBox;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;
import calsalio.system.Platform;

/**
 * Help
 * allow learn about how to play
 */
public class HelpMenuGameModes extends ListFunnyAnimation
{

    public HelpMenuGameModes()
    {
        append(ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "HELP_MENU_SINGLE_RACE"));
        append(ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "HELP_MENU_CAREER"));

        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);

        // The caption is set only in main-menu mode; in other modes none is set here.
        if (ApplicationData.getGame().generalGameMode == Game.GAME_MODE_MAIN_MENU)
        {
            setCaption(ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "ID_HELP"));
        }
    }

    public void onFocusBack()
    {
        super.onFocusBack();
        currentItem = 0;
    }

    public boolean onLeftAction()
    {
        // Left action leaves help for the Options screen imported from calsalio.system, and right
        // action opens AboutTB.
        UIScreen.SetCurrentScreen(new Options());
        return true;
    }

    public boolean onRightAction()
    {
        UIScreen.SetCurrentScreen(new AboutTB(
                false,
                2,
                true, this));
        return true;
    }

    public void currentItemChanged(int previousId, int currentItemId)
    {
    }

    public void currentItemSelected(int currentItemId)
    {
        UITextBox help = new MainTextBox(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - (Platform.DEFAULT_TEXTBOX_X * 2), Platform.DEFAULT_TEXTBOX_H, true, this);

        String helpText = "";
        // Index 0 is single race and 1 is career; any other index leaves the caption unset and the
        // body empty.
        switch (currentItemId)
        {
            case 0:
                help.setCaption(ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "HELP_MENU_SINGLE_RACE"));
                break;

            case 1:
                help.setCaption(ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "HELP_MENU_CAREER"));
                break;
        }

        switch (currentItemId)
        {
            case 0:
                helpText = ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "HELP_SINGLE_RACE");
                break;

            case 1:
                helpText = ApplicationData.lp.getTranslatedString(calsalio.system.Options.languageID, "HELP_CAREER");
                break;
        }

        help.setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
        help.autoSize();
        help.setText(helpText, "+");
        UIScreen.SetCurrentScreen(help);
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
            // Every release maps to an item index, so id 1001 opens the career topic.
            currentItemSelected(nID - 1000);
            ret = true;
        }

        return ret;
    }

    //--------------------------------------------------------------------------
    public boolean rightSoftButton()
    {
        // Back builds a fresh HelpMenu, whose constructor highlights its first topic.
        UIScreen.SetCurrentScreen(new HelpMenu());
        return true;
    }

    public boolean leftSoftButton()
    {
        currentItemSelected(currentItem);
        return true;
    }
};
