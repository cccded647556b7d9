/*
 * Simulates one racer on a lapped track, either the player or a bot, as a small state machine
 * advanced once per frame by Step() using Engine.m_Engine's delta and current times. For the
 * player, steering input moves a target heading, the actual heading chases it, and the mismatch
 * lowers a speed factor. Each move is tested against the map's left and right edge curves, and a
 * hit bounces the bike. A bot instead drives point to point along a jittered, Bezier-smoothed copy
 * of the map's track points. A lap counts when X drops from above 1000 to 1000 or less; after four
 * laps the bike's box number goes into the first free slot of the shared Engine.m_SummaryRacePos.
 * Call SetBoxNr, then SetHuman (a bot reads the map here), then SetColor (it reads m_bHuman), then
 * Reset (it creates the emitter that StartBot and Set_Race start) before racing.
 */
package calsalio.alpineski;

import calsalio.core.ApplicationData;
import calsalio.core.MathExt;
import calsalio.core.VectorF2;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Emiter;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.gui.Achievements;
import calsalio.gui.Career;
import calsalio.gui.EditChampionshipsUserName;
import calsalio.gui.SelectBike;
import calsalio.gui.SelectGameMode;
import calsalio.system.Application;

import java.util.Random;

public class Bike
{
	/**
	 * State codes held in m_nState; Step() and StepBot() dispatch on them, and the shown code
	 * moves through ReadyForStart, CountDown, Race and End.
	 */
	public static final int eState_ReadyForStart = 0;
	public static final int eState_CountDown = 1;
	public static final int eState_Race = 2;
	public static final int eState_Break = 3;
	public static final int eState_Happy = 4;
	public static final int eState_Sad = 5;
	public static final int eState_End = 6;
	
	private static final float eMinVelocityFactor = 0.3f;
	private static final float eAddVelocityFactorPerSec = 0.5f;
	private static final float eStartVelocityPerSec = 25.0f;
	/**
	 * Floor applied to speed after an edge hit halves it.
	 */
	private static final float eMinVelocityPerSec = 25.0f;
	private static final float eMaxVelocityPerSec = 180.0f;
	private static final float eMaxTurboVelocityPerSec = 70.0f;
	private static final float eAddVelocityPerSec = 90.0f;
	private static final float eAddTurboVelocityPerSec = 50.0f;
	
	private boolean m_bEnableSterring;

	private float m_fTargetAngle; // - 90deg(bottom) + 90deg(top)
	private float m_fCurrentAngle; // - 90deg(bottom) + 90deg(top)
	/**
	 * Speed in world units per second; multiplying by the frame delta gives the distance covered
	 * this frame.
	 */
	private float m_fCurrentV;	
	/**
	 * Speed goal; Race_CheckCurrentVelocity moves m_fCurrentV toward m_fVelocityFactor times this
	 * value, so setting it to 0 brakes the bike to a stop.
	 */
	private float m_fTargetV;

	/**
	 * Multiplier from m_fMinVelocityFactor to 1: steering mismatch lowers it and each race step
	 * lets it recover at m_fAddVelocityFactorPerSec.
	 */
	private float m_fVelocityFactor;
	/**
	 * Reset puts X at 1000, the lap line, and spaces starting rows 30 units apart in Y by box
	 * number.
	 */
	private float m_fPosX, m_fPosY;
	
	/**
	 * Scratch vector shared by InitTrackPoints and GetSensorForIndex, which writes its result
	 * here, so the order of those calls matters.
	 */
	private VectorF2 tmpV = new VectorF2();
	/**
	 * Seven frames indexed as Draw chooses them: 0 normal left, 1 drift down, 2 normal right, 3
	 * drift up, 4 start, 5 and 6 boost poses; SetColor fills it.
	 */
	private CGTexture m_Textures[] = null;
    /**
     * Second layer with the same indices, drawn directly above the bike frame; only c from 0 to 3
     * fills it.
     */
    private CGTexture m_TexturesK[] = null;

	private int m_nState;	
	private boolean m_bEnableTimer=false;
	/**
	 * Accumulated m_nDeltaTime, reset at countdown; the boost durations in Step_Race are measured
	 * against it.
	 */
	private int m_nCurrentTime=0;
	private int m_nCountDownTime=0;
	private int m_nCountDownTicker=0;
	
	/**
	 * This frame's displacement, not a unit vector; CheckEdge treats it as the segment the bike
	 * travels this frame.
	 */
	private VectorF2 m_DirVec = new VectorF2();
	
	/**
	 * Laps completed; the value 4 means the race is finished.
	 */
	private int m_nLap=0;

	/**
	 * Starting slot: sets the start row, picks bot tuning in StepBot and is written into the
	 * finishing order.
	 */
	private int m_nBoxNr = -1;
	private boolean m_bHuman = false;

	/**
	 * Set once a finished or braked player has slowed to zero speed.
	 */
	private boolean m_bHumanStopped=false;
	/**
	 * Start boost granted by a perfect start; it raises the target speed until m_nCurrentTime
	 * passes 1500.
	 */
	private boolean m_bHumanBoost=false;
	
	/**
	 * Engine time when the left or right key began being held, 0 while released; it drives the
	 * steering ramp.
	 */
	private int m_nStartSterringLeft;
	private int m_nStartSterringRight;
	
	
	//BOT
	private float m_fBotTargetX;
	private float m_fBotTargetY;
	/**
	 * Index into m_BotTrackPoints of the current target; -1 makes the first BotRandomNextPoint
	 * pick index 0.
	 */
	private int m_nBotCurrentNaviPointIndex=-1;
	protected ControllCurve m_BotTrackPoints = null;
	private Random m_rnd = new Random();

	/**
	 * Filled by the five-argument CheckEdge: a hit flag plus the point, pushed off the edge, where
	 * the bike is placed instead of moving normally.
	 */
	private boolean m_bCollisionDetected;
	private float m_fCollisionDetectedX;
	private float m_fCollisionDetectedY;

    private Emiter m_Emiter = null;
    
    public boolean m_bPerfectStart = false;
    /**
     * Starts true each Reset and is cleared by any edge hit in the race, so at the finish it tells
     * whether the whole race was clean.
     */
    public boolean m_bPerfectLap = true;
    public int m_BestLapTime;
    /**
     * Per-lap durations in GetRaceTime units, each found by subtracting earlier laps from the
     * running race time; m_BestLapTime keeps the smallest.
     */
    public int[] m_LapTimes = null;
    
   
    
