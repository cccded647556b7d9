/*
 * Shows the finishing order of the last race, with the picture chosen by Career.chickID and one
 * kask image per rider colour. In game mode 1 the constructor also does the following: it writes
 * this race's points into Career, generates results for the next three races, advances
 * Career.raceID and checks the championship and GP achievements. The OK soft button can also be
 * reached through onFireAction. It frees the in-game bitmaps and the chick texture, then moves to
 * the GP summary table in mode 1 or to the main menu otherwise.
 */
package calsalio.gui;

import calsalio.alpineski.Engine;
import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;

public class AfterRaceScreen 
extends 
MainScreen
{
	//*******************************************************************************************
	private CGTexture		chickTexture 		= null;
	/**
	 * Indexed by the colour values from Engine.m_ColorTab; slots 0 to 3 hold the red, yellow, blue
	 * and green files.
	 */
	private CGTexture[]		kaskTextures		= null;
	
	//*******************************************************************************************
	public AfterRaceScreen( )
	{
		ApplicationData.getGame( ).generalGameMode = Game.GAME_MODE_MAIN_MENU;
				
		setCaption( ApplicationData.lp.getTranslatedString( Options.languageID , "ID_RACE_RESULTS" ) );
		
		setSoftButtonImage( ObjectsCache.menuSbOK , ObjectsCache.menuSbOK_a , null , null );
		setDrawTitle( false );
		
		chickTexture = TextureManager.AddTexture( "/girl" + Career.chickID + ".png" );
		
		kaskTextures = new CGTexture[4];
		kaskTextures[0] = TextureManager.AddTexture( "/pl_red.png" );
		kaskTextures[1] = TextureManager.AddTexture( "/pl_yellow.png" );
		kaskTextures[2] = TextureManager.AddTexture( "/pl_blue.png" );
		kaskTextures[3] = TextureManager.AddTexture( "/pl_green.png" );
				
		if ( SelectGameMode.selectedGameMode == 1 )
		{
			for ( int k = 0 ; k < 4 ; k++ )
			{
				//przypisanie pointerów do właściwych graczy
				//Engine.m_SummaryRacePos[k]	: 0,1,2,3
				int nIndex = Engine.m_SummaryRacePos[k];
				//Engine.m_PlayersTab[nIndex]	: 0,1,2,3
				int nPlayerIndex = Engine.m_PlayersTab[nIndex];
				
				// Career.racePoints is indexed by finishing place k, while the score is stored
				// under the rider's player index, so the points for place k reach the rider who
				// finished there.
				Career.racesScore[Career.raceID][nPlayerIndex] = Career.racePoints[k];
			}
			
			//generuje wyniki dla następnych 3 zawodow
			Career.GenerateResultsForRace( Career.raceID+1 );
			Career.GenerateResultsForRace( Career.raceID+2 );
			Career.GenerateResultsForRace( Career.raceID+3 );
			// raceID moves on by three, to the last generated race, and the GP-end check below
			// uses this advanced value.
			Career.raceID += 3;
			
			//sprawdzenie cw. na wywalczenei mistrzostwa
			if ( Career.isChampionshipsFinished ( ) )
			{
				int nP = 0;
				for ( int i = 0 ; i < Career.NR_OF_CHASMPIONSHIPS_GP ; i++ )
				{
					// The sum is 0 only when each GP position is 0, assuming positions are not
					// negative; the checks below treat position 0 as gold.
					nP += Career.getPositionForGP( i );
				}
				
				if ( nP == 0 )
				{
					ApplicationData.achievements.completeAchievment( Achievements.ACHIEVEMENTS_ID_GOLD_IN_ALL_GP );
				}
			}
			
			//sprawdzenie cw. na odniesienie zwyciestwa we wscyskich wyscigach w GP 
			int nIndexGP = Career.raceID / Career.NR_OF_GP_RACES;
			// This is true when raceID leaves a remainder of 19 after division by NR_OF_GP_RACES,
			// because nIndexGP comes from integer division.
			if ( Career.raceID == (nIndexGP *Career.NR_OF_GP_RACES) + 19 )
			{
				// Player index 0 is the rider that draw labels with the player's own name.
				if ( Career.getSummaryPointsForPlayerInGP( 0 , nIndexGP ) == 15 )
				{
					ApplicationData.achievements.completeAchievment( Achievements.ACHIEVEMENTS_ID_WIN_ALL_RACES_IN_GP );
				}
				
				//cw medale GP
				int nPos = Career.getPositionForGP( nIndexGP );
				// Positions 0, 1 and 2 earn gold, silver and bronze, and any other position earns
				// none.
				if ( nPos == 0 )
				{
					ApplicationData.achievements.completeAchievment( Achievements.ACHIEVEMENTS_ID_GOLD_IN_GP );
				}
				else if ( nPos == 1 )
				{
					ApplicationData.achievements.completeAchievment( Achievements.ACHIEVEMENTS_ID_SILVER_IN_GP );
				}
				else if ( nPos == 2 )
				{
					ApplicationData.achievements.completeAchievment( Achievements.ACHIEVEMENTS_ID_BRONZE_IN_GP );
				}
			}
		}
	}
	
	//*******************************************************************************************
	protected void Clean( )
	{
		//dodać pozostałe tweki :)
		TextureManager.DeleteTexture( chickTexture );
		// With the reference null, drawWindowBackground skips the picture.
		chickTexture = null;
	}
	
	//*******************************************************************************************
	public void autoSize( )
	{
		
	}

	//*******************************************************************************************
	public void drawWindowBackground( )
	{
		super.drawWindowBackground( );
		
		if ( chickTexture != null )
		{
			// The picture is centred vertically but never placed higher than half the top bar's
			// height. For example, a screen height of 320, a picture of 200 and a bar of 40 give
			// nY 60, while a 320-high picture gives 0, which is raised to 20.
			int nMinY = ObjectsCache.topMenuBar.GetHeight( )/2;
			int nY = (ApplicationData.screenHeight/2) - (chickTexture.GetHeight( )/2 );
			if ( nY < nMinY )
			{
				nY = nMinY;
			}
			
			// Right-aligns the picture to the right edge of the centred menu background: the
			// screen centre plus half the background width, minus the picture width.
			int nX = (ApplicationData.screenWidth/2) + (ObjectsCache.menuBackground.GetWidth( )/2 ) - chickTexture.GetWidth( );
			Graphic2D.DrawImage( chickTexture , nX , nY , 20 );
		}
	}

	//*******************************************************************************************
	public void draw( )
	{
		int fontHeight = ApplicationData.getFontByID( 0 ).getFontHeight();
		
		//narysowanie numerów + nicki + punkty
		int nMinY = ObjectsCache.topMenuBar.GetHeight( )/2;
		// Uses the same top position as the picture in drawWindowBackground, so the list starts
		// level with it and then moves two font lines lower.
		int nY = (ApplicationData.screenHeight/2) - (chickTexture.GetHeight( )/2 );
		if ( nY < nMinY )
		{
			nY = nMinY;
		}
		
		// The left edge of the centred background plus a quarter of the OK button width.
		int nX = (ApplicationData.screenWidth/2) - (ObjectsCache.menuBackground.GetWidth( )/2 ) + (ObjectsCache.menuSbOK.GetWidth( )/4);	
		nY += (fontHeight * 2);
			
		int nDX = kaskTextures[0].GetWidth( )/2;
		for ( int i = 0 ; i < 4 ; i++ )
		{
			// Place numbers are centred vertically on the row; a 32-pixel kask image and a
			// 12-pixel font put the text 16 - 6 = 10 pixels below nY.
			Utils.drawString( ApplicationData.defaultFont.encodeDynamicString( (i+1)+"." ) , nX , nY + kaskTextures[i].GetHeight( )/2 - fontHeight/2, 20 , 0 );
			
			int nIndex = Engine.m_SummaryRacePos[i];
			int nPlayerIndex = Engine.m_PlayersTab[nIndex];
			// m_SummaryRacePos gives the entry for place i, and that one entry selects both the
			// player index and the kask colour.
			int nKaskColor = Engine.m_ColorTab[nIndex];
			
			Graphic2D.DrawImage( kaskTextures[nKaskColor] , nX + nDX , nY , 20 );	
			
			int nTextX = nX + nDX + kaskTextures[nKaskColor].GetWidth( );
			int nTextY = nY + kaskTextures[nKaskColor].GetHeight( )/2 - fontHeight/2;
			
			// Player 0 shows the nick from EditChampionshipsUserName in mode 1 and the translated
			// default name otherwise. Other riders use the translated RIDER_NAME_0_ entry for
			// their index.
			if ( nPlayerIndex == 0 )
			{
				if ( SelectGameMode.selectedGameMode == 1 )
				{
					Utils.drawString( EditChampionshipsUserName.playerNick , nTextX , nTextY , 20 , 0  );
				}
				else
				{
					Utils.drawString( ApplicationData.lp.getTranslatedString( Options.languageID , "EDIT_PLAYERS_DEFAULT_PLAYER" ) ,  nTextX , nTextY , 20 , 0  );
				}
			}
			else
			{
				Utils.drawString( ApplicationData.lp.getTranslatedString( Options.languageID , "RIDER_NAME_0_" + (nPlayerIndex) ) , nTextX , nTextY , 20 , 0  );
			}
			
			// The points column sits a third of the background width to the right of the screen
			// centre, the same for every row.
			nTextX = (ApplicationData.screenWidth/2) + (ObjectsCache.menuBackground.GetWidth( )/3 );	
			Utils.drawString( ApplicationData.defaultFont.encodeDynamicString( Career.racePoints[i] + "" ) , nTextX , nTextY , 20 , 0  );
			
			// Each row is as tall as its kask image.
			nY += kaskTextures[nKaskColor].GetHeight( );
		}
	}

	//*******************************************************************************************
	public boolean rightSoftButton( )
	{
		// No right button image is set, and a press on it is reported as unhandled.
		return false;
	}

	//********************************************************************************************		
	public boolean leftSoftButton( )
	{
		Engine.m_Engine.DestroyIngameBitmaps( );
		Clean( );
		
		// Mode 1 continues to the GP summary table with no parent screen, and other modes return
		// to the main menu.
		if ( SelectGameMode.selectedGameMode == 1 )
		{
			UIScreen.SetCurrentScreen( new SummaryGPTable( null ) );
		}
		else
		{
			ApplicationData.goToMainMenu( );
		}
		return true;
	}

	//*******************************************************************************************
	public boolean onFireAction( )
	{
		// The fire key does exactly what the OK button does.
		return leftSoftButton( );
	}	
	
}
