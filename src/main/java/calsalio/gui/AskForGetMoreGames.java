/*
 * Shows a localized prompt about more games, with OK and CANCEL images. Whichever soft button is
 * pressed, a new MainMenu replaces the current screen and the press is reported as handled, so
 * neither choice leads anywhere else.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;
import calsalio.system.Platform;

public class AskForGetMoreGames 
extends
MainTextBox
{
	//*******************************************************************************************
	public AskForGetMoreGames( ) 
	{
		// The box is centred with equal margins: screen width minus twice the default x offset.
		super ( Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2* Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, false );
		
		autoSize( );
		
		setCaption( ApplicationData.lp.getTranslatedString(Options.languageID, "ID_UPSELL_GAME" ) );
		
		setText( ApplicationData.lp.getTranslatedString( Options.languageID , "ID_UPSELL_GAME_TEXT" ) );
		setSoftButtonImage( ObjectsCache.menuSbOK , ObjectsCache.menuSbOK_a , ObjectsCache.menuSbCANCEL , ObjectsCache.menuSbCANCEL_a );
	}
	
	//*******************************************************************************************
	public boolean rightSoftButton( ) 
	{
		UIScreen.SetCurrentScreen( new MainMenu( ) );
		return true;
	}
	
	//*******************************************************************************************
	public boolean leftSoftButton( ) 
	{
		UIScreen.SetCurrentScreen( new MainMenu( ) );
		return true;
	}

}
