/*
 * Shows a localized offer to buy the full version, with OK and CANCEL images. The right soft
 * button opens a NewYesNoDialogScreen, and the left one returns to a new MainMenu. Both presses
 * return true, reporting them handled.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;
import calsalio.system.Platform;

public class AskForFullVersion
extends
MainTextBox 
{
	//*******************************************************************************************
	public AskForFullVersion( ) 
	{
		// The box is centred with equal margins: screen width minus twice the default x offset.
		super ( Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2* Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, false );
		
		autoSize( );
		
		setCaption( ApplicationData.lp.getTranslatedString(Options.languageID, "ID_BUY_FULL_HEADER" ) );
		
		setText( ApplicationData.lp.getTranslatedString( Options.languageID , "ID_BUY_FULL_TEXT" ) );
		setSoftButtonImage( ObjectsCache.menuSbOK , ObjectsCache.menuSbOK_a , ObjectsCache.menuSbCANCEL , ObjectsCache.menuSbCANCEL_a );
	}
	
	//*******************************************************************************************
	public boolean rightSoftButton( ) 
	{
		UIScreen.SetCurrentScreen( new NewYesNoDialogScreen( ) );
		return true;
	}
	
	//*******************************************************************************************
	public boolean leftSoftButton( ) 
	{
		UIScreen.SetCurrentScreen( new MainMenu( ) );
		return true;
	}
	
}
