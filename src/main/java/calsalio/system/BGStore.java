/*
 * Wraps one named InternalStorage file and opens its streams lazily: the first getInStream or
 * getOutStream call opens a stream and later calls return the same one until close. Both factories
 * build the same object, so the direction depends only on which getter is called; close shuts
 * whichever streams are open and clears them.
 */
package calsalio.system;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A named store of the game's saved state, kept as a private file through InternalStorage.
 */
public class BGStore
{
	private String name;
	private DataInputStream inStream = null;
	private DataOutputStream outStream = null;

	private BGStore(String name)
	{
		this.name = name;
	}

	public static BGStore openStoreToRead(String name)
	{
		return new BGStore(name);
	}

	public static BGStore openStoreToWrite(String name)
	{
		return new BGStore(name);
	}

	/**
	 * A stream over the stored data, or null where nothing is stored under this name.
	 */
	public DataInputStream getInStream()
	{
		// CheckFile comes first so a missing store gives null instead of an open attempt.
		if (inStream == null && InternalStorage.CheckFile(name))
		{
			InputStream is = InternalStorage.ReadFromFile(name);
			if (is != null) inStream = new DataInputStream(is);
		}
		return inStream;
	}

	/**
	 * A stream that replaces the stored data, or null where the file cannot be written.
	 */
	public DataOutputStream getOutStream()
	{
		if (outStream == null)
		{
			OutputStream os = InternalStorage.WriteToFile(name);
			if (os != null) outStream = new DataOutputStream(os);
		}
		return outStream;
	}

	public void close() throws IOException
	{
		if (inStream != null) inStream.close();
		if (outStream != null) outStream.close();
		inStream = null;
		outStream = null;
	}
}
