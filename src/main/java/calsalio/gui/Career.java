/*
 * Keeps a seven-Grand-Prix career as static state: a score for each of 16 players in each of 140
 * races, the current race index, and the chosen bike and chick. GenerateResultsForRace fills in
 * the scores for one race, and the summing and ranking methods read them to report points, Grand
 * Prix positions and wins. Those win counts and the perfect-lap count decide which bikes and
 * chicks are unlocked. The same state is saved to and loaded from the "Career" store as a fixed
 * sequence of ints, so serialize and deSerialize must stay in the same order.
 */
package calsalio.gui;

import calsalio.alpineski.Engine;
import calsalio.core.ApplicationData;
import calsalio.core.Log;
import calsalio.system.BGStore;
import calsalio.system.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

public class Career {
	public static final int NR_OF_GP_RACES = 20;
	public static final int NR_OF_BIKES = 4;
	public static final int NR_OF_CHICKS = 4;
	public static final int NR_OF_CHASMPIONSHIPS_GP = 7;
	
	public static final int NR_OF_CHASMPIONSHIPS_USERS = 16;
	public static final int NR_OF_TRACKS = 7;
	
	/**
	 * Points for first to fourth place in a four-player race; a score of 3 in racesScore is a win.
	 */
	public static final int[] racePoints = {3, 2, 1, 0};
	
	/**
	 * Grand Prix wins needed for each bike, checked by isBikeUnlocked; bike 0 needs none.
	 */
	public static final int[] winsToUnlockBike = {0, 1, 3, 5};
	public static final int[][] bikeParams = {{3, 2, 3}, {5, 3, 4}, {6, 5, 5}, {7, 8, 7}};
	
	public static final float[][] bikeReallyParams = {{1.0f, 1.0f, 1.0f}, {1.2f, 1.1f, 1.1f}, {1.3f, 1.3f, 1.2f}, {1.4f, 1.5f, 1.3f}};
	public static final float[][] bikeAiReallyParams = {{1.0f, 1.0f, 1.0f}, {1.2f, 1.1f, 1.1f}, {1.2f, 1.4f, 1.3f}, {1.5f, 1.6f, 1.4f}};
	
	public static final float[][] chickReallyParams = {{1.0f, 1.0f, 1.0f}, {1.1f, 1.0f, 1.0f}, {1.0f, 1.0f, 1.1f}, {1.0f, 1.1f, 1.0f}};
	
	// players taking part in each of the 20 races of a Grand Prix
	public static final int[][] raceTable =
	{
		 {0, 1, 2, 3},
		 {4, 5, 6, 7},				
		 {8, 9, 10, 11},			
		 {12, 13, 14, 15},			
		 {4, 0, 8, 12},				
		 {1, 5, 9, 13},				
		 {2, 6, 10, 14},			
		 {3, 7, 11, 15},			
		 {5, 10, 0, 15},				
		 {1, 4, 11, 14},			
		 {2, 7, 8, 13},				
		 {3, 6, 9, 12},				
		 {6, 11, 13, 0},			
		 {1, 7, 10, 12},			
		 {2, 4, 9, 15},				
		 {3, 5, 8, 14},				
		 {0, 7, 9, 14},
		 {1, 6, 8, 15},				
		 {2, 5, 11, 12},			
		 {3, 4, 10, 13},	
	 };
		
		// current race index
		public static int raceID = 0;		
		public static int bikeID = 0;
		public static int chickID = 0;
		public static int perfectStarts = 0;
		public static int perfectLaps = 0;


		/**
		 * Rows are global race indexes, Grand Prix g owning rows g*20 to g*20+19; columns are
		 * player indexes, player 0 being the user.
		 */
		public static int[][] racesScore = new int[Career.NR_OF_GP_RACES * Career.NR_OF_CHASMPIONSHIPS_GP][NR_OF_CHASMPIONSHIPS_USERS];

		public static int[] PointsForPositionGP = new int[] { 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0};
		
		// World Cup Championship
		public static int [] worldCupScore = new int [NR_OF_CHASMPIONSHIPS_USERS];

