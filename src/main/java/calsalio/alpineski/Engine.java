/*
 * Runs one four-bike race. Load reads a country's map and HUD textures, and CreateBikes fills four
 * slots, one of them human. Step is the per-frame driver: it advances the clocks, steps every
 * bike, centres the camera on the human bike, and draws map layers, bikes, the start countdown and
 * the HUD. The state moves from ReadyForStart to Race once the GoMiniGame reaches its go value.
 * End_Event moves it to AfterRace, and the AfterRaceScreen opens once the achievement popup list
 * is empty. Step draws nothing until Init has run.
 */
package calsalio.alpineski;

import calsalio.core.ApplicationData;
import calsalio.core.Log;
import calsalio.core.Utils;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.ParticleSystem;
import calsalio.graphic2d.TextureManager;
import calsalio.gui.AfterRaceScreen;
import calsalio.gui.Career;
import calsalio.gui.Game;
import calsalio.gui.SelectGameMode;
import calsalio.system.Platform;
import calsalio.system.SoundEngine;

public class Engine
{
	/**
	 * Values of m_nState; Step and the event methods compare against these.
	 */
	static public int eState_ReadyForStart 	= 0;
	static public int eState_Race			= 1;
	static public int eState_AfterRace		= 2;

	/**
	 * Multiplies half the screen size to get the world-space offset from the camera centre to the
	 * screen's top-left corner.
	 */
	static public int 		m_nDivideScale = Platform.UI_ENGINE_SCALE_DIVIDE;
	static public Engine 	m_Engine = null;

	static public int 		m_nNrOfPiecesToDraw = 5;
	/**
	 * Slot i's value 0 marks the human bike in CreateBikes; the other values only mark a bot.
	 */
	static public int[] 	m_PlayersTab = new int[4];
	static public int[]		m_ColorTab = new int[4];
	/**
	 * Set to -1 for every slot by Restart.
	 */
	static public int[]		m_SummaryRacePos = new int[4];

	/**
	 * Copied from arrTrackMinX/arrTrackMaxX for the loaded country.
	 */
	public static int m_nTrackMinX = 0;
	public static int m_nTrackMaxX = 0;
	
	private WorldMap 			m_Map;
	private float				m_fCameraX;
	private float				m_fCameraY;
	public float				m_fDeltaTime;
	public int					m_nCurrentTime;
	public int					m_nDeltaTime;
	/**
	 * Time of the last StartHumanBikeEvent call, used to debounce it.
	 */
	private int					m_StartEventTime = 0;

	private MissionManager		m_MissionManager = null;
	private boolean				m_bInit = false;

	private Bike[]				m_Bike = null;
	/**
	 * Stays -1 until CreateBikes finds a slot whose m_PlayersTab value is 0.
	 */
	private int					m_nHumanBike = -1;
	private int					m_nState = eState_ReadyForStart;
	/**
	 * Milliseconds since the current phase began; it is zeroed when the race goes and again when
	 * it ends.
	 */
	private int 				m_nRaceTime = 0;

	private GoMiniGame 			m_GoGame = null; 
	
	/**
	 * Indexed by the Load country, so both tables allow countries 0 to 6; country 2 gives
	 * 580..1560.
	 */
	private int arrTrackMinX[] = {800,
			                      660,
			                      580,
								  660,
								  800,
								  600,
								  880,
								 };
	
	private int arrTrackMaxX[] = {1300,
			                      1400,
			                      1560,
			                      1400,
			                      1300,
			                      1550,
			                      1150
					             };
	//****************************************INGAME_BITMAPS******************************************************************
	private CGTexture				m_LapIcon   = null;
	private CGTexture				m_TimeIcon   = null;
	private CGTexture				m_BestTimeIcon = null;
	private CGTexture[]				m_LapNr = null;
	private CGTexture[]             m_ChicksIcon = null;
	public CGTexture[]              m_TouchArrowLeft = null;
	public CGTexture[]              m_TouchArrowRight = null;
	public CGTexture[]              m_TouchBoost = null;

	

	/**
	 * Width of the widest time text, used to place the time icons just left of right-aligned
	 * times.
	 */
	private int m_nTimeTextSize = 0;

