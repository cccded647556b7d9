package calsalio.system;

import android.content.Context;
import android.os.Vibrator;

import calsalio.allstarsspeedway.AppActivity;
import calsalio.core.Log;

/**
 * Holds the process-wide Application singleton, the version string and the shared game canvas, all
 * as statics.
 */
public class Application
{
	
	public static Application instance = null;
	public static String App_Version = null;

	//graphics 2D data
	public static MainCanvas gameCanvas = null;

	public void startGameTimer()
	{

	}
	
	// methods

	public static Application getApplication() { return instance; }
	
	/**
	 * Each construction replaces the static instance and creates a new MainCanvas, so holders of
	 * the previous canvas no longer see the shared one.
	 */
	public Application()
	{	
		App_Version = new String("1.0");
		instance = this;
		gameCanvas = new MainCanvas();
	}

	/**
	 * Vibrates for time milliseconds only when the Vibration option is on; a null vibrator service
	 * is skipped.
	 */
	public static void vibrate(int time) {
		Log.DEBUG_LOG(2, "Application.vibrate");
        if(Options.Vibration) {
            Vibrator v = (Vibrator) AppActivity.context.getSystemService(Context.VIBRATOR_SERVICE);
            if(v != null)
                v.vibrate( time );
        }
	}

	public void startApp() {
		
	}
	
	public void pauseApp() {
		
	}
	
	public void destroyApp(boolean unconditional) {
		
	}
	
	// Retrieves the value of props; if the property is not defined return the default value.  
	public boolean checkBooleanProperty(  String pname, boolean standardValue)
	{
		String val = getProperty(pname);
		if( val==null )
		return standardValue;
		
		// Only the exact lowercase string "true" gives true; any other defined value gives false.
		return val.compareTo("true")==0;
	}

	// Retrieves the value of props; if the property is not defined return the default value.  
	public int checkIntegerProperty(  String pname, int standardValue)
	{
		String val = getProperty(pname);
		if( val==null )
		return standardValue;
		
		// A non-numeric value makes Integer.parseInt throw NumberFormatException instead of
		// returning the default.
		return Integer.parseInt(val);
	}

	// Retrieves the value of props; if the property is not defined return the default value.  
	public String checkStringProperty(  String pname, String standardValue)
	{
		String val = getProperty(pname);
		if( val==null )
		return standardValue;
		
		return val;
	}

	// Retrieves the value of a property as string.
	// Argument:
	// - pname: the name of the property
	private String getProperty( String pname)
	{
		return null;
	}

}