		/**
		 * Gives the four players of the race a random order of the scores 3, 2, 1 and 0, picked
		 * from six fixed orders; the row of raceTable is nRaceID modulo 20, so race 47 uses row 7.
		 * The fourth listed player never scores more than 1.
		 */
		public static void GenerateResultsForRace(int nRaceID)
		{
			// 20 races
			int	nR = nRaceID % NR_OF_GP_RACES;
			
			Random r = new Random();
			// A value from 0 to 59, so each of the six branches below gets a band of ten values.
			int nRand = Math.abs(r.nextInt()) % (6 * 10);
			
			if (nRand < 10)// ver 1
			{
				racesScore[nRaceID][raceTable[nR][0]] = 3;
				racesScore[nRaceID][raceTable[nR][1]] = 2;
				racesScore[nRaceID][raceTable[nR][2]] = 1;
				racesScore[nRaceID][raceTable[nR][3]] = 0;
			}
			else if (nRand < 20) // ver 2
			{
				racesScore[nRaceID][raceTable[nR][0]] = 2;
				racesScore[nRaceID][raceTable[nR][1]] = 3;
				racesScore[nRaceID][raceTable[nR][2]] = 0;
				racesScore[nRaceID][raceTable[nR][3]] = 1;
			}
			else if (nRand < 30) // ver 3 
			{
				racesScore[nRaceID][raceTable[nR][0]] = 2;
				racesScore[nRaceID][raceTable[nR][1]] = 3;
				racesScore[nRaceID][raceTable[nR][2]] = 1;
				racesScore[nRaceID][raceTable[nR][3]] = 0;
			}
			else if (nRand < 40) // ver 4 
			{
				racesScore[nRaceID][raceTable[nR][0]] = 3;
				racesScore[nRaceID][raceTable[nR][1]] = 2;
				racesScore[nRaceID][raceTable[nR][2]] = 0;
				racesScore[nRaceID][raceTable[nR][3]] = 1;
			}
			else if (nRand < 50) // ver 5
			{
				racesScore[nRaceID][raceTable[nR][0]] = 1;
				racesScore[nRaceID][raceTable[nR][1]] = 3;
				racesScore[nRaceID][raceTable[nR][2]] = 2;
				racesScore[nRaceID][raceTable[nR][3]] = 0;
			}
			else if (nRand < 60) // ver 6
			{
				racesScore[nRaceID][raceTable[nR][0]] = 1;
				racesScore[nRaceID][raceTable[nR][1]] = 2;
				racesScore[nRaceID][raceTable[nR][2]] = 3;
				racesScore[nRaceID][raceTable[nR][3]] = 0;
			}
		}
		
		//GP - Grand Prix Championship, WC - World Cup Championship
		
		public static int getPointsForPlayer(int nPlayerIndex, int nStartRace, int nEndRace)
		{
			int nS = 0;
			for( int i = nStartRace; i <= nEndRace; i++)
			{
				nS += racesScore[i][nPlayerIndex];
			}
			
			return nS;
		}
		
		/**
		 * Counts only races before raceID, so the current race is left out; with raceID at -1 or 0
		 * the sum is 0.
		 */
		public static int getSummaryPointsForPlayer(int nPlayerIndex)
		{
			int nS = 0;			
			for( int i = 0; i < raceID; i++)
			{
				nS += racesScore[i][nPlayerIndex];
			}			
			return nS;
		}
		
		public static int getSummaryPointsForPlayerInGP(int nPlayerIndex, int nGP)
		{
			int nStartRace = nGP * NR_OF_GP_RACES;
			// The last race of the Grand Prix, so a block of 20 races: Grand Prix 2 covers races
			// 40 to 59.
			int nEndRace = nStartRace + 19;

			return getPointsForPlayer(nPlayerIndex, nStartRace, nEndRace);
		}
		
		/**
		 * Starts a new career: clears every score, resets the mission manager when the engine
		 * exists, restores the default nick and nationality, and sets raceID to -1 so CareerScreen
		 * moves it to 0 on its next open.
		 */
		public static void reset()
		{
			for ( int i = 0; i < Career.NR_OF_GP_RACES * Career.NR_OF_CHASMPIONSHIPS_GP; i++)
		    {
				for (int j = 0; j < NR_OF_CHASMPIONSHIPS_USERS; j++)
				{
					Career.racesScore[i][j] = 0;
					Career.worldCupScore[j] = 0;
				}
		    }
			
			if (Engine.m_Engine != null && Engine.m_Engine.GetMissionManager() != null)
			{
				Engine.m_Engine.GetMissionManager().Reset();
			}
			
			// nick of player
			EditChampionshipsUserName.playerNick = ApplicationData.lp.getTranslatedString(Options.languageID, "EDIT_PLAYERS_DEFAULT_PLAYER");

			// default nationality
			ChooseNationality.selectedNationality = ChooseNationality.defaultNationality;

			Career.raceID = -1;
			if (Engine.m_Engine != null && Engine.m_Engine.GetMissionManager() != null)
			{
				Engine.m_Engine.GetMissionManager().SetCurrentMission(Career.raceID);
			}
			Career.bikeID = 0;
			Career.chickID = 0;
			Career.perfectStarts = 0;
			Career.perfectLaps = 0;
		}
		