	public Engine()
	{
		m_Engine = this;
		// The start countdown is centred horizontally, three quarters down the screen.
		m_GoGame = new GoMiniGame(ApplicationData.screenWidth/2,
								  ApplicationData.screenHeight*3/4);
	}
	public int GetState()
	{
		return m_nState;
	}
	public void LoadIngameBitmaps()
	{
		m_LapIcon   = TextureManager.AddTexture("/in_lap.png");
		m_TimeIcon   = TextureManager.AddTexture("/in_lap_t.png");
		m_BestTimeIcon = TextureManager.AddTexture("/in_lap_t_best.png");
		m_LapNr = new CGTexture[4];
		m_LapNr[0] = TextureManager.AddTexture("/gold_1.png");
		m_LapNr[1] = TextureManager.AddTexture("/gold_2.png");
		m_LapNr[2] = TextureManager.AddTexture("/gold_3.png");
		m_LapNr[3] = TextureManager.AddTexture("/gold_4.png");
		m_ChicksIcon = new CGTexture[4];
		m_ChicksIcon[0] = TextureManager.AddTexture("/in_boost_ico.png");
		m_ChicksIcon[1] = TextureManager.AddTexture("/in_speed_ico.png");
		m_ChicksIcon[2] = TextureManager.AddTexture("/in_turning_ico.png");
		m_ChicksIcon[3] = TextureManager.AddTexture("/in_accel_ico.png");
		m_nTimeTextSize = Utils.stringWidth("00:00:00", 0);
		// Loaded in every race: the first touch may come after the level loaded.
		{
			m_TouchArrowLeft = new CGTexture[2];
			m_TouchArrowLeft[0] = TextureManager.AddTexture("/ingame_left.png");
			m_TouchArrowLeft[1] = TextureManager.AddTexture("/ingame_left_a.png");
			m_TouchArrowRight = new CGTexture[2];
			m_TouchArrowRight[0] = TextureManager.AddTexture("/ingame_right.png");
			m_TouchArrowRight[1] = TextureManager.AddTexture("/ingame_right_a.png");
			m_TouchBoost = new CGTexture[2];
			m_TouchBoost[0] = TextureManager.AddTexture("/ingame_boost.png");
			m_TouchBoost[1] = TextureManager.AddTexture("/ingame_boost_a.png");
		}
	}
	/**
	 * Each field is checked and nulled, so a second call, or a call before loading, deletes
	 * nothing.
	 */
	public void DestroyIngameBitmaps()
	{
		if(m_LapIcon != null)
			TextureManager.DeleteTexture(m_LapIcon);
		m_LapIcon = null;

		if(m_TimeIcon != null)
			TextureManager.DeleteTexture(m_TimeIcon);
		m_TimeIcon = null;
		
		if(m_BestTimeIcon != null)
			TextureManager.DeleteTexture(m_BestTimeIcon);
		m_BestTimeIcon = null;
		
		if(m_LapNr != null)
		{
			for(int i=0; i < 4; i++)
			{
				if(m_LapNr[i] != null)
					TextureManager.DeleteTexture(m_LapNr[i]);
				m_LapNr[i] = null;
			}
			m_LapNr = null;
		}
		if(m_ChicksIcon != null)
		{
			for(int i=0; i < 4; i++)
			{
				if(m_ChicksIcon[i] != null)
					TextureManager.DeleteTexture(m_ChicksIcon[i]);
				m_ChicksIcon[i] = null;
			}
			m_ChicksIcon = null;
		}
		if(m_TouchArrowLeft != null)
		{
			for(int i=0; i < 2; i++)
			{
				if(m_TouchArrowLeft[i] != null)
					TextureManager.DeleteTexture(m_TouchArrowLeft[i]);
				m_TouchArrowLeft[i] = null;
			}
			m_TouchArrowLeft = null;
		}
		if(m_TouchArrowRight != null)
		{
			for(int i=0; i < 2; i++)
			{
				if(m_TouchArrowRight[i] != null)
					TextureManager.DeleteTexture(m_TouchArrowRight[i]);
				m_TouchArrowRight[i] = null;
			}
			m_TouchArrowRight = null;
		}
		if(m_TouchBoost != null)
		{
			for(int i=0; i < 2; i++)
			{
				if(m_TouchBoost[i] != null)
					TextureManager.DeleteTexture(m_TouchBoost[i]);
				m_TouchBoost[i] = null;
			}
			m_TouchBoost = null;
		}
	}
	public int GetRaceTime()
	{
		return m_nRaceTime;
	}
	public MissionManager GetMissionManager()
	{
		return m_MissionManager;
	}
	public WorldMap GetMap()
	{
		return m_Map;
	}
	public void Init()
	{
		// Step returns at once while this flag is false.
		m_bInit = true;
		Log.DEBUG_LOG(16, "Engine.Init...");
		m_MissionManager = new MissionManager();

		m_nDeltaTime = 0;
		m_nCurrentTime = 0;

		ParticleSystem.Init(200);
	}
	public Bike GetBike()
	{
		return m_Bike[m_nHumanBike];
	}
	/**
	 * The map name is one-based: country 0 loads "/map1.lrs". HUD textures are loaded again on
	 * every Load.
	 */
	public void Load(int nCountry)
	{
		m_nDeltaTime = 0;
		m_nCurrentTime = 0;
		m_Map = new WorldMap();
		m_Map.LoadFromFile("/map" + (nCountry+1) + ".lrs");

		m_nTrackMinX = arrTrackMinX[nCountry];
		m_nTrackMaxX = arrTrackMaxX[nCountry];

		this.LoadIngameBitmaps();

		m_GoGame.Start();
	}
	public void CreateBikes()
	{
		m_nHumanBike = -1;
		m_Bike = new Bike[4];
		for(int i=0; i < 4; i++)
		{
			int nRealIndex = m_PlayersTab[i];
			m_Bike[i] = new Bike();
			m_Bike[i].SetBoxNr(i);
			if(nRealIndex == 0)
			{
				m_Bike[i].SetHuman(true);
				m_nHumanBike = i;
			}
			else
			{
				m_Bike[i].SetHuman(false);
			}
		}
		// Colour 0 goes to the human and 1 to 3 to the next slots, wrapping around; with the human
		// in slot 2, slots 3, 0 and 1 get 1, 2 and 3.
		m_Bike[m_nHumanBike].SetColor(0);
		m_Bike[(m_nHumanBike+1)%4].SetColor(1);
		m_Bike[(m_nHumanBike+2)%4].SetColor(2);
		m_Bike[(m_nHumanBike+3)%4].SetColor(3);

		for(int i=0; i < 4; i++)
		{
			m_Bike[i].Reset();
			m_Bike[i].Set_CountDown(m_Engine.m_nCurrentTime);
		}
		m_nState = eState_ReadyForStart;
		m_nRaceTime = 0;
		m_StartEventTime = 0;
	}
	/**
	 * Does not free HUD textures; DestroyIngameBitmaps does that separately.
	 */
	public void Destroy()
	{
		m_bInit = false;
		m_Engine = null;
		Log.DEBUG_LOG(16, "Engine.Destroy...");
		m_MissionManager.Destroy();
		m_MissionManager = null;
	}
	/**
	 * Same reset as CreateBikes but keeps slot roles and colours, and also clears the summary
	 * positions.
	 */
	public void Restart()
	{
		for(int i=0; i < 4; i++)
		{
			m_SummaryRacePos[i] = -1;
			m_Bike[i].Reset();
			m_Bike[i].Set_CountDown(m_Engine.m_nCurrentTime);
		}
		m_nState = eState_ReadyForStart;
		m_nRaceTime = 0;
		m_StartEventTime = 0;
		m_GoGame.Start();
	}
	/**
	 * Scratch array reused by every DrawBikes call.
	 */
	float arrY[] = new float[4];
	// Draws the bikes ordered by their Y position, back to front
	public void DrawBikes()
	{
		arrY[0] = m_Bike[0].GetPosY();
		arrY[1] = m_Bike[1].GetPosY();
		arrY[2] = m_Bike[2].GetPosY();
		arrY[3] = m_Bike[3].GetPosY();
		// Picks the smallest remaining Y each pass and marks drawn bikes with 20000, which never
		// passes the 10000 test; Y values 50, 10, 30, 20 draw bikes 1, 3, 2, 0. Only bikes with Y
		// below 10000 are drawn.
		while(true)
		{
			float fVal = 10000;
			int nIndex = -1;
			for(int i=0; i < 4; i++)
			{
				if(arrY[i] < fVal)
				{
					fVal = arrY[i];
					nIndex = i;
				}
			}
			if(nIndex >= 0)
			{
				// Camera minus scaled half screen gives the world coordinate of the screen's
				// top-left; camera X 1000, scale 2, width 800 gives 200.
				m_Bike[nIndex].Draw(m_fCameraX - 
									m_nDivideScale * ApplicationData.screenWidth/2,
									m_fCameraY - 
									m_nDivideScale * ApplicationData.screenHeight/2);
			}
			else
				break;
			arrY[nIndex] = 20000;
		}
	}
	public void Step()
	{
		if(!m_bInit)
			return;
		Graphic2D.SetClip(0, 
						  0, 
				          ApplicationData.screenWidth, 
				          ApplicationData.screenHeight);
		Graphic2D.ClearScreen(0, 
							  0, 
							  ApplicationData.screenWidth, 
							  ApplicationData.screenHeight, 
							  0);
		// Step advances by m_nDeltaTime milliseconds, a public field this class only zeroes; 33 ms
		// gives 0.033 seconds.
		m_fDeltaTime = m_nDeltaTime/1000.0F;
		m_nCurrentTime += m_nDeltaTime;
		m_nRaceTime += m_nDeltaTime;
		for(int i=0; i < 4; i++)
			m_Bike[i].Step();
		m_fCameraX = m_Bike[m_nHumanBike].GetPosX();
		m_fCameraY = m_Bike[m_nHumanBike].GetPosY();
		// Map layers 0 to 2 go under the bikes and layers 3 to 5 over them, so this draw order
		// sets what covers a bike.
		m_Map.Render(m_fCameraX - m_nDivideScale*ApplicationData.screenWidth/2,
					 m_fCameraY - m_nDivideScale*ApplicationData.screenHeight/2,
					 0, 2);
		this.DrawBikes();		
		m_Map.Render(m_fCameraX - m_nDivideScale*ApplicationData.screenWidth/2,
				     m_fCameraY - m_nDivideScale*ApplicationData.screenHeight/2,
				 	 3, 5);
		if(m_nState == eState_ReadyForStart)
		{
			// Nothing shows for the first second; from 1 to 2 s the countdown is drawn frozen, and
			// after 2 s it also advances.
			if(m_nRaceTime > 1000)
			{
				if(m_nRaceTime < 2000)
				{
					m_GoGame.Draw();
				}
				else
				{
					m_GoGame.Step(m_nDeltaTime);
					m_GoGame.Draw();
					if(m_GoGame.GetCurrentValue() >= GoMiniGame.eGoValue)
					{
						m_nState = eState_Race;
						for(int i=0; i < 4; i++)
						{
							// Bots receive the elapsed pre-start time before the race clock is
							// zeroed for the race proper.
							m_Bike[i].StartBot(m_nRaceTime);
						}
						m_nRaceTime = 0;
					}
				}
			}
		}
		else if(m_nState == eState_Race)
		{
			// Keeps the countdown graphic on screen for the first 800 ms of the race.
			if(m_nRaceTime < 800)
				m_GoGame.Draw();
		}
		if(m_nState == eState_AfterRace)
		{
			if(ApplicationData.newAchievementPopup != null)
			{
				// Switches screens and returns before the HUD, so this frame draws no HUD over the
				// new screen.
				if(ApplicationData.newAchievementPopup.isEmpty())
				{
					UIScreen.SetCurrentScreen(new AfterRaceScreen());
					ApplicationData.getGame().generalGameMode = Game.GAME_MODE_MAIN_MENU; 
					return;
				}
			}
		}
		if((m_nState != eState_Race) && (m_nState != eState_AfterRace))
			return;
		int nLap = m_Bike[m_nHumanBike].GetCurrentLap();
		if(nLap > 0)
		{
			int xx = 0;
			Graphic2D.DrawImage(m_LapIcon, xx, 0, 20);
			xx += m_LapIcon.GetWidth();
			// Laps 1 to 4 index m_LapNr 0 to 3, followed by "/4".
			Graphic2D.DrawImage(m_LapNr[nLap-1], xx, 0, 20);
			xx += m_LapNr[nLap-1].GetWidth();
			String str = ApplicationData.defaultFont.encodeDynamicString("/" + 4);
			Utils.drawString(str, xx, ApplicationData.screenHeight/60, 20, 0);
		}
		Graphic2D.DrawImage(m_TimeIcon, 
				ApplicationData.screenWidth - ApplicationData.screenWidth/30 - m_nTimeTextSize,
		    	0, 
		    	24);
		String str = ApplicationData.defaultFont.encodeDynamicString(Utils.formatTimeAsc(m_Bike[m_nHumanBike].GetCurrentTime()));
		Utils.drawString(str, 
						 ApplicationData.screenWidth - ApplicationData.screenWidth/30, 
						 0 + 	m_TimeIcon.GetHeight()*6/8 - ApplicationData.getFontByID(0).getFontHeight()/2,
						 24, 
						 0);
		if(m_Bike[m_nHumanBike].GetBestLap() > 0)
		{
			Graphic2D.DrawImage(m_BestTimeIcon, 
								ApplicationData.screenWidth - ApplicationData.screenWidth/30 - m_nTimeTextSize,
					    	    0 + m_TimeIcon.GetHeight(), 
					    	    24);
			str = ApplicationData.defaultFont.encodeDynamicString("" + Utils.formatTimeAsc(m_Bike[m_nHumanBike].GetBestLap()));
			Utils.drawString(str, 
					ApplicationData.screenWidth - ApplicationData.screenWidth/30, 
								0 + m_TimeIcon.GetHeight() + m_TimeIcon.GetHeight()*6/8 - ApplicationData.getFontByID(0).getFontHeight()/2,
							  	24, 
							  	0);
		}
		Graphic2D.DrawImage(m_ChicksIcon[Career.chickID], 
								0, 
								ApplicationData.screenHeight, 
								36);
    }
	public boolean isHumanStopped()
	{
		return m_Bike[m_nHumanBike].IsHumanStopped();
	}
	public void StartHumanBikeEvent()
	{
		// Acts only when more than 250 ms have passed since the previous call; the time is updated
		// even for ignored calls, so taps under 250 ms apart keep being ignored.
		if(m_nCurrentTime-m_StartEventTime > 250)
		{
			if(m_nState == eState_Race)
			{
				if(m_Bike[m_nHumanBike].GetState() < Bike.eState_Race)
					m_Bike[m_nHumanBike].StartHuman(m_nRaceTime < 200);
			}
		}
		m_StartEventTime = m_nCurrentTime;
	}

	void Reset_Event()
	{
	}
	void CountDown_Event()
	{
	}

	void Race_Event()
	{
	}

	void Break_Event()
	{
	}

	void Happy_Event()
	{
	}
	void Sad_Event()
	{
	}
	void End_Event()
	{
		// Acts only when no UI screen is open and generalGameMode is 4, once a race: every bike
		// that ends calls it, often in the same frame.
		if(UIScreen.GetCurrentScreen() == null)
		{
			if(ApplicationData.getGame().generalGameMode == Game.GAME_MODE_IN_GAME && m_nState != eState_AfterRace)
			{
				if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
				{
					if(m_Bike[m_nHumanBike].m_bPerfectStart)
					{
						Career.perfectStarts++;
						ApplicationData.bestScores.trackPerfectStarts[Career.raceID/Career.NR_OF_GP_RACES]++;
					}
					if(m_Bike[m_nHumanBike].m_bPerfectLap)
						Career.perfectLaps++;
				}
				// Once AfterRace is set, the state check above makes later calls do nothing.
				m_nState = eState_AfterRace;
				m_nRaceTime = 0;
				ApplicationData.soundEngine.onGameEvent(SoundEngine.SOUND_RACE_FINISHED, null);
			}
		}
	}
}
