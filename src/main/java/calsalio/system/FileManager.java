package calsalio.system;

import calsalio.allstarsspeedway.AppActivity;

import java.io.InputStream;

/**
 * This class is responsible with reading files from the application assets<br>
 * All files must be read using this class
 *
 */
public class FileManager
{
	/**
	 * This function opens a file with the specified 'csFilePath' for reading
	 * @param csFilePath the path to the file to read (relative to the assets)
	 * @return an InputStream to read from, or NULL if opening the file was impossible
	 */
	public static InputStream OpenFile(String csFilePath)
	{
		/* For getting in the Java file object */
		InputStream is = null;

		/* Temporary translated file path */
		final String csTmp;

		/* Check for leading '/' and skip it */
		if (csFilePath.charAt(0)=='/')
		{
			/* Take out the '/' prefix, if found */
			csTmp = csFilePath.substring(1);
		}
		else
		{
			// Asset paths are relative, so a single leading '/' is stripped: "/menu_bg.png" opens
			// "menu_bg.png". An empty path throws from charAt(0).
			csTmp = csFilePath;
		}

		/* Try to open the file */
		try 
		{
			is = AppActivity.context.getAssets().open(csTmp);
		} 
		catch (Exception e) 
		{
			// On failure this is only logged and null is returned, so callers must check for null.
			System.out.println("ERROR: COULD NOT OPEN FILE " + csTmp);
		}

		/* Return the opened file */
		return is;

	} // OpenFile(...)

}
