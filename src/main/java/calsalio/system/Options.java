/*
 * Shows an options list with rows for sound volume, vibration and, outside a game, language and
 * app-data reset, and reacts to a selection by changing static settings and rebuilding the list.
 * Row indices live in static fields, which the constructor shifts when vibration is unsupported,
 * so the selected index maps back to its option. Static methods save and load these settings,
 * together with the sound volume, results URL, player nick, hint state and demo counters, in a
 * store named Configuration. Reading and writing must keep the same field order.
 */
package calsalio.system;

import calsalio.core.ApplicationData;
import calsalio.core.LanguagePack;
import calsalio.core.Log;
import calsalio.core_gui.UIScreen;
import calsalio.gui.Career;
import calsalio.gui.EditChampionshipsUserName;
import calsalio.gui.Game;
import calsalio.gui.HintScreen;
import calsalio.gui.InGameMainMenu;
import calsalio.gui.ListFunnyAnimation;
import calsalio.gui.MainMenu;
import calsalio.gui.ResetAppDataTB;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Options extends ListFunnyAnimation 
{    		  
	/**
	 * Row positions in the list; vibration's becomes -1 when its row is left out, so no list index
	 * matches it.
	 */
	public static int OPTION_MUSIC		= 0;
	public static int OPTION_VIBRATION	= 1;
	public static int OPTION_LANGID		= 2;
	public static int OPTION_RESETAPP	= 3;
	//Options variables//
	// Graphics option
	public static boolean GfxOnOff = true;

	// Vibration option
	public static boolean Vibration = false;
	
	// current language ID
	public static int languageID = 0;
	
	// results server
	public static String netResultsURL = new String();
	
	/**
	 * Indexed by languageID to label the language row, so languageID must stay below its length of
	 * 7.
	 */
	private static final String [] languageNames = { 
	"ID_LANGUAGE_ENGLISH",
	"ID_LANGUAGE_FRENCH",
	"ID_LANGUAGE_GERMAN",
	"ID_LANGUAGE_ITALIAN",
	"ID_LANGUAGE_SPANISH",
	"ID_LANGUAGE_PORTUGUESE",
	"ID_LANGUAGE_BRASIL"};

    public Options()
    {
        setCaption( ApplicationData.lp.getTranslatedString(languageID, "ID_OPTIONS"));
        
        // The remap is static and stays in force for later Options instances; without it, the
        // language and reset rows would be one off from their list positions.
        if( !Platform.VIBRATIONS_SUPPORTED )
        {
            OPTION_MUSIC = 0;
            OPTION_VIBRATION = -1;
            OPTION_LANGID = 1;
            OPTION_RESETAPP = 2;
        }
        
        refreshList();
        setSoftButtonImage( ObjectsCache.menuSbOK,
                            ObjectsCache.menuSbOK_a,
                            ObjectsCache.menuSbBACK,
                            ObjectsCache.menuSbBACK_a
                          );
    }
	
	public static void reset()
	{
		// The language is compared before and after readDefaults, so the language pack is rebuilt
		// only when the defaults changed it.
		int currlanguage = languageID;
		readDefaults();
		if(currlanguage != languageID)
		{
			ApplicationData.lp = LanguagePack.create("/gameTexts.EEE", languageID);
		}
		// Best scores and achievements may not exist yet; each is reset only when present.
		if(ApplicationData.bestScores != null)
		{
		    ApplicationData.bestScores.resetBestScores();
		}
		if(ApplicationData.achievements != null)
		{
		    ApplicationData.achievements.reset(true);
		}
		Career.reset();
	}
	
	public static void readDefaults(){}
    /**
     * Reads the stored configuration
     * @return false if reading failed
     */
    public static boolean readConfigurationFromStore()
    {
        // Fields are read in exactly the order writeConfigurationToStore writes them.
        BGStore store = BGStore.openStoreToRead("Configuration");
        try{
            DataInputStream inStream = store.getInStream();
            // An empty stream is not an error: nothing is read, every setting keeps its value and
            // the method returns true.
            if(inStream != null && inStream.available() > 0 ) {
                GfxOnOff                    = inStream.readBoolean();
                Vibration                   = inStream.readBoolean();
                SoundEngine.soundVolume     = inStream.readInt();
                netResultsURL               = inStream.readUTF();
                EditChampionshipsUserName.playerNick    = inStream.readUTF();
                HintScreen.deSerialize(inStream);
                ApplicationData.demoTimeLeft                = inStream.readInt();
                ApplicationData.demoLevelsLeft              = inStream.readInt();
            }
            store.close();
        } catch(Exception ex) {
            // Any failure, including a short record, closes the store and calls readDefaults;
            // fields read before the failure keep their new values.
            Log.DEBUG_LOG(4, "Reading Options settings from RS failed!");
            try {
                store.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            readDefaults();
            return false;
        }
        return true;
    }
    
    public static void writeConfigurationToStore()
    {
        // Writes in the order readConfigurationFromStore reads, so a new field must go in the same
        // position in both methods.
        BGStore store = BGStore.openStoreToWrite("Configuration");
        DataOutputStream outStream;
        try {
            outStream = store.getOutStream();
            outStream.writeBoolean(GfxOnOff);
            outStream.writeBoolean(Vibration);
            outStream.writeInt(SoundEngine.soundVolume);
            outStream.writeUTF(netResultsURL);
            outStream.writeUTF(EditChampionshipsUserName.playerNick);
            HintScreen.serialize(outStream);
            outStream.writeInt(ApplicationData.demoTimeLeft);
            outStream.writeInt(ApplicationData.demoLevelsLeft);
            store.close();
        } catch (IOException ex) {
            // A failure is only logged; the caller gets no result to check.
            Log.DEBUG_LOG(4, "Serialization of options failed!");
            ex.printStackTrace();
            try {
                store.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    private void refreshList()
    {
        // first clear previous elements
        clearList();
	    // The pack is rebuilt only when languageID differs from the pack's current language, as
	    // after the language row has been cycled; the caption is then translated again and the
	    // soft-button images set again.
	    if (languageID != LanguagePack.currentLanguageID)
	    {
		   ApplicationData.lp = LanguagePack.create("/gameTexts.EEE", languageID);
		   
		   setCaption(ApplicationData.lp.getTranslatedString(languageID, "ID_OPTIONS"));
	        setSoftButtonImage( ObjectsCache.menuSbOK,
	                            ObjectsCache.menuSbOK_a,
	                            ObjectsCache.menuSbBACK,
	                            ObjectsCache.menuSbBACK_a
	                          );
	    }
        
        // When sound is off, one sound row is always appended; when it is on, a row appears only
        // if the volume is one of the three known levels.
        if( ApplicationData.soundEngine.isSoundEnabled() )
        {
            if( SoundEngine.soundVolume == SoundEngine.SOUND_VOLUME_LOW )
                append( ApplicationData.lp.getTranslatedString(languageID, "OPTIONS_SOUND_LOW"));
            else if( SoundEngine.soundVolume == SoundEngine.SOUND_VOLUME_MEDIUM )
                append( ApplicationData.lp.getTranslatedString(languageID, "OPTIONS_SOUND_MEDIUM"));
            else if( SoundEngine.soundVolume == SoundEngine.SOUND_VOLUME_HIGH )
                append( ApplicationData.lp.getTranslatedString(languageID, "OPTIONS_SOUND_HIGH"));
        }
        else
            append( ApplicationData.lp.getTranslatedString(languageID, "OPTIONS_SOUND_OFF"));
        
	    if( Platform.VIBRATIONS_SUPPORTED )
	    {
            if (Vibration)
            	append( ApplicationData.lp.getTranslatedString(languageID, "OPTIONS_VIBRATION_ON"));
            else
            	append( ApplicationData.lp.getTranslatedString(languageID, "OPTIONS_VIBRATION_OFF"));
	    }
        
		// The language and reset rows are hidden during a game, so their indices then match no
		// row.
		if( ApplicationData.getGame().generalGameMode != Game.GAME_MODE_IN_GAME )
		{
	        // The label joins the ID_LANGUAGE text and the translated name; for example,
	        // languageID 2 looks up ID_LANGUAGE_GERMAN.
	        append( ApplicationData.lp.getTranslatedString(languageID, "ID_LANGUAGE") + ApplicationData.lp.getTranslatedString(languageID, languageNames[languageID]));
	    }
        if( ApplicationData.getGame().generalGameMode != Game.GAME_MODE_IN_GAME )
            append( ApplicationData.lp.getTranslatedString(languageID, "OPTIONS_RESETAPP_DATA"));
    }    
         
    
    public void currentItemSelected(int currentItemId)
    {
    	// Every branch except reset falls through to the wrap-around and refreshList below, so the
    	// list shows the new state.
    	if(currentItemId == OPTION_MUSIC)
    	{
            // The sound row is handed to the sound engine as SOUND_VOLUME_CHANGED.
            ApplicationData.soundEngine.onGameEvent( SoundEngine.SOUND_VOLUME_CHANGED, null);
    	}
    	else
    	if(currentItemId == OPTION_VIBRATION)
    	{
            // Turning vibration on gives a 100 ms pulse; vibrate checks Vibration, so the pulse
            // needs the toggle to come first.
            Vibration = !Vibration;
            if( Vibration )	Application.vibrate(100);
    	}
    	else if(currentItemId == OPTION_RESETAPP)
    	{
    	    // Returns without refreshList because this screen is replaced.
    	    UIScreen.SetCurrentScreen(new ResetAppDataTB());
    	    return;
    	}
        else if(currentItemId == OPTION_LANGID && ApplicationData.Enable_Multilang ) 
            languageID++;
        // wrap the language index around
        if(languageID<0){languageID = ApplicationData.lp.getNumLanguages() - 1;}
        // The language row advances only when Enable_Multilang is set; otherwise selecting it just
        // refreshes. With three languages, an index of 2 becomes 3 and wraps to 0.
        if(languageID>=ApplicationData.lp.getNumLanguages()){languageID = 0;}
	    refreshList();
    }
    
//****************************************************************************
// * right button action
//****************************************************************************
 public boolean rightSoftButton()
 {
	 // Back leads to the in-game menu from any mode other than the main menu, and to the main menu
	 // otherwise.
	 if(ApplicationData.getGame().generalGameMode != Game.GAME_MODE_MAIN_MENU )
		 UIScreen.SetCurrentScreen(new InGameMainMenu());
	 else
		 UIScreen.SetCurrentScreen(new MainMenu());
	 return true; //consume event!
 }
 
 //****************************************************************************
 // * left button action
 //****************************************************************************
 public boolean leftSoftButton()
 {
     // Acts as if the highlighted row, currentItem from the list base class, was selected.
     currentItemSelected(currentItem);
	 return true; //consume event!
 }    

 //****************************************************************************
 // * button actions
 //****************************************************************************
 /**
  * Button event; on release the list item nID - 1000 is selected
  * @param nID
  * @param pressed
  * @return true if the event was consumed
  */
 public boolean actionSoftButton (int nID, boolean pressed)
 {
     boolean consumed = false;
     if( pressed )
     {
         consumed = super.actionSoftButton(nID, pressed);
     }
     else
     {
         // A release selects row nID - START_ITEM_ID, so nID START_ITEM_ID + 1 selects row 1, and
         // it is always consumed; presses go to the base class.
         currentItemSelected(nID - START_ITEM_ID);
         consumed = true;
     }
     return consumed;
 }
}