	private float m_fRealPosX;
	
	
	public float GetVelocity()
	{
		return m_fCurrentV;
	}

	
	/**
	 * Loads both texture layers through TextureManager: the bike set depends on whether this bike
	 * is the player, and the rider set on c. It must run after SetHuman and before Draw.
	 */
	public void SetColor(int c)
	{
		m_Textures = new CGTexture[7];
		if(m_bHuman)
		{
    		m_Textures[0] = TextureManager.AddTexture("/gameplay/m_normal_left.png"); 
    		m_Textures[1] = TextureManager.AddTexture("/gameplay/m_drift_down.png"); 
    		m_Textures[2] = TextureManager.AddTexture("/gameplay/m_normal_right.png"); 
    		m_Textures[3] = TextureManager.AddTexture("/gameplay/m_drift_up.png");
    		m_Textures[4] = TextureManager.AddTexture("/gameplay/m_start.png");
    		m_Textures[5] = TextureManager.AddTexture("/gameplay/m_perfect.png");
    		m_Textures[6] = TextureManager.AddTexture("/gameplay/m_perfect_2.png");
		}
		else
		{
			m_Textures[0] = TextureManager.AddTexture("/gameplay/m2_normal_left.png"); 
    		m_Textures[1] = TextureManager.AddTexture("/gameplay/m2_drift_down.png"); 
    		m_Textures[2] = TextureManager.AddTexture("/gameplay/m2_normal_right.png");
    		m_Textures[3] = TextureManager.AddTexture("/gameplay/m2_drift_up.png");
    		m_Textures[4] = TextureManager.AddTexture("/gameplay/m2_start.png");
    		m_Textures[5] = TextureManager.AddTexture("/gameplay/m2_perfect.png");
    		m_Textures[6] = TextureManager.AddTexture("/gameplay/m2_perfect_2.png");
		}
		

		m_TexturesK = new CGTexture[7];
		if(c==0) 
		{
			m_TexturesK[0] = TextureManager.AddTexture("/gameplay/kr_normal_left.png");
    		m_TexturesK[1] = TextureManager.AddTexture("/gameplay/kr_drift_down.png");
	    	m_TexturesK[2] = TextureManager.AddTexture("/gameplay/kr_normal_right.png"); 
	    	m_TexturesK[3] = TextureManager.AddTexture("/gameplay/kr_drift_up.png");
	    	m_TexturesK[4] = TextureManager.AddTexture("/gameplay/kr_start.png");
	    	m_TexturesK[5] = TextureManager.AddTexture("/gameplay/kr_perfect.png");
	    	m_TexturesK[6] = TextureManager.AddTexture("/gameplay/kr_perfect_2.png");
		}		
		else if(c==1) 
		{
			m_TexturesK[0] = TextureManager.AddTexture("/gameplay/ky_normal_left.png");
    		m_TexturesK[1] = TextureManager.AddTexture("/gameplay/ky_drift_down.png"); 
    		m_TexturesK[2] = TextureManager.AddTexture("/gameplay/ky_normal_right.png");
    		m_TexturesK[3] = TextureManager.AddTexture("/gameplay/ky_drift_up.png");
    		m_TexturesK[4] = TextureManager.AddTexture("/gameplay/ky_start.png");
    		m_TexturesK[5] = TextureManager.AddTexture("/gameplay/ky_perfect.png");
    		m_TexturesK[6] = TextureManager.AddTexture("/gameplay/ky_perfect_2.png");
		}
		else if(c==2)
		{
			m_TexturesK[0] = TextureManager.AddTexture("/gameplay/kb_normal_left.png");
	    	m_TexturesK[1] = TextureManager.AddTexture("/gameplay/kb_drift_down.png"); 
	    	m_TexturesK[2] = TextureManager.AddTexture("/gameplay/kb_normal_right.png");
	    	m_TexturesK[3] = TextureManager.AddTexture("/gameplay/kb_drift_up.png");
	    	m_TexturesK[4] = TextureManager.AddTexture("/gameplay/kb_start.png");
	    	m_TexturesK[5] = TextureManager.AddTexture("/gameplay/kb_perfect.png");
	    	m_TexturesK[6] = TextureManager.AddTexture("/gameplay/kb_perfect_2.png");
		}
		else if(c==3)
		{
	    	m_TexturesK[0] = TextureManager.AddTexture("/gameplay/kw_normal_left.png");
	    	m_TexturesK[1] = TextureManager.AddTexture("/gameplay/kw_drift_down.png"); 
	    	m_TexturesK[2] = TextureManager.AddTexture("/gameplay/kw_normal_right.png");
	    	m_TexturesK[3] = TextureManager.AddTexture("/gameplay/kw_drift_up.png");
	    	m_TexturesK[4] = TextureManager.AddTexture("/gameplay/kw_start.png");
	    	m_TexturesK[5] = TextureManager.AddTexture("/gameplay/kw_perfect.png");
	    	m_TexturesK[6] = TextureManager.AddTexture("/gameplay/kw_perfect_2.png");
		}

	}

	public void SetBoxNr(int nBoxNr)
	{
  		m_nBoxNr = nBoxNr;
	}

	
	
	
	/**
	 * Steering rates in degrees per second: the first moves the target heading under input, the
	 * second is how fast the actual heading follows it.
	 */
	private float m_fTargetAnglePerSec 					= 80.0f;
	private float m_fCurrentAnglePerSec					= 60.0f;
	/**
	 * Length of the steering ramp: a key held for this long reaches full turn rate.
	 */
	private float m_fTimeInMsToNormalSterring			= 10.0f;
	private float m_fMinVelocityFactor					= eMinVelocityFactor;
	private float m_fAddVelocityFactorPerSec			= eAddVelocityFactorPerSec;
	private float m_fStartVelocityPerSec				= eStartVelocityPerSec;
	private float m_fMinVelocityPerSec					= eMinVelocityPerSec;
	private float m_fMaxVelocityPerSec					= eMaxVelocityPerSec;
	private float m_fMaxTurboVelocityPerSec				= eMaxTurboVelocityPerSec;
	private float m_fAddVelocityPerSec					= eAddVelocityPerSec;
	private float m_fAddTurboVelocityPerSec				= eAddTurboVelocityPerSec;
	
	
	public void SetParam_TargetAnglePerSec(float f){m_fTargetAnglePerSec = f;};
	public float GetParam_TargetAnglePerSec(){return m_fTargetAnglePerSec;};
	
	public void SetParam_CurrentAnglePerSec(float f){m_fCurrentAnglePerSec = f;};		
	public float GetParam_CurrentAnglePerSec(){return m_fCurrentAnglePerSec;};
	
	public void SetParam_TimeInMsToNormalSterring(float f){m_fTimeInMsToNormalSterring = f;};		
	public float GetParam_TimeInMsToNormalSterring(){return m_fTimeInMsToNormalSterring;};
	
	public void SetParam_MinVelocityFactor(float f){m_fMinVelocityFactor = f;};		
	public float GetParam_MinVelocityFactor(){return m_fMinVelocityFactor;};
	
	public void SetParam_AddVelocityFactorPerSec(float f){m_fAddVelocityFactorPerSec = f;};		
	public float GetParam_AddVelocityFactorPerSec(){return m_fAddVelocityFactorPerSec;};
	
	public void SetParam_StartVelocityPerSec(float f){m_fStartVelocityPerSec = f;};		
	public float GetParam_StartVelocityPerSec(){return m_fStartVelocityPerSec;};
	
	public void SetParam_MinVelocityPerSec(float f){m_fMinVelocityPerSec = f;};		
	public float GetParam_MinVelocityPerSec(){return m_fMinVelocityPerSec;};

	public void SetParam_MaxVelocityPerSec(float f){m_fMaxVelocityPerSec = f;};		
	public float GetParam_MaxVelocityPerSec(){return m_fMaxVelocityPerSec;};

	public void SetParam_MaxTurboVelocityPerSec(float f){m_fMaxTurboVelocityPerSec = f;};		
	public float GetParam_MaxTurboVelocityPerSec(){return m_fMaxTurboVelocityPerSec;};

	public void SetParam_AddVelocityPerSec(float f){m_fAddVelocityPerSec = f;};		
	public float GetParam_AddVelocityPerSec(){return m_fAddVelocityPerSec;};

	public void SetParam_AddTurboVelocityPerSec(float f){m_fAddTurboVelocityPerSec = f;};		
	public float GetParam_AddTurboVelocityPerSec(){return m_fAddTurboVelocityPerSec;};
	
	
	
