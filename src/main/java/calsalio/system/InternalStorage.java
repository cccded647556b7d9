package calsalio.system;

import android.content.Context;

import calsalio.allstarsspeedway.AppActivity;
import calsalio.core.Log;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class is a wrapper for the application's internal file storage <br>
 * It is used to save data or load data when needed
 *
 */
public class InternalStorage
{

	/**
	 * Opens a private file for writing
	 * 
	 * @param csFileName - file name
	 * @return - output stream, or null on failure
	 */
	public static OutputStream WriteToFile(String csFileName)
	{
		OutputStream fos = null;
		try
		{
			// MODE_PRIVATE creates the file or truncates an existing one, and keeps it private to
			// this app.
			fos = AppActivity.context.openFileOutput(csFileName, Context.MODE_PRIVATE);
			Log.DEBUG_LOG(16, "Store opened for write sucessfully:" + csFileName);
		} 
		catch (Exception e)
		{
			// Any failure returns null without logging.
			return null;
		}
		
		return fos;
		
	}

	
	/**
	 * Opens a private file for reading
	 * 
	 * @param csFileName - file name
	 * @return - input stream, or null on failure
	 */
	public static InputStream ReadFromFile(String csFileName)
	{
		InputStream fis = null;
		
		try
		{
			fis = AppActivity.context.openFileInput(csFileName);
			Log.DEBUG_LOG(16, "Store opened for read sucessfully:" + csFileName);
	    } 
		catch (Exception e)
		{
	    	// On failure this is logged and null is returned.
	    	Log.DEBUG_LOG(4, "Could not open file: " + csFileName);
	    	e.printStackTrace();
		}
		
	    return fis;
	}
	
	
	
	public static boolean CheckFile(String csFileName)
	{
		boolean bReturn = false;
		// fileList() lists only this app's private files.
		String[] fileList = AppActivity.context.fileList();
	    
	    for(int i = 0; i < fileList.length; i++)
		{
			// intern() makes == compare contents, so this is an exact, case-sensitive name match.
			// A null name throws.
			if (fileList[i].intern() == csFileName.intern())
			{
				bReturn = true;
				break;
			}
		}

		return bReturn;
	}
	

	public static boolean DeleteFile(String csFileName)
	{
		// Returns false when the file does not exist or could not be deleted.
		return AppActivity.context.deleteFile(csFileName);
	}

}
