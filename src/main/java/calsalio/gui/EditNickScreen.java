/*
 * Provides an on-screen 7×4 letter keyboard for editing a short nickname in editableText, for
 * subclasses to use. Each cell is a check button whose ID encodes its row and column; touch
 * presses arrive through actionSoftButton, and the arrow actions move a cursor (currentX,
 * currentY) that onFireAction applies. Both paths either append the cell's letter or, on the last
 * cell, delete. The letter strings are font-encoded once, for every instance, before the buttons
 * are built. Multi-tap helpers map number-key codes to letters.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIButton;
import calsalio.core_gui.UICheckButton;
import calsalio.system.ObjectsCache;

public class EditNickScreen extends MainScreen
{
	public static int cellSize = 20;

	private final int START_BUTTON_ID = 1000;

	private final int DEFAULT_EDIT_TEXT_LENGTH = 8;
	private final int KEY_PRESSES_DELAY = 700;

	/**
	 * The static grid is overwritten in place with encoded strings, so this flag stops later
	 * instances from encoding it again.
	 */
	private static boolean qwertyEncoded = false;

	/**
	 * The grid has 4 rows of 7 cells; the last cell, row 3 column 6, is the delete key.
	 */
	private static String[][] qwerty =
	{
		{"A","B","C","D","E","F","G"},
		{"H","I","J","K","L","M","N"},
		{"O","P","Q","R","S","T","U"},
		{"V","W","X","Y","Z"," ","#"},
	};

	/**
	 * These are multi-tap tables for getCharFromKeyPress; keys 7 and 9 cycle through four letters,
	 * and the rest through three.
	 */
	private static char[] keyNum2Chars = {'A','B','C'};
	private static char[] keyNum3Chars = {'D','E','F'};
	private static char[] keyNum4Chars = {'G','H','I'};
	private static char[] keyNum5Chars = {'J','K','L'};
	private static char[] keyNum6Chars = {'M','N','O'};
	private static char[] keyNum7Chars = {'P','Q','R','S'};
	private static char[] keyNum8Chars = {'T','U','V'};
	private static char[] keyNum9Chars = {'W','X','Y','Z'};

	private int editTextMaxLength = DEFAULT_EDIT_TEXT_LENGTH;
	/**
	 * While true, the first delete clears the whole prefilled text rather than one character; any
	 * key press clears the flag.
	 */
	private boolean firstTime = true;
	private int currentX = 0, currentY = 0;

	private long lastKeyPressedTime = 0;

	int lastKeyPressed = -1;
	int numPresses = 0;
	long timeOfLastPress = 0;
	String previewChar = "";
	boolean flash = true;

	protected String editableText;

	public EditNickScreen(String initialText)
	{
		editableText = initialText;

		if (!qwertyEncoded)
		{
			qwertyEncoded = true;

			for (int y = 0; y < 4; y++)
			for (int x = 0; x < 7; x++)
				qwerty[y][x] = ApplicationData.defaultFont.encodeDynamicString(qwerty[y][x]);
		}

		createButtons();

		currentX = 0;
		currentY = 0;
		
		uncheckAllButtons();
		// Button IDs are START_BUTTON_ID + row*7 + column, so this highlights the top-left cell,
		// ID 1000.
		UIButton b = findByID(START_BUTTON_ID + (currentY * 7) + currentX);
		if (b != null)
			b.setCheck(true);
	}

	private void createButtons()
	{
		int lineHeight = ObjectsCache.keyboard_std.GetHeight()*4/3;
    	int yPos = ApplicationData.screenHeight/2;

    	// Each column is one seventh of the menu background width, and the grid is shifted left by
    	// three columns plus 1/28 of that width. For example, a 210-wide background on a 240-wide
    	// screen gives 30-wide columns starting at x 23. Rows start at mid-screen and are spaced
    	// 4/3 of a key's height apart.
    	int xPos = ApplicationData.screenWidth/2-((ObjectsCache.menuBackground.GetWidth()/7)*3)-ObjectsCache.menuBackground.GetWidth()/28;
    	int nCurrentID = START_BUTTON_ID;
		for(int i=0;i<4;i++)
		{
    		for(int j=0;j<7;j++)
    		{
    			int x = xPos + j * ((ObjectsCache.menuBackground.GetWidth())/7);
    			int y = yPos + i * lineHeight;

				UICheckButton b = new UICheckButton(x, y, ObjectsCache.keyboard_std, ObjectsCache.keyboard_hgh, ObjectsCache.keyboard_std, nCurrentID);
	        	b.setCaption(qwerty[i][j]);
	        	addButton(b);
	        	nCurrentID++;
    		}
		}
	}

	public void autoSize()
	{
	}

	public void draw()
	{
		// The cursor alternates between a space and "|" with each whole unit of lifeTime. The text
		// is drawn one row-height above the keyboard.
		int ticker = ((int)lifeTime)%2;

		//build string for printing new nick
		String nickToDraw = editableText;
		nickToDraw += ApplicationData.defaultFont.encodeDynamicString((ticker == 0) ? " " : "|");

		int lineHeight = ObjectsCache.keyboard_std.GetHeight()*4/3;

    	int yPos = ApplicationData.screenHeight/2 - 1 * lineHeight;
		Utils.drawString(nickToDraw, ApplicationData.screenWidth >> 1, yPos, 3, 0);
	}

	private void addChar(String s)
	{
		// At the maximum of 8, the last character is replaced instead: "ABCDEFGH" plus "X" gives
		// "ABCDEFGX".
		if (editableText.length() < editTextMaxLength)
		{
			editableText += s;
		}
		else
		{
			editableText = editableText.substring(0, editTextMaxLength - 1) + s;
		}
	}

	private void addChar(int key, int numPresses)
	{
		if (key == -1)
		{
			return;
		}

		// A key code outside 50 to 57 gives 0, and nothing is added.
		char ch = getCharFromKeyPress(key, numPresses);
		if (ch != 0)
		{
			if (editableText.length() < editTextMaxLength)
			{
				editableText += ApplicationData.defaultFont.encodeDynamicString(""+ch);
			}
			else
			{
				editableText = editableText.substring(0, editTextMaxLength - 1) + ApplicationData.defaultFont.encodeDynamicString(""+ch);
			}
		}
	}

	public char getCharFromKeyPress(int key, int numPresses)
	{
		char ch = 0;
		switch (key)
		{
			case 50:
				ch = keyNum2Chars[numPresses%3];
				break;

			case 51:
				ch = keyNum3Chars[numPresses%3];
				break;

			case 52:
				ch = keyNum4Chars[numPresses%3];
				break;

			case 53:
				ch = keyNum5Chars[numPresses%3];
				break;

			case 54:
				ch = keyNum6Chars[numPresses%3];
				break;

			case 55:
				ch = keyNum7Chars[numPresses%4];
				break;

			case 56:
				ch = keyNum8Chars[numPresses%3];
				break;

			case 57:
				ch = keyNum9Chars[numPresses%4];
				break;
		}

		return ch;
	}

	public boolean actionSoftButton(int nID, boolean pressed)
	{
		if (super.actionSoftButton(nID, pressed))
		{
			if (nID >= START_BUTTON_ID)
			{
				// A second press within 400 ms of the last one is ignored and reported as
				// unhandled.
				if (((ApplicationData.getAppTime() - lastKeyPressedTime) < 400))
					return false;

				// The cell is recovered from the ID. For example, 1016 gives 16, so column 2, row
				// 2, which is "Q"; 1027 is the delete cell.
				int nC = nID - START_BUTTON_ID;
				currentX = nC%7;
				currentY = nC/7;

				if ((currentX == 6) && (currentY == 3))
				{
					// #
                    lastKeyPressed = -1;
					numPresses = 0;

					if (firstTime)
					{
                        editableText = "";
					}
					else
					{
						if (editableText.length() > 0)
							editableText = editableText.substring(0, editableText.length() - 1);
					}

					lastKeyPressedTime = ApplicationData.getAppTime();
				}
				else
				{
					addChar(qwerty[currentY][currentX]);
					lastKeyPressedTime = ApplicationData.getAppTime();
				}


				uncheckAllButtons();
				UIButton b = findByID(nID);
				if (b != null)
					b.setCheck(true);

				firstTime = false;
			}

			return true;
		}

		return false;
	}

	public boolean onLeftAction()
	{
		// Moves the cursor with wrap-around: left from column 0 goes to 6, and up from row 0 goes
		// to 3.
		currentX--;
		if (currentX < 0)
		{
			currentX = 6;
		}

		uncheckAllButtons();
		UIButton b = findByID(START_BUTTON_ID + (currentY * 7) + currentX);
		if (b != null)
			b.setCheck(true);

		return true;
	}
	public boolean onRightAction()
	{
		currentX++;

		if (currentX > 6)
		{
			currentX = 0;
		}

		uncheckAllButtons();
		UIButton b = findByID(START_BUTTON_ID + (currentY * 7) + currentX);
		if (b != null)
			b.setCheck(true);

		return true;
	}

	public boolean onUpAction()
	{
		currentY--;
		if (currentY < 0)
		{
			currentY = 3;
		}

		uncheckAllButtons();
		UIButton b = findByID(START_BUTTON_ID + (currentY * 7) + currentX);
		if (b != null)
			b.setCheck(true);

		return true;
	}

	public boolean onDownAction()
	{
		currentY++;
		if (currentY > 3)
		{
			currentY = 0;
		}

		uncheckAllButtons();
		UIButton b = findByID(START_BUTTON_ID + (currentY * 7) + currentX);
		if (b != null)
			b.setCheck(true);

		return true;
	}

	public boolean selectFireAction()
	{
		return false;
	}

	public boolean onFireAction()
	{
		// Same edit as the touch path, but with no 400 ms debounce.
		if ((currentX == 6) && (currentY == 3))
		{
			lastKeyPressed = -1;
			numPresses = 0;

			if (firstTime)
			{
				editableText = "";
			}
			else
			{
				if (editableText.length() > 0)
					editableText = editableText.substring(0, editableText.length() - 1);
			}
		}
		else
		{
			addChar(qwerty[currentY][currentX]);
		}
		firstTime = false;

		return true;
	}
}