	/**
	 * Returns the bike to the start grid and clears race progress. The emitter is created only on
	 * the first call and reused after that, and each call also fires the engine's reset event.
	 */
	public void Reset()
	{
		// The start X equals the lap line, so the first crossing downward through X 1000 ends lap
		// one.
		m_fPosX = 1000.0f;
		m_fPosY = 200 + m_nBoxNr * 30;
		m_nState = eState_ReadyForStart;
		m_bEnableTimer = false;
		m_bEnableSterring = false;
		m_nCurrentTime = 0;
		
		
		//TARGET ANGLE   I CURRENT ANGLE powinny miec identyczne wartosci na pocztku 
		//-90 jesli dotad bedzie kierowal dol
		//-45 jesli bedzie kierowal dol skos
		//0 jesli bedzie kierowal skos
		m_fTargetAngle = -90; 
		m_fCurrentAngle = -90; 
		
		m_fCurrentV = 0;
		
		Engine.m_Engine.Reset_Event();
		
		m_nCountDownTime = 0;
		m_nCountDownTicker = 0;
		m_nLap = 0;
		m_bHumanStopped = false;
		m_bHumanBoost = false;

		m_nHumanExtBoostStartTime = 0;
		
		if(m_Emiter == null)
		{
			m_Emiter = new Emiter(20, 150);
		}
		m_Emiter.Stop();
		
		
		m_bPerfectStart = false;
		m_bPerfectLap = true;
		
		m_BestLapTime = 0;
		// A fresh array each race, one slot per lap of the four-lap race.
		m_LapTimes = new int[4];
		m_LapTimes[0] = m_LapTimes[1] = m_LapTimes[2] = m_LapTimes[3] = 0;
		
	}

	
	
	public int GetState()
	{
		return m_nState;
	}
	
	
	/**
	 * Used only for the player; after more than 1000 units of accumulated delta it moves on to
	 * CountDown.
	 */
	private void Step_ReadyForStart()
	{
		System.out.println("Step_ReadyForStart...");
		//bedzie swiecil max X sek i przechodzil do CountDown
		m_nCurrentTime += Engine.m_Engine.m_nDeltaTime;
		if(m_nCurrentTime > 1000)
		{
			Set_CountDown(Engine.m_Engine.m_nCurrentTime);
		}
	}
	
	
	
	/**
	 * Takes effect only from ReadyForStart, so repeat calls fire the countdown event once;
	 * m_nCurrentTime restarts at 0 here.
	 */
	public void Set_CountDown(int nTime)
	{
		if(m_nState == eState_ReadyForStart)
		{
			m_nState = eState_CountDown;
			m_nCurrentTime=0;
			Engine.m_Engine.CountDown_Event();
		}
	}	

	
	/**
	 * m_nCurrentTime when the extra boost began; 0 means it is inactive. While it is active the
	 * heading is frozen and Draw shows boost frames.
	 */
	int m_nHumanExtBoostStartTime=0;
	
	
	private void Step_CountDown()
	{
	}
	

	/**
	 * A bot goes straight into Race at full target speed and aims at navigation point 0; for the
	 * player only the timer is restarted, and the race starts later in Set_Race.
	 */
	public void StartBot(int nTime)
	{
		if(!m_bHuman)
		{
			m_fTargetV = m_fMaxVelocityPerSec;
			m_nState = eState_Race;
			m_nBotCurrentNaviPointIndex = -1;
			BotRandomNextPoint();
			
			m_Emiter.Start();
		}
		else
		{
			m_nCurrentTime = 0;
		}
	}

	
	public void StartHuman(boolean boost)
	{
		Set_Race(boost);
	}
		

	
	/**
	 * Starts the player's race, but only from CountDown. A perfect start sets the boost, and the
	 * turning and speed tunables are rebuilt from career tables.
	 */
	public void Set_Race(boolean boost)
	{
		if(m_nState == eState_CountDown)
		{
			m_bPerfectStart = boost;
			
			m_nCountDownTime = 0;
			
			m_nState = eState_Race;
			m_bEnableTimer = true;
			m_nLap = 0;
			m_fTargetAngle = -90; 
			m_fCurrentAngle = -90; 
			
			m_bHumanStopped = false;
			m_bHumanBoost = boost;
			
			if(m_bHumanBoost)
			{
				// The +1 counts this start before the stored total is compared with 20.
				if(Career.perfectStarts + 1 >= 20)
				{
					ApplicationData.achievements.completeAchievment(Achievements.ACHIEVEMENTS_ID_20_PERFECT_STARTS);
				}
			}
			
			m_bEnableSterring = true; //troche pozniej?
			
			if (SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS) 
			{
	    		// Bike columns 0, 1 and 2 scale top speed, acceleration and turn rates, and rider
	    		// columns 0, 2 and 1 scale the same values. For example, a bike factor of 1.1 with
	    		// a rider factor of 1.0 gives a top speed of 180 times 1.1, which is 198.
	    		m_fMaxVelocityPerSec = eMaxVelocityPerSec * Career.bikeReallyParams[Career.bikeID][0] * Career.chickReallyParams[Career.chickID][0];
	    		m_fAddVelocityPerSec = eAddVelocityPerSec * Career.bikeReallyParams[Career.bikeID][1] * Career.chickReallyParams[Career.chickID][2];
	    		m_fCurrentAnglePerSec = 60.0f * Career.bikeReallyParams[Career.bikeID][2] * Career.chickReallyParams[Career.chickID][1]; 
	    		m_fTargetAnglePerSec = 80.0f * Career.bikeReallyParams[Career.bikeID][2] * Career.chickReallyParams[Career.chickID][1]; 
 			}
			else
			{
	    		// Outside championships the bike comes from SelectBike, but the rider still comes
	    		// from Career.chickID.
	    		m_fMaxVelocityPerSec = eMaxVelocityPerSec * Career.bikeReallyParams[SelectBike.selectedBike][0] * Career.chickReallyParams[Career.chickID][0];
	    		m_fAddVelocityPerSec = eAddVelocityPerSec * Career.bikeReallyParams[SelectBike.selectedBike][1] * Career.chickReallyParams[Career.chickID][2];
	    		m_fCurrentAnglePerSec = 60.0f * Career.bikeReallyParams[SelectBike.selectedBike][2] * Career.chickReallyParams[Career.chickID][1]; 
	    		m_fTargetAnglePerSec = 80.0f * Career.bikeReallyParams[SelectBike.selectedBike][2] * Career.chickReallyParams[Career.chickID][1]; 
			}
    		
			m_fTargetV = m_fMaxVelocityPerSec;
			m_fCurrentV = m_fStartVelocityPerSec;
			m_fVelocityFactor = 1.0f;

			m_Emiter.Start();
		}
	}	
	
	

	
	
	
	/**
	 * Turning right lowers the target heading toward -90. The rate ramps with how long the key has
	 * been held: with the default ramp of 10, after 5 units the factor is 0.5, and at a delta of
	 * 0.02 s the step is 0.02 times 80 times 0.5, which is 0.8 degrees. On the first call the
	 * factor is 0 because the start time was just taken.
	 */
	public void SterringRight()
	{
		if(m_nState == eState_Race && m_bEnableSterring)
		{
			if(m_nStartSterringRight == 0)
			{
				m_nStartSterringRight = Engine.m_Engine.m_nCurrentTime;
			}

			
			
			float fTimeFactor = (Engine.m_Engine.m_nCurrentTime - m_nStartSterringRight) / m_fTimeInMsToNormalSterring; 
			if(fTimeFactor > 1.0f)
			{
				fTimeFactor = 1.0f;
			}

			
			
			//TARGET ANGLE   I CURRENT ANGLE powinny miec identyczne wartosci na pocztku 
			//-90 jesli dotad bedzie kierowal dol
			//-45 jesli bedzie kierowal dol skos
			//0 jesli bedzie kierowal skos
			m_fTargetAngle -= Engine.m_Engine.m_fDeltaTime * m_fTargetAnglePerSec * fTimeFactor;
			// The gap between target and heading has just changed, so the speed factor is
			// recomputed at once.
			Race_ModifyVelocityFactor();				
		}
	}
	
	
	/**
	 * Mirror of SterringRight: it raises the target heading toward +90 with the same held-time
	 * ramp.
	 */
	public void SterringLeft()
	{
		if(m_nState == eState_Race && m_bEnableSterring)
		{
			if(m_nStartSterringLeft == 0)
			{
				m_nStartSterringLeft = Engine.m_Engine.m_nCurrentTime;
			}
			
			float fTimeFactor = (Engine.m_Engine.m_nCurrentTime - m_nStartSterringLeft) / m_fTimeInMsToNormalSterring; 
			if(fTimeFactor > 1.0f)
			{
				fTimeFactor = 1.0f;
			}
			
			//TARGET ANGLE   I CURRENT ANGLE powinny miec identyczne wartosci na pocztku 
			//-90 jesli dotad bedzie kierowal dol
			//-45 jesli bedzie kierowal dol skos
			//0 jesli bedzie kierowal skos
			m_fTargetAngle += Engine.m_Engine.m_fDeltaTime * m_fTargetAnglePerSec * fTimeFactor;
			Race_ModifyVelocityFactor();				
		}
	}
	
