/*
 * Wraps the application's font lookup for drawing and measuring text and builds on it: splitText
 * cuts at separators and, through wrapLine, wraps by measured width, and the Vector form of
 * drawString lays those lines out as a block. formatTimeAsc turns milliseconds into a race time
 * string.
 */
package calsalio.core;

import calsalio.graphic2d.Graphic2D;

import java.util.Vector;

/**
 * Text helpers: drawing with a font by its ID, cutting text into lines, formatting times.
 */
public class Utils
{
	public static void drawString(String str, int x, int y, int anchor, int fontID)
	{
		ApplicationData.getFontByID(fontID).drawString(str, x, y, anchor);
	}
	
	/**
	 * Draws the lines one font height apart. The vertical anchor bits place the block: top (16)
	 * from y down, bottom (32) ending at y, vcenter (2) centred on y; each line takes the
	 * horizontal bits.
	 */
	public static void drawString(Vector lines, int x, int y, int anchor, int fontID)
	{
		int fontHeight = ApplicationData.getFontByID(fontID).getFontHeight();
		int blockHeight = lines.size() * fontHeight;
		if ((anchor & Graphic2D.BOTTOM) != 0)
			y -= blockHeight;
		else if ((anchor & Graphic2D.VCENTER) != 0)
			y -= blockHeight / 2;
		// The block's top is already worked out, so each line is forced to top anchoring; three
		// 10-pixel lines bottom-anchored at y 100 are drawn at 70, 80 and 90.
		int lineAnchor = (anchor & (Graphic2D.HCENTER | Graphic2D.LEFT | Graphic2D.RIGHT)) | Graphic2D.TOP;
		for (int i = 0; i < lines.size(); i++)
			drawString((String) lines.elementAt(i), x, y + i * fontHeight, lineAnchor, fontID);
	}
	
	public static int stringWidth(String str, int fontID)
	{
		return ApplicationData.getFontByID(fontID).stringWidth(str);
	}
	
	public static Vector splitText(String text, String separator)
	{
		return splitText(text, separator, 0, 0);
	}
	
	public static Vector splitText(String text, String separator, int width)
	{
		return splitText(text, separator, width, 0);
	}
	
	/**
	 * Cuts the text at each separator, then wraps each part at spaces so that no line is wider
	 * than width with that font; a width of 0 or less wraps nothing. A single word wider than
	 * width keeps a line of its own.
	 */
	public static Vector splitText(String text, String separator, int width, int fontID)
	{
		Vector lines = new Vector();
		int start = 0;
		while (true)
		{
			int end = text.indexOf(separator, start);
			// With no separator left, the rest of the text is the last part, so a text without
			// separators gives one part and an empty text gives one empty line.
			String part = text.substring(start, end < 0 ? text.length() : end);
			if (width > 0)
				wrapLine(part, width, fontID, lines);
			else
				lines.addElement(part);
			if (end < 0)
				break;
			start = end + separator.length();
		}
		return lines;
	}
	
	private static void wrapLine(String part, int width, int fontID, Vector lines)
	{
		String line = null;
		int start = 0;
		// Runs while start is at most the length, so an empty part, or one ending in a space,
		// still yields a final empty word.
		while (start <= part.length())
		{
			int space = part.indexOf(' ', start);
			String word = part.substring(start, space < 0 ? part.length() : space);
			if (line == null)
				line = word;
			else if (stringWidth(line + " " + word, fontID) <= width)
				line = line + " " + word;
			else
			{
				lines.addElement(line);
				line = word;
			}
			if (space < 0)
				break;
			start = space + 1;
		}
		// The last line is always added, so every part gives at least one line.
		lines.addElement(line);
	}
	
	public static String formatTimeAsc(int ms)
	{
		return formatTimeAsc((long) ms);
	}
	
	/**
	 * Minutes, seconds and hundredths as "MM:SS:CC"; 83456 gives "01:23:45".
	 */
	public static String formatTimeAsc(long ms)
	{
		long seconds = ms / 1000;
		// Minutes are not capped: 3600000 ms gives "60:00:00".
		return twoDigits(seconds / 60) + ":" + twoDigits(seconds % 60) + ":" + twoDigits((ms % 1000) / 10);
	}
	
	private static String twoDigits(long value)
	{
		return (value < 10 ? "0" : "") + value;
	}
}
