/*
 * Plays music and sound effects through Android MediaPlayer instances: one looping music player
 * and eight effect slots that initialize fills from raw resources. onGameEvent is the entry point,
 * turning SOUND_ event ids into a music start, a slot playback or a change of the enable flag and
 * volume. The enableSound flag gates every start, and volumes on a 0 to 100 scale are divided by
 * 100 for MediaPlayer. Effect slots must be filled by initialize before playback; an empty slot is
 * skipped without error, and stopping leaves slots empty until initialize runs again.
 */
package calsalio.system;

import android.media.MediaPlayer;

import calsalio.allstarsspeedway.AppActivity;
import calsalio.allstarsspeedway.R;
import calsalio.core.ApplicationData;
import calsalio.core.Log;
import calsalio.gui.Game;

public class SoundEngine
{	
	public static final int SOUND_MAIN_MENU_SHOW = 0;
	public static final int SOUND_MAIN_MENU_HIDE = 1;
	public static final int SOUND_LEVEL_LOADED = 2;
	public static final int SOUND_COUNT_DOWN_STARTED = 3;
	public static final int SOUND_RACE_STARTED = 4;
	
	public static final int SOUND_GAME_PAUSED = 5;
	public static final int SOUND_GAME_RESUMED = 6;
	public static final int SOUND_RACE_FINISHED = 7;
	public static final int SOUND_SKATE_1 = 8;
	public static final int SOUND_SKATE_2 = 9;
	public static final int SOUND_ITEM_CHANGED = 10;
	public static final int SOUND_ITEM_SELECTED = 11;
	public static final int SOUND_NITRO_AVAILABLE = 12;
	public static final int SOUND_NITRO_LAUNCHED = 13;
	public static final int SOUND_ENABLED = 14;
	public static final int SOUND_DISABLED = 15;
	public static final int SOUND_BEEP_1 = 16;
	public static final int SOUND_BEEP_2 = 17;
	public static final int SOUND_ITEM = 18;
	public static final int SOUND_POWERUP = 19;
	public static final int SOUND_FALL = 20;
	public static final int SOUND_VOLUME_CHANGED = 21;

	
	
	// volumes range from 0 to 100
	private static int MUSIC_DEFAULT_VOLUME = 50; 
	private static int DEFAULT_SFX_VOLUME = 40;
	
	public static int SOUND_VOLUME_SILENCE = 0;
	public static int SOUND_VOLUME_LOW = 30;
	public static int SOUND_VOLUME_MEDIUM = 50;
	public static int SOUND_VOLUME_HIGH = 80;
	/**
	 * Shared across instances as a static; the volume-change event moves it only among the four
	 * levels above, and startMID and setVolume read it for the music player.
	 */
	public static int soundVolume = SOUND_VOLUME_LOW;
	
	
	private boolean deviceIsMixCapable = false;
	
	private boolean enableSound = true;
	private boolean enableSFX = true;
	private boolean enableMusic = true;
	
	private int currentTrackID = 0;
	
	MediaPlayer musicPlayer = null;
	
	public static final int SKATE_1 = 0;
	public static final int SKATE_2 = 1;
	public static final int START_1 = 2;
	public static final int START_2 = 3;
	public static final int ITEM = 4;
	public static final int POWER_UP = 5;
	public static final int FALL = 6;
	public static final int CROWD = 7;
	
	private static final int MAXIMUM_NUMBER_OF_SOUNDS = 8;

	//android MediaPlayer
	private MediaPlayer[] players = new MediaPlayer[MAXIMUM_NUMBER_OF_SOUNDS];
	// Slots that pauseSound paused; resumeSound starts only these.
	private boolean[] paused = new boolean[MAXIMUM_NUMBER_OF_SOUNDS];
	
	public boolean isDeviceSupportMixing()
	{
		return deviceIsMixCapable;
	}
	
	public void enableSound()
	{
		enableSound = true;
	}
	
	
	public void disableSound()
	{
		enableSound = false;
	}
	
	public boolean isSoundEnabled()
	{
		return enableSound;
	}
	