	/**
	 * Clearing the start time makes the next press ramp from zero again.
	 */
	public void StopSterringLeft()
	{
		m_nStartSterringLeft=0;
	}
	

	public void StopSterringRight()
	{
		m_nStartSterringRight=0;
	}
	
	
	/**
	 * Moves the actual heading toward the target by at most m_fCurrentAnglePerSec times the delta,
	 * without overshooting. For example, from -90 toward -60 at 60 degrees per second with a delta
	 * of 0.1 it reaches -84. During the extra boost the heading is held.
	 */
	private void Race_CheckCurrentAngle()
	{
		if(m_nHumanExtBoostStartTime > 0)
		{
			return;
		}
		
		//TARGET ANGLE   I CURRENT ANGLE powinny miec identyczne wartosci na pocztku 
		//-90 jesli dotad bedzie kierowal dol
		//-45 jesli bedzie kierowal dol skos
		//0 jesli bedzie kierowal skos
		
		if(m_fCurrentAngle < m_fTargetAngle)
		{	
			float fAddAngle = m_fCurrentAnglePerSec * Engine.m_Engine.m_fDeltaTime;   
			
			m_fCurrentAngle += fAddAngle;
			if(m_fCurrentAngle > m_fTargetAngle)
			{
				m_fCurrentAngle = m_fTargetAngle;
			}
		}
		else if(m_fCurrentAngle > m_fTargetAngle)
		{
			float fAddAngle = m_fCurrentAnglePerSec * Engine.m_Engine.m_fDeltaTime;
			
			m_fCurrentAngle -= fAddAngle;
			if(m_fCurrentAngle < m_fTargetAngle)
			{
				m_fCurrentAngle = m_fTargetAngle;
			}
		}

		
	}
	
	/**
	 * Factor is 1 minus the heading gap divided by 120, floored at m_fMinVelocityFactor: a gap of
	 * 30 gives 0.75, and a gap of 90 gives 0.25, raised to 0.3.
	 */
	private void Race_ModifyVelocityFactor()
	{
		//TARGET ANGLE   I CURRENT ANGLE powinny miec identyczne wartosci na pocztku 
		//-90 jesli dotad bedzie kierowal dol
		//-45 jesli bedzie kierowal dol skos
		//0 jesli bedzie kierowal skos

		m_fVelocityFactor = Math.abs(m_fCurrentAngle - m_fTargetAngle) / 120.0f;
		m_fVelocityFactor = 1.0f - m_fVelocityFactor;
		
		if(m_fVelocityFactor < m_fMinVelocityFactor)
		{
			m_fVelocityFactor = m_fMinVelocityFactor;	
		}		
	}
	
	/**
	 * First lets the speed factor recover toward 1, then moves speed toward factor times target
	 * speed, braking 1.5 times faster than it accelerates and never overshooting. For example,
	 * with factor 0.75 and target 180 the goal is 135; from 150 at a delta of 0.1 and acceleration
	 * 90 it drops 13.5 to 136.5.
	 */
	private void Race_CheckCurrentVelocity(boolean bIsTurbo)
	{
		float fAddVelocityFactor = Engine.m_Engine.m_fDeltaTime * m_fAddVelocityFactorPerSec;
		
		m_fVelocityFactor += fAddVelocityFactor;
		if(m_fVelocityFactor > 1.0f)
		{
			m_fVelocityFactor = 1.0f;
		}
		
		
		float fGroundVelFactor = 1.0f;
		
		
		float fV = m_fVelocityFactor * m_fTargetV;
		
		float fAddVelocity = m_fAddVelocityPerSec;
		// The turbo rate applies only when the caller passes true.
		if(bIsTurbo)
		{
			fAddVelocity = m_fAddTurboVelocityPerSec; 
			
		}
		
		
		if(m_fCurrentV < fV)
		{
			float fAddV = Engine.m_Engine.m_fDeltaTime * fAddVelocity * fGroundVelFactor;
			m_fCurrentV += fAddV;
			
			if(m_fCurrentV > fV)
			{
				m_fCurrentV = fV;
			}
		}
		else if(m_fCurrentV > fV)
		{
			float fAddV = Engine.m_Engine.m_fDeltaTime * 1.5f * fAddVelocity;
			m_fCurrentV -= fAddV;
			if(m_fCurrentV < fV)
			{
				m_fCurrentV = fV;
			}
		}
	}
	
	
	
	
	
	/**
	 * Turns a heading into this frame's displacement: a unit vector from VectorF2 with its X sign
	 * flipped, scaled by delta times speed, so zero speed yields a zero vector.
	 */
	private void GetMoveVectorForAngle(float fAngle, VectorF2 vOut)
	{
		VectorF2.VectorFromAngle(fAngle, vOut);

		
		//MinusX = Left  PlusX = Right
		//MinusY = Top  PlusY = Bottom

		vOut.x *= -(Engine.m_Engine.m_fDeltaTime * m_fCurrentV);
		vOut.y *= Engine.m_Engine.m_fDeltaTime * m_fCurrentV;
	}



