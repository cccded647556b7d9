/*
 * Name-entry step of championship setup: it opens prefilled with the static playerNick. OK stores
 * non-empty text and opens the nationality choice, while empty text opens the no-empty-string
 * screen. The right soft button shows the championship hint.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;

public class EditChampionshipsUserName extends EditNickScreen
{
	public static String playerNick;

	public EditChampionshipsUserName()
	{
		super(playerNick);
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENTER_PLAYER_NAME"));
	}

	public boolean rightSoftButton()
	{
		HintScreen.showHintedScreen(this, HintScreen.ID_HINT_ENTER_CHAMPIONSHIPS);		
		return true;
	}

	public boolean leftSoftButton()
	{
		if (editableText.length() > 0)
		{
			playerNick = editableText;
			UIScreen.SetCurrentScreen(new ChooseNationality());
		}
		else
		{
			UIScreen.SetCurrentScreen(new NoEmptyStringAllowed(false, 0, false, this));
		}

		return true;
	}
	
}
