/*
 * Keeps the player's achievement flags and a table of medal counts, and saves both to the BGStore
 * record named "Achievements". completeAchievment records a new achievement only while
 * SelectGameMode.selectedGameMode is 1, and notifies ApplicationData.newAchievementPopup when one
 * exists. readFromStore and writeToStore wrap deSerialize and serialize. Those two must walk the
 * fields in the same order: the flags first, then the medals row by row.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Log;
import calsalio.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Achievements
{
	//*******************************************************************************************
	public static final int MAX_NUM_OTHER_ACHIEVEMENTS = 10;

	//*******************************************************************************************
	public static final int PSEUDO_ACHIEVEMENTS_ID_BESTTIME						= MAX_NUM_OTHER_ACHIEVEMENTS;
	
	public static final int ACHIEVEMENTS_ID_WIN_RACE							= 0;
	public static final int ACHIEVEMENTS_ID_PERFECT_RACE						= 1;
	public static final int ACHIEVEMENTS_ID_20_PERFECT_STARTS					= 2;
	public static final int ACHIEVEMENTS_ID_GOLD_IN_GP							= 3;
	public static final int ACHIEVEMENTS_ID_SILVER_IN_GP						= 4;
	public static final int ACHIEVEMENTS_ID_BRONZE_IN_GP						= 5;
	public static final int ACHIEVEMENTS_ID_END_WC								= 6;
	public static final int ACHIEVEMENTS_ID_WIN_ALL_RACES_IN_GP					= 7;
	public static final int ACHIEVEMENTS_ID_WIN_ALL_RACES_IN_WC					= 8;
	public static final int ACHIEVEMENTS_ID_GOLD_IN_ALL_GP						= 9;
	
	//*******************************************************************************************
	private boolean[] otherAchievements = new boolean[ MAX_NUM_OTHER_ACHIEVEMENTS ];
	
	// medals per GP (7) and medal type (3)
	private int[][] medals = 
	{ 
			new int[ 3 ], 
			new int[ 3 ],
			new int[ 3 ],
			new int[ 3 ],
			new int[ 3 ],
			new int[ 3 ],
			new int[ 3 ],
	};
	//*******************************************************************************************
	public boolean isAchievementCompleted( int achievementID )
	{
		// There is no range check, so an ID outside 0 to 9 throws ArrayIndexOutOfBoundsException.
		return otherAchievements[achievementID];
	}
	
	//*******************************************************************************************
	public boolean completeAchievment( int achievementID )
	{
		// Returns true only on the first completion in game mode 1; a repeat, or any other mode,
		// changes nothing, shows no popup and returns false.
		if ( SelectGameMode.selectedGameMode == 1 && !isAchievementCompleted( achievementID ) )
		{
			otherAchievements[achievementID] = true;
			
			if ( ApplicationData.newAchievementPopup != null )
			{
				ApplicationData.newAchievementPopup.NewAchievementInfo( achievementID );
			}
			return true;
		}
		return false;
	}
	
	//*******************************************************************************************
	public int getNumberOfMedals( int gpID , int medalType )
	{
		// gpID must be 0 to 6 and medalType 0 to 2, the bounds of the table; addMedal has the same
		// bounds.
		return medals[gpID][medalType];
	}
	
	//*******************************************************************************************
	public void addMedal( int gpID , int medalType )
	{
		medals[gpID][medalType]++;
	}
	
	//*******************************************************************************************
	public void reset ( boolean resetTrophy )
	{
		// New arrays replace the old ones, so every flag reads false and every count reads 0.
		medals = new int[][]
				 {
				 	new int[ 3 ],
				 	new int[ 3 ],
				 	new int[ 3 ],
				 	new int[ 3 ],
				 	new int[ 3 ],
				 	new int[ 3 ],
				 	new int[ 3 ],
				 };
		
		otherAchievements = new boolean[ MAX_NUM_OTHER_ACHIEVEMENTS ];
	}
	
	//*******************************************************************************************
	public boolean readFromStore( )
	{
		BGStore store = BGStore.openStoreToRead( "Achievements" );
		// Returns false only when the record cannot be opened; an IOException while reading is
		// logged and the method still returns true.
		if( store == null )
    	{
			return false;
    	}
		 
		try	
		{ 
			try
			{
				DataInputStream inputStream = store.getInStream( );
				// A null stream, or one with no bytes available, skips reading and keeps the
				// values already in memory.
				if ( inputStream != null && inputStream.available( ) > 0 )
				{
					deSerialize( inputStream );
				}
			}
			finally
			{
				// The finally block closes the store whether deSerialize succeeds or throws.
				store.close( );
			}
		} 
		catch ( IOException ioe ) 
		{
			Log.DEBUG_LOG(Log.LOG_ERRORS ,  "Serialization of Achievements failed!" );
			ioe.printStackTrace( );
		}
	
		return true;
	}
	
	//*******************************************************************************************
	public void writeToStore( )
	{
		BGStore store = BGStore.openStoreToWrite( "Achievements" );
		if( store == null )
    	{
			return;
    	}
		 
		try	
		{ 
			try
			{
				DataOutputStream outputStream = store.getOutStream( );
				
				serialize( outputStream );
			}
			finally
			{
				store.close( );
			}
		} 
		catch ( IOException ioe ) 
		{
			Log.DEBUG_LOG(Log.LOG_ERRORS ,  "Serialization of Achievements failed!" );
			ioe.printStackTrace( );
		}
	}
	
	//*******************************************************************************************
	private void deSerialize( DataInputStream inputStream ) throws IOException 
	{ 
	    int i = 0;
	    int x = 0;
	    int j = 0;
	         
        for  ( i = 0 ; i < MAX_NUM_OTHER_ACHIEVEMENTS ; i++ )
	    {
        	// Fields are overwritten as they are read, so a failure partway through leaves earlier
        	// entries loaded and later ones unchanged.
        	otherAchievements[i] = inputStream.readBoolean( );
	    }

        for ( x = 0 ; x < 7 ; x++ )
	    {
	        for ( j = 0 ; j < 3 ; j++ )
	        {
	        	medals[x][j] = inputStream.readInt( );
	        }
	    }
	}
	
	//*******************************************************************************************
	private void serialize( DataOutputStream outputStream ) throws IOException 
	{ 
		int i = 0;
		int x = 0;
	    int j = 0;
	         

	    // The record layout is 10 one-byte booleans followed by 7 by 3 four-byte ints, 10 + 84 =
	    // 94 bytes. Changing either array size changes this layout, and records stored with the
	    // old sizes no longer line up.
	    for ( i = 0; i < MAX_NUM_OTHER_ACHIEVEMENTS ; i++ )
	    {
	    	outputStream.writeBoolean( otherAchievements[i] );
	    }

	    for ( x = 0 ; x < 7 ; x++ )
	    {
	        for ( j = 0 ; j < 3 ; j++ )
	        {
	        	outputStream.writeInt( medals[ x ][ j ] );
	        }
	    }
	}
}