	//nSide: 1 - right   0 - left
	private boolean CheckEdge(int nSide, float fSkierStartX, float fSkierStartY, ControllPoint p1, ControllPoint p2)
	{
		//fRet == 0 - poczatek sekcji, 1 koniec sekcji
		float fRet = MathExt.CheckSections(fSkierStartX, fSkierStartY, fSkierStartX + m_DirVec.x, fSkierStartY + m_DirVec.y, 
										   p1.m_nX, p1.m_nY, p2.m_nX, p2.m_nY);

		// A negative result means this frame's path does not cross the edge segment; otherwise it
		// is the fraction along m_DirVec where the crossing lies.
		if(fRet >= 0)
		{
			//fX i fY - wspolrzedne punktu uderzenia narciarza
			float fCrossX = fSkierStartX + m_DirVec.x * fRet;
			float fCrossY = fSkierStartY + m_DirVec.y * fRet;
			
			//odbicie o zadany angle = okreslona cofka
			float fAngle;

			//v - wektor kierunkowy sekcji
			VectorF2 v = new VectorF2();
			v.x = p2.m_nX - p1.m_nX;
			v.y = p2.m_nY - p1.m_nY;
			v.Normalize();
			// The bike's new heading follows the edge direction, turned 10 degrees away from it on
			// the side given by nSide.
			fAngle = VectorF2.AngleFromVector(v);
			
			
			if(nSide == 0) //left
			{
				fAngle -= 10.0f;
			}
			else
			{
				fAngle += 10.0f;
			}
			
			m_fTargetAngle = fAngle;
			// Only the first hit in a frame halves the speed; the flag is cleared at the start of
			// each Step_Race.
			m_fCurrentAngle = fAngle;//przy uderzeniu ustawiamy wartosc current na target bo nie ma akumulacji
			
			
			System.out.println("TA 2 = " + fAngle);
			
			//Zmiejszam predkosc o polowe jesli nie bylo jeszcze poprzednio kolizji
			if(!m_bCollisionDetected)
			{
				m_fCurrentV *= 0.5f;
				
				if(m_fCurrentV < m_fMinVelocityPerSec)
				{
					m_fCurrentV = m_fMinVelocityPerSec;
				}
			}
			
			//zmieniamy wektor ruchu
			GetMoveVectorForAngle(m_fCurrentAngle, m_DirVec);
			
			//Narciarz jest odsuwany od krawedzi o 3 jednostki
			if(nSide == 0) //left
			{
				// Offsets the crossing 3 units along the edge normal, (-v.y, v.x) on the left side
				// and its opposite on the right; for an edge running along (0,1), the left offset
				// is (-3, 0).
				m_fCollisionDetectedX = fCrossX - 3.0f * v.y;
				m_fCollisionDetectedY = fCrossY + 3.0f * v.x;
			}
			else
			{
				m_fCollisionDetectedX = fCrossX + 3.0f * v.y;
				m_fCollisionDetectedY = fCrossY - 3.0f * v.x;
			}
			
			m_bCollisionDetected = true;

			
			// Any hit also spoils the perfect-race achievement and vibrates for 300.
			m_bPerfectLap = false;
			
			Application.vibrate(300);
			
			return true;
		}
		
		return false;
	}	
	
	
	
	//0 == left  1 == right
	private boolean CheckEdge(int nSide)
	{
		// Tests this frame's motion against successive segments of one edge curve, starting at
		// point 0 and stopping at the first hit; a curve with fewer than two points gives false.
		// The segment from the last point back to the first is not tested.
		boolean bRet = false;
		ControllCurve pCC;
		if(nSide == 0) //left
		{
			pCC = Engine.m_Engine.GetMap().GetLeftEdgeCurve();
		}
		else
		{
			pCC = Engine.m_Engine.GetMap().GetRightEdgeCurve();
		}
		
		if(pCC == null)
		{
			bRet = false;
			System.out.println("COS NIE TAK 0 ...");
            return bRet;
		}
		

		int i;
		ControllPoint p1;
		ControllPoint p2;
		
		//sprawdzam kolizje w na starcie w duzym kawalku
		i=0;
		
		float fSkierStartX = m_fPosX;
		float fSkierStartY = m_fPosY;

		p1 = pCC.Get(i);
		p2 = pCC.Get(i+1);
		i++;
		
		if(p1 == null || p2 == null)
		{
            bRet = false;
			System.out.println("COS NIE TAK 2 ...");
            return bRet;
		}

		bRet = CheckEdge(nSide, fSkierStartX, fSkierStartY, p1, p2);
		while(!bRet && i+1 < pCC.GetSize())
		{
			i++;
			p1 = p2;
			p2 = pCC.Get(i);
	
			bRet = CheckEdge(nSide, fSkierStartX, fSkierStartY, p1, p2);
		}
		
		return bRet;
	}
	
	/**
	 * Per-frame player update. The heading follows the target, the move vector is built, boost
	 * timers are checked, the path is tested against the edges, and the bike moves or snaps to the
	 * hit point. Speed is then updated for the next frame and lap crossing is checked.
	 */
	private void Step_Race()
	{
		float fOldX = m_fPosX;
		
		Race_CheckCurrentAngle();
		
		GetMoveVectorForAngle(m_fCurrentAngle, m_DirVec);


		m_bCollisionDetected = false;
		boolean bRet = false;
	
		if(m_bHumanBoost)
		{
			// The start boost aims 20% above top speed until m_nCurrentTime, restarted at
			// countdown, passes 1500.
			m_fTargetV = m_fMaxVelocityPerSec * 1.2f;
			if(m_nCurrentTime > 1500)
			{
				m_bHumanBoost = false;
				m_fTargetV = m_fMaxVelocityPerSec;
			}
		}
		
		
		if(m_nHumanExtBoostStartTime > 0)
		{
			if(m_nCurrentTime - m_nHumanExtBoostStartTime > 1200)
			{
				StopExtBoost();
			}	
		}
		
		
			// Edges are tested only once Set_Race has started the timer; the right edge is tested
			// only when the left one was not hit, so at most one bounce happens per frame.
			if(m_bEnableTimer)
			{ 
				bRet = CheckEdge(0);
				if(!bRet)
				{
					bRet = CheckEdge(1);
				}
			}
			
			if(!bRet)
			{
				m_fPosX += m_DirVec.x;
				m_fPosY += m_DirVec.y;
			}
			else
			{    
				System.out.println("PosX=" + m_fPosX +  "  NewPosX=" + m_fCollisionDetectedX);
				m_fPosX = m_fCollisionDetectedX;
				m_fPosY = m_fCollisionDetectedY;
			}
			
			
			boolean bIsTurbo = false;
			
			
			// With steering on the target returns to top speed unless the start boost holds it
			// higher. With steering off, after the finish or Break, the target is 0 and the bike
			// brakes.
			if(m_bEnableSterring)
			{
				if(!m_bHumanBoost)
					m_fTargetV = m_fMaxVelocityPerSec;
			}
			else
			{
				m_fTargetV = 0;
				if(m_fCurrentV <= 0)
				{
					// The displacement was built from last frame's speed, so it is zero only once
					// the bike has fully stopped. The race ends only when all four finishing slots
					// are filled.
					if(m_DirVec.x == 0 && m_DirVec.y == 0)
					{
						m_bHumanStopped = true;
						
						if(Engine.m_SummaryRacePos[3] >= 0)
						{
							m_Emiter.Stop();
							Set_End();		
						}
					}
				}
			}		
  		

  		
  		
		Race_CheckCurrentVelocity(bIsTurbo);
		
								
  		if(m_bEnableSterring)
  		{
  			// A lap is counted only when this frame moves X from above 1000 to 1000 or less, so
  			// moving the other way across the line does not count.
  			if(fOldX > 1000.0f)
  			{
  				if(m_fPosX <= 1000.0f)
  				{
  					if(m_nLap == 0)
  					{
  						m_LapTimes[0] = Engine.m_Engine.GetRaceTime();
  						m_BestLapTime = m_LapTimes[0];
  					}
  					else if(m_nLap == 1)
  					{
  						// Each lap time is the running race time minus the laps before it; race
  						// times of 30000 and then 58000 give laps of 30000 and 28000, and the best
  						// becomes 28000.
  						m_LapTimes[1] = Engine.m_Engine.GetRaceTime() - m_LapTimes[0];
  						if(m_BestLapTime > m_LapTimes[m_nLap])
  						{
  							m_BestLapTime = m_LapTimes[m_nLap];
  						}
  					}
  					else if(m_nLap == 2)
  					{
  						m_LapTimes[2] = Engine.m_Engine.GetRaceTime() - m_LapTimes[0] - m_LapTimes[1];
  						if(m_BestLapTime > m_LapTimes[m_nLap])
  						{
  							m_BestLapTime = m_LapTimes[m_nLap];
  						}
  					}
  					else if(m_nLap == 3)
  					{
  						m_LapTimes[3] = Engine.m_Engine.GetRaceTime() - m_LapTimes[0] - m_LapTimes[1] - m_LapTimes[2];
  						if(m_BestLapTime > m_LapTimes[m_nLap])
  						{
  							m_BestLapTime = m_LapTimes[m_nLap];
  						}
  					}
  					
  					m_nLap++;
	  				System.out.println("LAP COMPLETE!");
	  				
	  				
	  				if(m_nLap >= 4)
	  				{
						m_Emiter.Stop();
	  					
	  					if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
	  					{
	  						// Integer division, so each group of NR_OF_GP_RACES consecutive race
	  						// IDs shares one best-time record.
	  						boolean newBestRecord = ApplicationData.bestScores.setBestRecord(Career.raceID / Career.NR_OF_GP_RACES, EditChampionshipsUserName.playerNick, Engine.m_Engine.GetRaceTime());
			  				if(newBestRecord)
			  				{
			  					if(ApplicationData.newAchievementPopup != null)
			  					{
						  			ApplicationData.newAchievementPopup.NewAchievementInfo(Achievements.PSEUDO_ACHIEVEMENTS_ID_BESTTIME);
			  					}
			  				}
			  				
			  				if(Career.isLastUserRaceInWC())
			  				{
			  					ApplicationData.achievements.completeAchievment(Achievements.ACHIEVEMENTS_ID_END_WC);
			  				}
		  					
		  					if(m_bPerfectLap)
		  					{
		  						ApplicationData.achievements.completeAchievment(Achievements.ACHIEVEMENTS_ID_PERFECT_RACE);
		  					}
	  					}
	  					
	  					// A value of -1 marks an empty slot in the shared finishing order; taking
	  					// the first empty one ranks bikes by the order in which they finish, and
	  					// the win achievements apply only when this is the first slot.
	  					if(Engine.m_SummaryRacePos[0] == -1)
	  					{
	  						if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
	  						{
	  							ApplicationData.achievements.completeAchievment(Achievements.ACHIEVEMENTS_ID_WIN_RACE);
			    				// Compares the player's championship point total with 102 before
			    				// granting the all-races achievement.
			    				if(Career.getSummaryPointsForPlayer(0) == 102)
			    				{
			    					ApplicationData.achievements.completeAchievment(Achievements.ACHIEVEMENTS_ID_WIN_ALL_RACES_IN_WC);
			    				}
	  						}
	  						
		    				Engine.m_SummaryRacePos[0] = m_nBoxNr;
	  					}
	  					else if(Engine.m_SummaryRacePos[1] == -1)
	  					{
	  						Engine.m_SummaryRacePos[1] = m_nBoxNr;	
	  					}
	  					else if(Engine.m_SummaryRacePos[2] == -1)
	  					{
	  						Engine.m_SummaryRacePos[2] = m_nBoxNr;
	  					}
	  					else if(Engine.m_SummaryRacePos[3] == -1)
	  					{
	  						Engine.m_SummaryRacePos[3] = m_nBoxNr;
	  					}
	  					
	  					
						// Turning steering off makes later frames set target speed 0 and brake to
						// a stop.
						m_bEnableSterring = false;
	  				}
  				}
  			}
  		}
	}	
	
	
	
