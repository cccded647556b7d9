/*
 * Confirms leaving a race in progress, in a text box that shows the localized abort message with
 * OK and CANCEL images and no caption. The left soft button frees the in-game bitmaps, clears the
 * current screen, switches the game mode back to the main menu, starts the main menu music and
 * goes to the main menu. The right button is not overridden here, so MainTextBox handles it.
 */
package calsalio.gui;

import calsalio.allstarsspeedway.R;
import calsalio.alpineski.Engine;
import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;
import calsalio.system.Platform;

public class AbortGameTB
extends
MainTextBox 
{
	//*******************************************************************************************
	public AbortGameTB( ) 
	{
		super ( Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2* Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, false );
		
		autoSize( );
		
		setText( ApplicationData.lp.getTranslatedString( Options.languageID , "ABORT_GAME_TEXT" ) );
		setSoftButtonImage( ObjectsCache.menuSbOK , ObjectsCache.menuSbOK_a , ObjectsCache.menuSbCANCEL , ObjectsCache.menuSbCANCEL_a );
	}
	
	//*******************************************************************************************
	public boolean leftSoftButton( ) 
	{													
		Engine.m_Engine.DestroyIngameBitmaps( );
		UIScreen.SetCurrentScreen( null );
		
		// This is the same mode value AfterRaceScreen sets, so any code that reads generalGameMode
		// after this sees main-menu mode.
		ApplicationData.getGame( ).generalGameMode = Game.GAME_MODE_MAIN_MENU;
		
		ApplicationData.soundEngine.startMID( R.raw.mainmenu , 30 );
		ApplicationData.goToMainMenu( );
		
		return true;
	}
	
}
