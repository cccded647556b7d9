/*
 * Asks the player to confirm quitting the application, in a text box with a localized caption and
 * message and the OK and CANCEL soft-button images. The left soft button ends the application
 * through ApplicationData.quitApp. The right one replaces the current screen with a new MainMenu.
 * Both handlers return true to report the press as handled.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;
import calsalio.system.Platform;

public class AbortApplicationTB
extends
MainTextBox
{
	//*******************************************************************************************
	public AbortApplicationTB( )
	{
		// The width is the screen width minus the default x offset twice, so the box is centred
		// with equal margins; a 240-pixel screen and an offset of 10 give a 220-pixel box.
		super ( Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2* Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, false );
		
		autoSize( );
		
		setCaption( ApplicationData.lp.getTranslatedString( Options.languageID , "ID_QUIT" ) );
		setText( ApplicationData.lp.getTranslatedString( Options.languageID , "ABORT_APP_TEXT" ) );
		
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
		ApplicationData.quitApp( );
		return true;
	}
}