	/**
	 * Only switches steering off during a race; the state stays Race and Step_Race then brakes the
	 * bike to a stop.
	 */
	public void Break()
	{
		if(m_nState == eState_Race)
		{
			if(m_bEnableSterring)
			{
				m_bEnableSterring = false;
			}
		}
	}
	

	/**
	 * The Break, Happy and Sad setters change state and notify the engine; their step methods only
	 * log.
	 */
	private void Set_Break()
	{
		m_nState = eState_Break;
		Engine.m_Engine.Break_Event();
	}
	
	private void Step_Break()
	{
		System.out.println("Step_Break...");
	}

	
	private void Set_Happy()
	{
		m_nState = eState_Happy;
		Engine.m_Engine.Happy_Event();
	}
	
	private void Step_Happy()
	{
		System.out.println("Step_Happy...");
	}

	private void Set_Sad()
	{
		m_nState = eState_Sad;
		Engine.m_Engine.Sad_Event();
	}

	private void Step_Sad()
	{
		System.out.println("Step_Sad...");
	}

	private void Set_End()
	{
		m_nState = eState_End;
		Engine.m_Engine.End_Event();
	}	
	
	
	
	

	private void Step_End()
	{
	}
	
	
	
	

	/**
	 * Picks a frame and draws bike and rider in screen space: world position minus camera, divided
	 * by Engine.m_nDivideScale, with the rider raised by the bike texture's height. While target
	 * speed is not above 0, before the start and after stopping, the start frame 4 is used.
	 */
	public void Draw(float fCameraX, float fCameraY)
	{
		int nTextureIndex = 4;
		float fOffsetX = 0;
		float fOffsetY = 0;
		boolean dir = false;
		
		if(m_fTargetV > 0)
		{
			nTextureIndex = 0;	//normal left
			fOffsetX = 32;
			fOffsetY = -10;
			dir = false;
			
			// Either boost switches to the boost frame, but the drift and lower-track cases below
			// override it; the lower track keeps a boost look only during the extra boost.
			if(m_bHumanBoost || m_nHumanExtBoostStartTime > 0)
			{
				nTextureIndex = 5;
				fOffsetX = +32;
				fOffsetY = -10;
				dir = false;
			}
			
			if(m_fPosX < Engine.m_nTrackMinX)
			{
				nTextureIndex = 1;	//drift down (left side)
				fOffsetX = -32;
				fOffsetY = -10;
				dir = true;
			}
			else if(m_fPosX > Engine.m_nTrackMaxX)
			{
				nTextureIndex = 3;	//drift up (right side)
				fOffsetX = 32;
				fOffsetY = -10;
				dir = false;
			}			
			else if(m_fPosY > 500)
			{
				nTextureIndex = 2;	//normal right
				fOffsetX = -32;
				fOffsetY = -10;
				dir = true;
				
				if(m_nHumanExtBoostStartTime > 0)
				{
					nTextureIndex = 6;
					fOffsetX = -32;
					fOffsetY = -10;
					dir = true;
				}				
			}

		}
		
		Graphic2D.DrawImage(m_Textures[nTextureIndex], (int)(m_fPosX - fCameraX) / Engine.m_nDivideScale, (int)(m_fPosY - fCameraY) / Engine.m_nDivideScale, 33);
        Graphic2D.DrawImage(m_TexturesK[nTextureIndex], (int)(m_fPosX - fCameraX) / Engine.m_nDivideScale, (int)(m_fPosY - fCameraY) / Engine.m_nDivideScale - m_Textures[nTextureIndex].GetHeight(), 17);
		
		// Only a quarter of the X offset reaches the emitter, so 32 becomes 8. Its coordinates are
		// not divided by m_nDivideScale, and dir flips its spray for the right-facing frames.
		fOffsetX *= 0.25f;
        m_Emiter.Step(m_fPosX + fOffsetX - fCameraX + m_Textures[nTextureIndex].GetWidth() * 2, m_fPosY + fOffsetY - fCameraY, dir, Engine.m_Engine.m_nDeltaTime);
	}
	
