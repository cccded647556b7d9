/*
 * Shows the credits in a text box whose scrolling, font, background and follow-up screen all come
 * from the caller. The text is assembled in a fixed order: the translated title, an encoded "+",
 * the translated version label, the encoded App_Version, another encoded "+" and the translated
 * credits. Only a BACK image is set, for the second button pair. The right button closes the box
 * only when it has a parent screen, and the left button is never handled.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.system.Application;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;
import calsalio.system.Platform;

public class AboutTB 
extends 
MainTextBox 
{
	//*******************************************************************************************
	public AboutTB( boolean				_scrollable ,
					int					_fontID ,
					boolean 			_hasBackground ,
					UIScreen			nextScreen )
	{
		super ( Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2* Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, _scrollable , _fontID , _hasBackground , nextScreen );
		autoSize( );
		
		setCaption( ApplicationData.lp.getTranslatedString( Options.languageID , "ID_AUTHORS" ) );
		
		String text = ApplicationData.lp.getTranslatedString( Options.languageID , "GAME_TITLE" );
		// Untranslated pieces are passed through defaultFont.encodeDynamicString before
		// concatenation, while translated pieces are appended exactly as getTranslatedString
		// returns them.
		text += ApplicationData.defaultFont.encodeDynamicString( "+" );
		text += ApplicationData.lp.getTranslatedString( Options.languageID , "GAME_VERSION" );
		text += ApplicationData.defaultFont.encodeDynamicString( Application.App_Version );
		text += ApplicationData.defaultFont.encodeDynamicString( "+" );
		text += ApplicationData.lp.getTranslatedString( Options.languageID , "ID_CREDITS_TEXT" );
		
		setText( text );
		
		setSoftButtonImage( null , null , ObjectsCache.menuSbBACK , ObjectsCache.menuSbBACK_a );
	}
	
	//*******************************************************************************************
	public boolean rightSoftButton( )
	{
		// With no parentScreen, the press returns false, is reported as unhandled and the box
		// stays open. Otherwise only readyForClose is set, and closing is left to whatever code
		// reads that flag.
		if ( parentScreen != null )
		{
			readyForClose = true;
			return true;
		}
		
		return false;
	}

	//*******************************************************************************************
	public boolean leftSoftButton( )
	{
		// No image is given for the left button, and a press on it is always reported as
		// unhandled.
		return false;
	}
}