		public static boolean isChampionshipsFinished()
		{
			// True from race 139 on, the last of the 140 races.
			return (Career.raceID >= NR_OF_CHASMPIONSHIPS_GP * NR_OF_GP_RACES - 1);
		}
		
		public static boolean isLastUserRaceInWC()
		{
			// True at race 136, the first race of the final block of four, where player 0 races.
			return (Career.raceID == (Career.NR_OF_CHASMPIONSHIPS_GP * Career.NR_OF_GP_RACES - 4));
		}

		public static void writeToStore()
		{
			// serialize reads the mission manager, so nothing is written while the engine or its
			// manager is missing.
			if (Engine.m_Engine != null && Engine.m_Engine.GetMissionManager() != null)
			{
				BGStore store = BGStore.openStoreToWrite("Career");   
				try{  
					try{
						 DataOutputStream outputStream = store.getOutStream();
						 serialize(outputStream); 
					}finally{
						 store.close();  
					}
				}catch(IOException ioe) {
					Log.DEBUG_LOG(Log.LOG_ERRORS, "Serialization of Career failed!");
					ioe.printStackTrace();
				}
			}
		}
		public static void readFromStore()
		{
			if (Engine.m_Engine != null && Engine.m_Engine.GetMissionManager() != null)
			{
				BGStore store = BGStore.openStoreToRead("Career");
				if (store != null)
				{
					try{
						try{
							DataInputStream inputStream = store.getInStream();
							// An empty or missing stream skips deSerialize, so the state in memory
							// is kept as it is.
							if ((inputStream != null) && (inputStream.available() > 0))
							{
							deSerialize(inputStream);
							}
						}finally{
							store.close();  
						}
					}catch(IOException ioe) {
						 Log.DEBUG_LOG(Log.LOG_ERRORS, "Serialization of Career failed!");
						 ioe.printStackTrace();
					}
				}
			}
		}
		
		
		public static void serialize(DataOutputStream dos) throws IOException
		{
			// Record layout: three mission ints, raceID, bikeID, chickID, 140 by 16 race scores,
			// LoadingLevelScreen data, perfectStarts, perfectLaps, then the 16 world cup scores.
			dos.writeInt(Engine.m_Engine.GetMissionManager().m_nCurrentMission);
			dos.writeInt(Engine.m_Engine.GetMissionManager().m_nNationality);
			dos.writeInt(Engine.m_Engine.GetMissionManager().m_nMaleFemale);
			
			dos.writeInt(Career.raceID);
			dos.writeInt(Career.bikeID);
			dos.writeInt(Career.chickID);
			
			for ( int i = 0; i < Career.NR_OF_GP_RACES * Career.NR_OF_CHASMPIONSHIPS_GP; i++)
		    {
				for (int j = 0; j < NR_OF_CHASMPIONSHIPS_USERS; j++)
				{
					dos.writeInt(Career.racesScore[i][j]);
				}
		    }
			LoadingLevelScreen.serialize(dos);
			dos.writeInt(Career.perfectStarts);
			dos.writeInt(Career.perfectLaps);
			for ( int i = 0; i < NR_OF_CHASMPIONSHIPS_USERS; i++)
		    {
				{
					dos.writeInt(Career.worldCupScore[i]);
				}
		    }
			
			Log.DEBUG_LOG(Log.LOG_INFOS, "Career data serialized");
		}

		public static void deSerialize(DataInputStream dis) throws IOException
		{
			// Reads the fields in the same order serialize writes them; the three mission ints are
			// read only when the engine and its manager exist.
			if (Engine.m_Engine != null && Engine.m_Engine.GetMissionManager() != null)
			{
				Engine.m_Engine.GetMissionManager().m_nCurrentMission = dis.readInt();
				Engine.m_Engine.GetMissionManager().m_nNationality = dis.readInt();
				Engine.m_Engine.GetMissionManager().m_nMaleFemale  = dis.readInt();
			}
			Career.raceID = dis.readInt();
			Career.bikeID = dis.readInt();
			Career.chickID = dis.readInt();
			
			racesScore = new int[Career.NR_OF_GP_RACES * Career.NR_OF_CHASMPIONSHIPS_GP][NR_OF_CHASMPIONSHIPS_USERS];
			for ( int i = 0; i < Career.NR_OF_GP_RACES * Career.NR_OF_CHASMPIONSHIPS_GP; i++)
			{
				for (int j = 0; j < NR_OF_CHASMPIONSHIPS_USERS; j++)
				{
					Career.racesScore[i][j] = dis.readInt();
				}
			}
			LoadingLevelScreen.deSerialize(dis);
			Career.perfectStarts = dis.readInt();
			Career.perfectLaps = dis.readInt();

			for ( int i = 0; i < NR_OF_CHASMPIONSHIPS_USERS; i++)
			{
				Career.worldCupScore[i] = dis.readInt();
			}
			
			Log.DEBUG_LOG(Log.LOG_INFOS, "Career data deSerialized");
		}