	/**
	 * Writes into tmpV the tangent at point i: the normalized sum of the unit directions of the
	 * incoming and outgoing segments, wrapping at both ends of the closed loop. An incoming
	 * direction of (1,0) and an outgoing one of (0,1) give about (0.707, 0.707).
	 */
	private void GetSensorForIndex(ControllCurve BotTrackPoints, int i)
	{
		int nSize = BotTrackPoints.GetSize();
		
		VectorF2 v1 = new VectorF2();
		
		if(i < nSize-1)
		{
			v1.x = ((BotTrackPoints.Get(i + 1).m_nX - BotTrackPoints.Get(i).m_nX));
			v1.y = ((BotTrackPoints.Get(i + 1).m_nY - BotTrackPoints.Get(i).m_nY));
		}
		else
		{
			v1.x = ((BotTrackPoints.Get(0).m_nX - BotTrackPoints.Get(i).m_nX));
			v1.y = ((BotTrackPoints.Get(0).m_nY - BotTrackPoints.Get(i).m_nY));
		}
		v1.Normalize();
		
		VectorF2 v2 = new VectorF2();
		if(i > 0)
		{
			v2.x = ((BotTrackPoints.Get(i).m_nX - BotTrackPoints.Get(i - 1).m_nX));
			v2.y = ((BotTrackPoints.Get(i).m_nY - BotTrackPoints.Get(i - 1).m_nY));
		}
		else
		{
			v2.x = ((BotTrackPoints.Get(i).m_nX - BotTrackPoints.Get(nSize - 1).m_nX));
			v2.y = ((BotTrackPoints.Get(i).m_nY - BotTrackPoints.Get(nSize - 1).m_nY));
		}
		v2.Normalize();

		tmpV.x = v1.x + v2.x;
		tmpV.y = v1.y + v2.y;
		tmpV.Normalize();
	}
	
	/**
	 * Builds the bot route from the map's track points from index 1 on, each moved by a random -25
	 * to 24 in X and Y, so bots take slightly different lines. Each pair of points, closing the
	 * loop, becomes a cubic Bezier sampled at t = 0, 0.25, 0.5 and 0.75. Nine map points therefore
	 * give 8 jittered points and 32 navigation points.
	 */
	private void InitTrackPoints()
	{
		ControllCurve BotTrackPoints = new ControllCurve();
		int nSize = Engine.m_Engine.GetMap().GetTrackPointsSize();
		int i;
		
		for(i=1; i<nSize; i++)
		{
			int nX = Engine.m_Engine.GetMap().GetTrackPointX(i);
			int nY = Engine.m_Engine.GetMap().GetTrackPointY(i);
			
			int nDX = Math.abs(m_rnd.nextInt(50)) - 25;
			int nDY = Math.abs(m_rnd.nextInt(50)) - 25;
			
			BotTrackPoints.Add(nX + nDX, nY + nDY);
		}
		
		
		m_BotTrackPoints = new ControllCurve();
		nSize = BotTrackPoints.GetSize();
		
		for(i=0; i<nSize; i++)
		{
			VectorF2 v1 = new VectorF2();
			v1.x = BotTrackPoints.Get(i).m_nX;
			v1.y = BotTrackPoints.Get(i).m_nY;

			VectorF2 v4 = new VectorF2();
			if(i < nSize-1)
			{
				v4.x = BotTrackPoints.Get(i + 1).m_nX;
				v4.y = BotTrackPoints.Get(i + 1).m_nY;
			}
			else
			{
				v4.x = BotTrackPoints.Get(0).m_nX;
				v4.y = BotTrackPoints.Get(0).m_nY;
			}
			
			tmpV.x = v4.x - v1.x;
			tmpV.y = v4.y - v1.y;	
			// fD is a quarter of the segment length, read before GetSensorForIndex overwrites
			// tmpV; the control points sit that far along the tangent at each end.
			float fD = tmpV.Normalize() * 0.25f;
			GetSensorForIndex(BotTrackPoints, i);
			
			VectorF2 v2 = new VectorF2();
			v2.x = v1.x + tmpV.x * fD;
			v2.y = v1.y + tmpV.y * fD;

			if(i < nSize-1)
			{
				GetSensorForIndex(BotTrackPoints, i + 1);
			}
			else
			{
				GetSensorForIndex(BotTrackPoints, 0);
			}

			VectorF2 v3 = new VectorF2();
			v3.x = v4.x - tmpV.x * fD;
			v3.y = v4.y - tmpV.y * fD;
	
			float xx = MathExt.GetBezierValueX(v1.x, v1.y, v2.x, v2.y, v3.x, v3.y, v4.x, v4.y, 0.0f);			
			float yy = MathExt.GetBezierValueY(v1.x, v1.y, v2.x, v2.y, v3.x, v3.y, v4.x, v4.y, 0.0f);
			m_BotTrackPoints.Add((int)xx, (int)yy);

			xx = MathExt.GetBezierValueX(v1.x, v1.y, v2.x, v2.y, v3.x, v3.y, v4.x, v4.y, 0.25f);			
			yy = MathExt.GetBezierValueY(v1.x, v1.y, v2.x, v2.y, v3.x, v3.y, v4.x, v4.y, 0.25f);
			m_BotTrackPoints.Add((int)xx, (int)yy);

			xx = MathExt.GetBezierValueX(v1.x, v1.y, v2.x, v2.y, v3.x, v3.y, v4.x, v4.y, 0.5f);			
			yy = MathExt.GetBezierValueY(v1.x, v1.y, v2.x, v2.y, v3.x, v3.y, v4.x, v4.y, 0.5f);
			m_BotTrackPoints.Add((int)xx, (int)yy);

			xx = MathExt.GetBezierValueX(v1.x, v1.y, v2.x, v2.y, v3.x, v3.y, v4.x, v4.y, 0.75f);			
			yy = MathExt.GetBezierValueY(v1.x, v1.y, v2.x, v2.y, v3.x, v3.y, v4.x, v4.y, 0.75f);
			m_BotTrackPoints.Add((int)xx, (int)yy);
		}

	}
		