	public void turnOnOrOff()
	{
		enableSound = !enableSound;
		
	}
	
	
	/**
	 * Does nothing while sound is disabled, leaving any current track as it is. The 0 to 100
	 * volume is scaled for both channels, so 30 becomes 0.3f.
	 */
	public void startMID(int midID, int volume )
	{
		if(enableSound)
		{
			if(musicPlayer != null) 
			{
				musicPlayer.stop();
				musicPlayer.release();
				musicPlayer = null;
			}
			
			// Any previous track is stopped and released first, so only one music player exists at
			// a time. If create returns null, the next call throws, the exception is printed and
			// musicPlayer stays null.
			musicPlayer = MediaPlayer.create(AppActivity.context, midID);
			
			try
			{
				musicPlayer.setLooping(true);
				musicPlayer.start();
				musicPlayer.setVolume((float)volume/100,(float)volume/100);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

		} 
	}	
	
	/**
	 * Applies the static soundVolume rather than a parameter; with no music player the call
	 * throws, and the exception is caught and printed.
	 */
	public void setVolume()
	{
		try
		{
			musicPlayer.setVolume((float)soundVolume/100, (float)soundVolume/100);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	public void pauseMID()
	{
		if(musicPlayer != null)
		{
			if(musicPlayer.isPlaying())
			{
				musicPlayer.pause();
			}
		}		
	}
	
	/**
	 * Unlike resumeSound, this starts the track whenever a player exists, without checking that
	 * pauseMID paused it.
	 */
	public void resumeMID()
	{
		
		if(musicPlayer != null)
		{
			Log.DEBUG_LOG(16, "Resuming MID");
			musicPlayer.start();
		}
	}
	
	public void stopMID()
	{
		if(musicPlayer != null)
		{
			musicPlayer.stop();
			musicPlayer.release();
		}
		// Cleared even when already null, so a second call releases nothing.
		musicPlayer = null;
	}
	
	/**
	 * The index is a player slot from SKATE_1 to CROWD, not a SOUND_ event id. A stopped player is
	 * released and dropped because it cannot start again without preparing; initialize() refills
	 * the slots.
	 */
	public void stopSound(int index)
	{
		if(players[index]!= null)
		{
			players[index].stop();
			players[index].release();
			players[index] = null;
			paused[index] = false;
			

		}
	}
	
	public void resumeSound(int index)
	{
		// The paused flag keeps a resume from starting slots that had finished or were not playing
		// when pauseSound ran.
		if(players[index] != null && paused[index])
		{
			paused[index] = false;
			Log.DEBUG_LOG(16, "Resuming sound:"+index);
			players[index].start();
		}
	}
	
	public void pauseSound(int index)
	{
		if(players[index] != null)
		{
			if(players[index].isPlaying())
			{
				Log.DEBUG_LOG(16, "Pausing sound:"+index);
				players[index].pause();
				// Set only for a player that was actually playing, so resumeSound restarts only
				// those.
				paused[index] = true;
			}
		}
	}
	
	public void stopAllSounds()
	{
		for(int q = 0; q<MAXIMUM_NUMBER_OF_SOUNDS; q++)
		{
			stopSound(q);
		}
		stopMID();
	}
	
	public void pauseAllSounds()
	{
		for(int q = 0; q<MAXIMUM_NUMBER_OF_SOUNDS; q++)
		{
			pauseSound(q);
		}
		pauseMID();
	}
	
	public void resumeAllSounds()
	{
		for(int q = 0; q<MAXIMUM_NUMBER_OF_SOUNDS; q++)
		{
			resumeSound(q);
		}
		resumeMID();
	}
	
	/**
	 * Creates a fresh player for every slot, stopping and releasing whatever the slot held.
	 */
	public boolean initialize()
	{
		for(int q = 0; q<MAXIMUM_NUMBER_OF_SOUNDS; q++)
		{
			stopSound(q);
		}
		players[SKATE_1] = MediaPlayer.create(AppActivity.context, R.raw.snow_skate_1);
		players[SKATE_2] = MediaPlayer.create(AppActivity.context, R.raw.snow_skate_2);
		players[START_1] = MediaPlayer.create(AppActivity.context, R.raw.beep_start_1);
		players[START_2] = MediaPlayer.create(AppActivity.context, R.raw.beep_start_2);
		players[ITEM] = MediaPlayer.create(AppActivity.context, R.raw.item);
		players[POWER_UP] = MediaPlayer.create(AppActivity.context, R.raw.powerup);
		players[FALL] = MediaPlayer.create(AppActivity.context, R.raw.uuuaaa);
		players[CROWD] = MediaPlayer.create(AppActivity.context, R.raw.crowd_1);
		
		// Returns true whatever create produced; a slot whose create returned null stays null and
		// is skipped on playback.
		return true;
	}

	
	private void playSound(int id, int volume)
	{
		_playSound(id, volume, false);
	}
	
	/**
	 * The id is a slot index such as CROWD. The player starts before its volume is set, and the 0
	 * to 100 value is scaled, so 30 becomes 0.3f.
	 */
	private void _playSound(int id, int volume, boolean loop)
	{
		if( enableSound && 
			players[id] != null)
		{	
			players[id].start();
			players[id].setVolume((float)volume/100, (float)volume/100);
		}
	} 
	
	
	
	
	/**
	 * Event ids with no case here, such as SOUND_GAME_PAUSED, are ignored. Effect events map to a
	 * slot and play at volume 30.
	 */
	public void onGameEvent(int eventID, Object data)
	{
		switch(eventID)
		{		
		
		case SOUND_MAIN_MENU_SHOW:
			startMID(R.raw.mainmenu, soundVolume);
		break;
		
		case SOUND_LEVEL_LOADED:
			startMID(R.raw.mainmenu, soundVolume);
		break; 
		
		case SOUND_RACE_FINISHED:
				
				playSound(CROWD, 30);
				
				break;
				
		case SOUND_SKATE_1:
			playSound(SKATE_1, 30);
			break;
			
		case SOUND_SKATE_2:
			playSound(SKATE_2, 30);
			break;
			
		case SOUND_ENABLED:
			
			// The flag must be set before initialize and startMID, since startMID returns early
			// while sound is disabled; initialize rebuilds the slots released when sound was
			// turned off.
			enableSound = true;
			this.initialize();
			
			
			if(ApplicationData.getGame().generalGameMode == Game.GAME_MODE_IN_GAME)
			{
				startMID(R.raw.mainmenu, soundVolume);
			}
			else
			{
				startMID(R.raw.mainmenu, soundVolume);
			}
				
			
			break;
			
		case SOUND_DISABLED:
				
			// Slots are released before the flag is cleared, so later effect events find empty
			// slots and the flag false.
			stopAllSounds();
			enableSound = false;
			
			break;
			
		case SOUND_BEEP_1:
			playSound(START_1, 30);
		break;
		
		case SOUND_BEEP_2:
			playSound(START_2, 30);
			break;
			
		case SOUND_ITEM:
			playSound(ITEM, 30);
			break;
			
		case SOUND_POWERUP:
			playSound(POWER_UP, 30);
			break;
		
		case SOUND_FALL:
			playSound(FALL, 30);
		break;
		
		
		case SOUND_VOLUME_CHANGED:
			
			// cycle silence -> low -> medium -> high -> silence
			if(SOUND_VOLUME_SILENCE == soundVolume)
			{
				enableSound = true;
				this.initialize();
				
				soundVolume = SOUND_VOLUME_LOW;
				
				if(ApplicationData.getGame().generalGameMode == Game.GAME_MODE_IN_GAME)
				{
					startMID(R.raw.mainmenu, soundVolume);
				}
				else
				{
					startMID(R.raw.mainmenu, soundVolume);
				}
			}
			else if(SOUND_VOLUME_LOW == soundVolume)
			{
				soundVolume = SOUND_VOLUME_MEDIUM;
				
				setVolume();				
			}
			else if(SOUND_VOLUME_MEDIUM == soundVolume)
			{
				soundVolume = SOUND_VOLUME_HIGH;
				
				setVolume();
			}
			else if(SOUND_VOLUME_HIGH == soundVolume)
			{
				soundVolume = SOUND_VOLUME_SILENCE;
				
				stopAllSounds();
				enableSound = false;
			}
			
			break;
		}

	}

}
