package calsalio.core;

import java.util.Vector;

/**
 * Formats log lines, prints them to the console and keeps an onscreen log, with different levels of loging
 */
public class Log {

	/**
	 * Main methods called
	 */
	public static final int LOG_MAIN_METHODS = 1; 	//value: 00000001
	/**
	 * All methods called
	 */
	public static final int LOG_ALL_METHODS = 2; 	//value: 00000010
	/**
	 * Error Log
	 */
	public static final int LOG_ERRORS = 4;        	//value: 00000100
	/**
	 * Warnings Log
	 */
	public static final int LOG_WARNINGS = 8; 	 	//value: 00001000
	/**
	 * Infos messages
	 */
	public static final int LOG_INFOS = 16;         //value: 00010000
	/**
	 * Game data log
	 */
	public static final int LOG_GAME_DATA = 32;     //value: 00100000
	/**
	 * BT log messages
	 */
	public static final int LOG_BT = 64; 			//value: 01000000
	/**
	 * LOG to onscreen
	 */
	public static final int LOG_SCREEN = 128;      //value: 10000000
	/**
	 * Levels printed to the console by default
	 */
	public static final int LOG_ALL = LOG_ERRORS | LOG_WARNINGS | LOG_INFOS | LOG_BT;

	/**
	 * Game data, method tracing and screen entries are not printed to the console by default.
	 */
	private static final int logingLevel = LOG_ALL;
	private static Vector screenLOG = new Vector();

	/**
	 * Returns the string that belongs to the log level
	 * 
	 * @param level
	 *            The log level flag
	 * @return The prefix for this level, or an empty string if none
	 */
	private static String getLogLevelString(int level) {
		String s = "";
		// Only a single exact flag gets a prefix; combined flags get an empty one.
		switch (level) {
		case LOG_MAIN_METHODS:
			break;
		case LOG_ALL_METHODS:
			break;
		case LOG_ERRORS:
			s = "Error: ";
			break;
		case LOG_WARNINGS:
			s = "Warning: ";
			break;
		case LOG_INFOS:
			s = "Info: ";
			break;
		case LOG_GAME_DATA:
			s = "Game data: ";
			break;
		case LOG_BT:
			s = "BT: ";
			break;
		case LOG_SCREEN:
			s = "Screen: ";
			break;
		default:
		}
		return s;
	}

	/**
	 * Add a text_line to the debug log
	 * 
	 * @param level
	 *            the flag number of the log
	 * @param text_line
	 *            The text line to be added to the log
	 */
	public static void DEBUG_LOG(int level, String text_line) {
		String logLevelString = getLogLevelString(level);

		if ((level & logingLevel) != 0) // throw on the console
			System.out.println(logLevelString + ((System.currentTimeMillis()) & 0xFFFF) + ": " + text_line);
		if ((level & LOG_SCREEN) != 0) {
			// Newest entries go first. The screen timestamp keeps 20 bits and wraps every
			// 1,048,576 ms.
			screenLOG.insertElementAt(logLevelString + ((System.currentTimeMillis()) & 0xFFFFF) + ": " + text_line, 0);
		}
	}
}