	/**
	 * Advances to the next navigation point in order, wrapping to 0 after the last one.
	 */
	private void BotRandomNextPoint()
	{
		m_nBotCurrentNaviPointIndex++;
		if(m_nBotCurrentNaviPointIndex >= m_BotTrackPoints.GetSize())
		{
			m_nBotCurrentNaviPointIndex = 0;
		}

		m_fBotTargetX = m_BotTrackPoints.Get(m_nBotCurrentNaviPointIndex).m_nX;
		m_fBotTargetY = m_BotTrackPoints.Get(m_nBotCurrentNaviPointIndex).m_nY;
	}
	

	
	
	
	/**
	 * Bot update. ReadyForStart moves to CountDown on the first step, and CountDown sets the
	 * tuning every step until StartBot begins the race. In Race the bot heads straight for its
	 * current point, counts laps at the same X line, and takes a finishing slot after four laps.
	 */
	public void StepBot()
	{
		if(m_nState == eState_ReadyForStart)
		{
			m_bEnableSterring=false;
			m_nState = eState_CountDown;
		}
		else if(m_nState == eState_CountDown)
		{
			m_bEnableSterring=true;
			
			
			int nSelBike = SelectBike.selectedBike;
			if(SelectGameMode.selectedGameMode == SelectGameMode.TOURNAMENT_TYPE_CHAMPIONSHIPS)
			{
				nSelBike = Career.bikeID;
			}
			
			// Box 0 uses the player-bike table and boxes 1 to 3 the AI table, trading top speed
			// for acceleration; box 3 with factors of 1.0 gets a top speed of 165.6 and an
			// acceleration of 144.
			if(m_nBoxNr == 0)
			{
				m_fMaxVelocityPerSec = (eMaxVelocityPerSec * 0.98f) * Career.bikeReallyParams[nSelBike][0];
				m_fAddVelocityPerSec = (eAddVelocityPerSec * 1.45f) * Career.bikeReallyParams[nSelBike][1];
			}
			else if(m_nBoxNr == 1)
			{
				m_fMaxVelocityPerSec = (eMaxVelocityPerSec * 0.96f) * Career.bikeAiReallyParams[nSelBike][0];
				m_fAddVelocityPerSec = (eAddVelocityPerSec * 1.5f) * Career.bikeAiReallyParams[nSelBike][1];
			}
			else if(m_nBoxNr == 2)
			{
				m_fMaxVelocityPerSec = (eMaxVelocityPerSec * 0.94f) * Career.bikeAiReallyParams[nSelBike][0];
				m_fAddVelocityPerSec = (eAddVelocityPerSec * 1.55f) * Career.bikeAiReallyParams[nSelBike][1];
			}
			else if(m_nBoxNr == 3)
			{
				m_fMaxVelocityPerSec = (eMaxVelocityPerSec * 0.92f) * Career.bikeAiReallyParams[nSelBike][0];
				m_fAddVelocityPerSec = (eAddVelocityPerSec * 1.6f) * Career.bikeAiReallyParams[nSelBike][1];
			}
			
		}
		else if(m_nState == eState_Race)
		{
			// Speed is updated before moving; since bots never steer, only this call changes their
			// speed factor, which climbs by delta times 0.5 up to 1.
			Race_CheckCurrentVelocity(false);
			
			float fOldX = m_fPosX;
			
			
			VectorF2 vOut = new VectorF2();
			vOut.x = m_fBotTargetX - m_fPosX;
			vOut.y = m_fBotTargetY - m_fPosY;
			
			float fD = vOut.Normalize();
			
			float fCurV = Engine.m_Engine.m_fDeltaTime * m_fCurrentV;
			// When the point is nearer than this frame's step, the bot retargets to the next point
			// and re-aims, so it does not overshoot and circle back.
			if(fD < fCurV)
			{
				BotRandomNextPoint();
				
				vOut.x = m_fBotTargetX - m_fPosX;
				vOut.y = m_fBotTargetY - m_fPosY;
				
				vOut.Normalize();
			}
			
			vOut.x *= fCurV;
			vOut.y *= fCurV;

			m_fPosX += vOut.x;
			m_fPosY += vOut.y;
			
			

	  		if(fOldX > 1000.0f)
	  		{
	  			if(m_fPosX <= 1000.0f)
	  			{
	  				m_nLap++;
	  				
	  				System.out.println("LAP " + m_nLap + " COMPLETE!");
	  				if(m_nLap >= 4)
	  				{
	  					m_bEnableSterring = false;
	  					m_fTargetV = 0;
	  					m_Emiter.Stop();
	  					
	  					if(Engine.m_SummaryRacePos[0] == -1)
	  					{
		    				Engine.m_SummaryRacePos[0] = m_nBoxNr;
	  					}
	  					else if(Engine.m_SummaryRacePos[1] == -1)
	  					{
	  						Engine.m_SummaryRacePos[1] = m_nBoxNr;	
	  					}
	  					else if(Engine.m_SummaryRacePos[2] == -1)
	  					{
	  						Engine.m_SummaryRacePos[2] = m_nBoxNr;
	  					}
	  					else if(Engine.m_SummaryRacePos[3] == -1)
	  					{
	  						Engine.m_SummaryRacePos[3] = m_nBoxNr;
	  					}
	  				}
	  			}
	  		}
	  		
	  		
			// A bot ends only after it has stopped, all four finishing slots are filled and the
			// engine reports that the player has stopped.
			if(m_fCurrentV <= 0 && vOut.x == 0 && vOut.y == 0)
			{
				if(Engine.m_SummaryRacePos[3] >= 0)
				{
					if(Engine.m_Engine.isHumanStopped())
					{
						m_Emiter.Stop();					
						Set_End();
					}
				}
			}
			
		}//if State == Race
	}



	/**
	 * Bots hand the whole frame to StepBot; for the player the race timer advances first, and then
	 * the current state's step runs.
	 */
	public void Step()
	{
		if(!m_bHuman)
		{
			StepBot();
			return;
		}
		
		if(m_bEnableTimer)
		{			
			m_nCurrentTime += Engine.m_Engine.m_nDeltaTime;
		}
	
		if(m_nState == eState_ReadyForStart)
		{
			Step_ReadyForStart();
		}
		else if(m_nState == eState_CountDown)
		{
			Step_CountDown();
		}
		else if(m_nState == eState_Race)
		{
			Step_Race();
		}
		else if(m_nState == eState_Break)
		{
			Step_Break();
		}
		else if(m_nState == eState_Happy)
		{
			Step_Happy();
		}
		else if(m_nState == eState_Sad)
		{
			Step_Sad();
		}
		else if(m_nState == eState_End)
		{
			Step_End();
		}
	}

	public float GetPosX()
	{
		return m_fPosX;
	}

	public float GetPosY()
	{
		return m_fPosY;
	}
	

	/**
	 * Passing false builds the bot route right away, so the map must already be loaded.
	 */
	public void SetHuman(boolean b)
	{
		m_bHuman = b;
		if(!m_bHuman)
		{
			InitTrackPoints();
		}
	}

	public void SetHumanStopped(boolean b)
	{
		m_bHumanStopped = b;
	}

	
	public boolean IsHumanStopped()
	{
		return m_bHumanStopped;
	}
	
	/**
	 * Returns 0 until the first lap is complete.
	 */
	public int GetBestLap()
	{
		return (m_nLap == 0) ? 0 : m_BestLapTime;
	}
	
	/**
	 * Time in the lap now being driven, or the four-lap total once m_nLap reaches 4; at a race
	 * time of 70000 with laps of 30000 and 28000 done, it returns 12000.
	 */
	public int GetCurrentTime()
	{
		return (m_nLap == 0) ? Engine.m_Engine.GetRaceTime() : 
			(m_nLap == 1) ? Engine.m_Engine.GetRaceTime() - m_LapTimes[0] : 
				(m_nLap == 2) ? Engine.m_Engine.GetRaceTime() - m_LapTimes[0] - m_LapTimes[1] :
					(m_nLap == 3) ? Engine.m_Engine.GetRaceTime() - m_LapTimes[0] - m_LapTimes[1] - m_LapTimes[2]
						: m_LapTimes[0] + m_LapTimes[1] + m_LapTimes[2] + m_LapTimes[3];
	}
	
	/**
	 * One-based number of the lap in progress, or -1 after the finish.
	 */
	public int GetCurrentLap()
	{
		return (m_nLap < 4) ? m_nLap + 1 : -1;
	}


	/**
	 * Starts the extra boost only during a race, when it is not already running, outside the start
	 * boost and strictly between the track's X limits. Rider 0 also gets an immediate 1.4 times
	 * speed, so 150 becomes 210; Step_Race stops the boost after 1200.
	 */
	public void StartExtBoost()
	{
		if(m_nState == eState_Race && m_nHumanExtBoostStartTime == 0)
		{
			if(!m_bHumanBoost)
			{
				if(m_fPosX > Engine.m_nTrackMinX && m_fPosX < Engine.m_nTrackMaxX)
				{
					if(Career.chickID == 0)
					{
						m_fCurrentV *= 1.4f;
					}
					
					m_nHumanExtBoostStartTime = m_nCurrentTime;
				}
			}
		}
	}
	
	public void StopExtBoost()
	{
		m_nHumanExtBoostStartTime = 0;
	}
	
}