		/**
		 * Returns player 0's place in Grand Prix nIndexGP, 0 being first, or -1 until raceID
		 * reaches that Grand Prix's last race (index g*20+19).
		 */
		public static int getPositionForGP(int nIndexGP)
		{
			int nPosition = -1;
			if (Career.raceID >= nIndexGP * NR_OF_GP_RACES + 19)
			{
				int[] TmpPointsArray = new int[Career.NR_OF_CHASMPIONSHIPS_USERS];
				for (int i = 0; i < Career.NR_OF_CHASMPIONSHIPS_USERS; i++)
				{
					TmpPointsArray[i] = getPointsForPlayer(i, nIndexGP * NR_OF_GP_RACES, nIndexGP * NR_OF_GP_RACES + 19);
				}
				
				int[] IndexesArray = new int[Career.NR_OF_CHASMPIONSHIPS_USERS];
				// Selection sort on the totals: each pass takes the highest left, stores its
				// player in IndexesArray and marks it -1 so it is not picked again.
				for (int j = 0; j < Career.NR_OF_CHASMPIONSHIPS_USERS; j++)
				{
					  int nMaxValue = TmpPointsArray[0];
					  int nMaxIndex = 0;
					  for(int i = 1; i < Career.NR_OF_CHASMPIONSHIPS_USERS; i++)
					  {
						  // Strict comparison means a tie goes to the lower index, so player 0
						  // ranks ahead of any player with equal points.
						  if(TmpPointsArray[i] > nMaxValue)
						  {	
						     nMaxValue = TmpPointsArray[i];
							 nMaxIndex = i;
						  }
					  }
						  
					IndexesArray[j] = nMaxIndex;
					TmpPointsArray[nMaxIndex] = -1;
				}
				
				// Player 0's slot in the sorted order is its place, for example 2 for third.
				for (int i = 0; i < Career.NR_OF_CHASMPIONSHIPS_USERS; i++)
				{
					if (IndexesArray[i] == 0)
					{
						nPosition = i;
						break;
					}
				}
				
			}
			return nPosition;
		}
		
		public static int getWinsGP()
		{
			int nCount = 0;
			for (int i = 0; i < NR_OF_CHASMPIONSHIPS_GP; i++)
			{
				if(getPositionForGP(i) == 0)
				{
					nCount++;
				}
			}
			
			return nCount;
		}

		public static int getWinsRaces()
		{
			int nCount = 0;
			int nLength = NR_OF_GP_RACES * NR_OF_CHASMPIONSHIPS_GP;
			// Steps by four because every raceTable row at an index that is a multiple of 4 lists
			// player 0, so those are the user's races.
			for (int i = 0; i < nLength; i+=4)
			{
				if(racesScore[i][0] == 3)
				{
					nCount++;
				}
			}
			
			return nCount;
		}

		public static boolean isBikeUnlocked(int nBikeIndex)
		{
			// For example bike 2 needs 3 Grand Prix wins; an index outside 0 to 3 throws.
			int nMinWinsGP = winsToUnlockBike[nBikeIndex];
			return (getWinsGP() >= nMinWinsGP);
		}

		public static boolean isChickUnlocked(int nChickIndex)
		{
			if(nChickIndex == 0)
			{
				return true;
			}
			else if(nChickIndex == 1)
			{
				for(int i = 0; i < NR_OF_CHASMPIONSHIPS_GP; i++)
				{
					// 15 is five races at 3 points, so chick 1 unlocks once the user wins all five
					// of its races in any one Grand Prix.
					if(getSummaryPointsForPlayerInGP(0, i) == 15)
					{
						return true;
					}
				}
			}
			else if(nChickIndex == 2)
			{
				if(Career.perfectLaps >= 10)
				{
					return true;
				}
			}
			else if(nChickIndex == 3)
			{
				if(getWinsRaces() >= 10)
				{
					return true;
				}
			}

			// Locked chicks and indexes other than 0 to 3 end here.
			return false;
		}


}
