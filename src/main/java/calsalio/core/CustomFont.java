package calsalio.core;

import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap font on a square grid of NUM_ROWS x NUM_ROWS cells. Text is drawn from cell indices, so
 * unicode strings must be encoded with encodeDynamicString first.
 */
public class CustomFont {
    // font type, style and size
    /** Constant for <i>plain</i> text style. */
    public static final int STYLE_PLAIN = 0;

    /** Constant for <i>bold</i> text style. */
    public static final int STYLE_BOLD = 1;

    /** Constant for <i>italicized</i> text style. */
    public static final int STYLE_ITALIC = 2;

    /** Constant for <i>underlined</i> text style. */
    public static final int STYLE_UNDERLINED = 4;

    private int size;

    private int style;

    private int height;

    private int baseline;
    
    public int alignTopOffset;
    
    public int alignVCenterOffset;
    
    public int alignBottomOffset;

    // The Font Texture and other imagefont info
    // Extracted image stripe (texture size and number of divisions
    private int textureSize;

    private int NUM_ROWS, NUM_COLUMNS;

    // Individual chars inside of stripe
    private int width;

    private CGTexture image;

    // Internal arrays
    private short[] charCodes = null;

    private int[] posXOnBMP = null, posYOnBMP = null, charWidths = null;

    // Internal VARS
    private int fontSpacing = 0;

    /**
     * Return the height of this font (with spacing). Contains the expected
     * height of the font, ignoring any possible accent marks or custom symbols.
     * 
     * @return Expected min. height of font.
     */
    public int getFontHeight() {
        return height + getFontSpacing();
    }

    public int getFontSpacing() {
        return fontSpacing;
    }

    /**
     * Creates the Image font from cg file
     * 
     * @param fontDefinitionFile
     *            The cg file name, ex: "fontfile"
     * @param spacing
     *            Spacing to be added between individual chars (pixels)
     * @return The created CustomFont
     */
    public static CustomFont getFont(String fontDefinitionFile, int spacing) {
        // An empty bitmap name makes createFontFromStream use the texture named in the definition
        // file. Spacing is applied only when loading succeeded.
        CustomFont f = getFont(fontDefinitionFile, "");
        if (f != null)
            f.fontSpacing = spacing;
        return f;
    }

    /**
     * Creates the Image font from cg file
     * 
     * @param fontDefinitionFile
     *            The cg file name, ex: "fontfile"
     * @param spacing
     *            Spacing to be added between individual chars (pixels)
     * @param bitmapFileName
     *            Texture file to use instead of the one named in the cg file
     * @return The created CustomFont
     */
    public static CustomFont getFont(String fontDefinitionFile, int spacing, String bitmapFileName) {
        CustomFont f = getFont(fontDefinitionFile, bitmapFileName);
        if (f != null)
            f.fontSpacing = spacing;
        return f;
    }

    /**
     * Creates the Image font from cg file
     * 
     * @param fontDefinitionFile
     *            The cg file name, ex: "fontfile"
     * @param bitmapFileName
     *            Texture file to use instead of the one named in the cg file
     * @return The created CustomFont
     */
    public static CustomFont getFont(String fontDefinitionFile, String bitmapFileName) /* string = file name of font to load */
    {
        // Any failure while opening or parsing, including a zero division count, is logged and
        // turns into a null return.
        CustomFont newFont = new CustomFont();
        Log.DEBUG_LOG(Log.LOG_INFOS, "Creating custom font: " + fontDefinitionFile);
        // Open the font definition file
        InputStream is = null;
        try {
            is = FileManager.OpenFile(fontDefinitionFile);
            DataInputStream dis = new DataInputStream(is);

            // Stream layout: name string, authored texture size (int), divisions (int), then one
            // record per cell of short code and int x, y, width.
            newFont.createFontFromStream(dis, bitmapFileName);

            dis.close();
        } catch (Exception e) {
            Log.DEBUG_LOG(Log.LOG_INFOS, "Error when loading font! Font name: " + fontDefinitionFile);
            e.printStackTrace();
            try {
                if (is != null)
                    is.close();
            } catch (IOException e2) {
            }
            return null;
        }
        Log.DEBUG_LOG(Log.LOG_INFOS, "Font created sucessfully. Font name: " + fontDefinitionFile);
        return newFont;
    }

    /**
     * Initialize all internal CustomFont structs and variables
     * 
     * @param dis
     *            The resource stream
     * @return Always null
     */
    public CustomFont createFontFromStream(DataInputStream dis, String bitmapFileName) throws IOException {
        // First load the bitmap
        String fontName = deSerializeString(dis);
        Log.DEBUG_LOG(Log.LOG_INFOS, "Bitmap name = " + fontName);
        // A null or empty override falls back to the file's own texture name with a leading slash.
        if (bitmapFileName != null && bitmapFileName.length() > 0) { // user specified texture filename
            image = TextureManager.AddTexture(bitmapFileName);
        } else { // get the texture from the default one
            image = TextureManager.AddTexture("/"+fontName);
        }
        int defaultTextureSize = dis.readInt();
        // This local holds the loaded texture width and hides the field of the same name.
        int textureSize = image.GetWidth();
        // Scales authored coordinates to the loaded texture. A file authored for 256 loaded on a
        // 512 texture gives 2.0, so x = 10 becomes 20.
        float fScale = textureSize / (float) defaultTextureSize;
        Log.DEBUG_LOG(Log.LOG_INFOS, "Texture size = " + textureSize);
        NUM_ROWS = dis.readInt();
        Log.DEBUG_LOG(Log.LOG_INFOS, "Number of divisions = " + NUM_ROWS);

        // The grid is always square, so columns always equal rows.
        NUM_COLUMNS = NUM_ROWS;
        // Cell size in pixels, truncated. A 512 texture with 16 divisions gives 32x32 cells. This
        // cell height is also the font height.
        width = height = textureSize / NUM_ROWS;
        // One record per cell must follow. 16 divisions means 256 records.
        int numLetters = NUM_COLUMNS * NUM_ROWS;
        Log.DEBUG_LOG(Log.LOG_INFOS, "Number of letters = " + numLetters);
        charCodes = new short[numLetters];
        posXOnBMP = new int[numLetters];
        posYOnBMP = new int[numLetters];
        charWidths = new int[numLetters];

        // Then load get the character information and create a dictionary
        // to find them
        for (int i = 0; i < numLetters; i++) {
            // The array position is the cell index and the stored value is the unicode code.
            // Position and width are scaled, then truncated toward zero.
            charCodes[i] = dis.readShort();
            posXOnBMP[i] = (int) (dis.readInt() * fScale);
            posYOnBMP[i] = (int) (dis.readInt() * fScale);
            charWidths[i] = (int) (dis.readInt() * fScale);
            Log.DEBUG_LOG(Log.LOG_GAME_DATA, "Letter,x,y,w: " + charCodes[i] + "," + posXOnBMP[i] + "," + posYOnBMP[i] + ","
                    + charWidths[i]);
            // Only cells with a positive code are echoed to the console.
            if (charCodes[i] > 0)
                System.out.println("Letter,x,y,w: " + charCodes[i] + "," + posXOnBMP[i] + "," + posYOnBMP[i] + ","
                        + charWidths[i]);
        }

        // All results are stored on this instance; the return value is always null.
        return null;
    }

    public int getBaselinePosition() {
        return baseline;
    }

    public int getSize() {
        return size;
    }

    public int getStyle() {
        return style;
    }

    public boolean isBold() {
        return ((style & STYLE_BOLD) != 0);
    }

    public boolean isItalic() {
        return ((style & STYLE_ITALIC) != 0);
    }

    public boolean isPlain() {
        return (style == STYLE_PLAIN);
    }

    public boolean isUnderlined() {
        return ((style & STYLE_UNDERLINED) != 0);
    }

    /**
     * Reads a dynamic String byte per byte and translates it from unicode to
     * char index
     */
    public void encodeDynamicStringBuffer(StringBuffer in) {
        // Converts in place. A char with no matching cell becomes (char)-1 = 0xFFFF, which
        // charWidth measures as 0.
        for (int i = 0; i < in.length(); i++)
            in.setCharAt(i, (char) getDecodedCharIndex((short) in.charAt(i)));
    }

    /**
     * Reads a dynamic String byte per byte and translates it from unicode to
     * char index
     */
    public String encodeDynamicString(String in) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < in.length(); i++)
            sb.append((char) getDecodedCharIndex((short) in.charAt(i)));
        return sb.toString();
    }

    /*
     * Runs the char index string through the dictionary to restore the
     * original, unicode, character string
     */
    public String decodeString(String in) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < in.length(); i++)
            sb.append((char) getCharFromIndex(in.charAt(i)));
        return sb.toString();
    }

    public int getDecodedCharIndex(short unicodeChar) {
        int i;

        // Linear scan of every cell for each char. With duplicate codes the lowest cell wins.
        for (i = 0; i < charCodes.length; i++) // run through the dictionary and
                                                // find the character
            // from the decoded index
            if (unicodeChar == charCodes[i])
                return i;
        // Not found. Callers cast this to char, giving 0xFFFF.
        return -1;
    }

    public short getCharFromIndex(int index) {
        return charCodes[index];

    }

    /**
     * Used to get the character index of a character. Characters are already
     * stored as indexes, so the character itself is returned.
     * 
     * @param character
     *            The character to get the index for
     * @return The index of the character in the current image font
     */
    public int getCharOnBMPIndex(char character) {
        // Identity mapping, because strings are stored as cell indices already.
        return character;
    }

    /**
     * The width of the substring of <code>char</code> <code>str</code> (Starts
     * at <code>offset</code>, and stops at <code>length</code>) on this image
     * font
     * 
     * @param str
     *            The <code>char</code> data to inspect
     * @param offset
     *            The <code>char</code> to start the inspection at
     * @param length
     *            The number of <code>char</code>s to inspect after
     *            <code>offset</code>
     * @return The number of pixels wide the substring is, when drawn with the
     *         current image font
     */
    public int charsWidth(String str, int offset, int length) {
        int pixelLength = 0;
        // offset + length must not exceed str.length(), otherwise charAt throws.
        for (int i = offset; i < offset + length; i++) {
            char onBMPIndex = (char) getCharOnBMPIndex(str.charAt(i));
            pixelLength += charWidth(onBMPIndex);
        }
        return pixelLength;
    }

    /**
     * The width of the substring of <code>char</code> <code>str</code> (Starts
     * at <code>offset</code>, and stops at <code>length</code>) on this image
     * font
     * 
     * @param str
     *            The <code>char</code> data to inspect
     * @param offset
     *            The <code>char</code> to start the inspection at
     * @param length
     *            The number of <code>char</code>s to inspect after
     *            <code>offset</code>
     * @return The number of pixels wide the substring is, when drawn with the
     *         current image font
     */
    public int charsWidth(StringBuffer str, int offset, int length) {
        int pixelLength = 0;
        for (int i = offset; i < offset + length; i++) {
            char onBMPIndex = (char) getCharOnBMPIndex(str.charAt(i));
            pixelLength += charWidth(onBMPIndex);
        }
        return pixelLength;
    }

    /**
     * The length of <code>ch</code>
     * 
     * @param ch
     *            The <code>char</code> to inspect
     * @return The number of pixels wide the char is, when drawn with the
     *         current image font
     */
    public int charWidth(char ch) {
        // Indices past the table, such as 0xFFFF from a failed lookup, measure 0. Widths are
        // per-glyph, not the full cell width.
        return ch >= charWidths.length ? 0 : charWidths[ch];
    }

    /**
     * The width of the String <code>str</code> on this image font
     * 
     * @param str
     *            The <code>String</code> to inspect
     * @return The number of pixels wide the substring is, when drawn with the
     *         current image font
     */
    public int stringWidth(String str) {
        return charsWidth(str, 0, str.length());
    }

    public void drawChar(char character, int x, int y, int anchor) {
        drawCharInternal(character, x, y, anchor);
    }

    /**
     * Draw string <code>data</code> (starts at <code>offset</code> and continues
     * until <code>length</code>) to the position (<code>x,y</code>) with
     * anchor <code>anchor</code> using the current image font.
     * 
     * @param data
     *            Data to be displayed
     * @param offset
     *            The initial position
     * @param length
     *            The length of the string to draw
     * @param x
     *            Position X to draw
     * @param y
     *            Position Y to draw
     * @param anchor
     *            Anchor options
     */
    public void drawChars(String data, int offset, int length, int x, int y, int anchor) {
        // Deal with anchors (0x10 top, 0x20 bottom, 2 vcenter, 8 right, 1 hcenter)
        if ((anchor & Graphic2D.TOP) != 0)
            y += alignTopOffset;
        // This overload shifts y by the public align offsets, not by the font height. The bits are
        // additive, so top plus bottom applies both offsets.
        if ((anchor & Graphic2D.BOTTOM) != 0)
            y += alignBottomOffset;
        if ((anchor & Graphic2D.VCENTER) != 0)
            y += alignVCenterOffset;

        // Right alignment takes precedence over horizontal centering. A 100-pixel run centered at
        // x = 200 starts at 150.
        if ((anchor & Graphic2D.RIGHT) != 0) // align string to right
            x = x - charsWidth(data, offset, length);
        else if ((anchor & Graphic2D.HCENTER) != 0) // align string
                                                        // horizontally center
            x = x - (charsWidth(data, offset, length) / 2);

        for (int i = 0; i < length; i++) {
            // the index of the character on the current image font
            char c = data.charAt(i + offset);
            // Position is already adjusted, so each cell is drawn with the fixed anchor 20 (0x10 |
            // 4, TOP|LEFT).
            drawCharInternal((char) getCharOnBMPIndex(c), x, y, 20);
            // draw c (could possibly be a space character)
            x += charWidth((char) getCharOnBMPIndex(c));
            // displace the virtual cursor the length of c
        }
    }

    /**
     * One buffer per instance, reused by every numeric draw method; each call overwrites it.
     */
    char[] characters = new char[8];

    /**
     * Draws mm:ss:cc. Digit d uses cell 16 + d and separators use cell 26. p is not read. Only
     * horizontal anchor bits apply.
     */
    public void drawTimeChars(long _currentTime, int p, int x, int y, int anchor) {
        long seconds = _currentTime / 1000;
        long m = seconds / 60;
        long s = seconds % 60;
        // Hundredths of a second. For 83,456 ms: m = 1, s = 23, mm = 45, giving cells
        // 16,17,26,18,19,26,20,21.
        long mm = (_currentTime % 1000) / 10;

        // From 100 minutes up, m / 10 exceeds 9 and selects a cell past the digit range.
        characters[0] = (char) (16L + (m / 10L));
        characters[1] = (char) (16L + (m % 10L));
        characters[2] = (char) 26;
        characters[3] = (char) (16 + (s / 10L));
        characters[4] = (char) (16 + (s % 10L));
        characters[5] = (char) 26;
        characters[6] = (char) (16 + (mm / 10L));
        characters[7] = (char) (16 + (mm % 10L));

        int nH = 0;
        for (int i = 0; i < 8; i++)
            nH += charWidth((char) getCharOnBMPIndex(characters[i]));

        if ((anchor & Graphic2D.RIGHT) != 0) // align string to right
            x = x - nH;
        else if ((anchor & Graphic2D.HCENTER) != 0) // align string
                                                        // horizontally center
            x = x - nH / 2;

        for (int i = 0; i < 8; i++) {
            // the index of the character on the current image font
            char c = characters[i];
            drawCharInternal((char) getCharOnBMPIndex(c), x, y, 20);
            // draw c (could possibly be a space character)
            x += charWidth((char) getCharOnBMPIndex(c));
        }
    }

    /**
     * Always three digits, leading zeros included, and digit d uses cell d directly. 57 draws
     * cells 0,5,7. Values of 1000 or more give h >= 10. anchor is not read.
     */
    public void drawSpeedChars(long _speed, int x, int y, int anchor) {
        if (_speed < 0)
            _speed = 0;

        long h = _speed / 100;
        long d = (_speed - (100 * h)) / 10;
        long u = _speed - (100 * h) - (10 * d);
        characters[0] = (char) h;
        characters[1] = (char) d;
        characters[2] = (char) u;

        for (int i = 0; i < 3; i++) {
            // the index of the character on the current image font
            char c = characters[i];
            // The value is used as a cell index directly, with no lookup.
            drawCharInternal(c, x, y, 20);
            // draw c (could possibly be a space character)
            x += charWidth((char) getCharOnBMPIndex(c));
        }
    }

    /**
     * Four digits with leading zeros. 1234 draws 1,2,3,4, and 42 draws 0,0,4,2. Above 9999 the
     * first digit exceeds 9.
     */
    public void drawPointsChars(long _speed, int x, int y, int anchor) {
        if (_speed < 0)
            _speed = 0;

        long h = _speed / 1000;
        long d = (_speed - (1000 * h)) / 100;
        long u = (_speed - (1000 * h) - (100 * d)) / 10;
        long v = _speed - (1000 * h) - (100 * d) - (10 * u);
        characters[0] = (char) h;
        characters[1] = (char) d;
        characters[2] = (char) u;
        characters[3] = (char) v;

        for (int i = 0; i < 4; i++) {
            // the index of the character on the current image font
            char c = characters[i];
            drawCharInternal(c, x, y, 20);
            // draw c (could possibly be a space character)
            x += charWidth((char) getCharOnBMPIndex(c));
        }
    }

    /**
     * Two digits, with the tens digit dropped when it is zero. 7 draws 7 and 12 draws 1,2. anchor
     * is not read.
     */
    public void drawPosChars(int _speed, int x, int y, int anchor) {
        if (_speed < 0)
            _speed = 0;

        int h = _speed / 10;
        int d = _speed - (h * 10);

        characters[0] = (char) h;
        characters[1] = (char) d;

        if (h == 0) {
            char c = characters[1];
            drawCharInternal(c, x, y, 20);
        } else // draw the 2 characters
            for (int i = 0; i < 2; i++) {
                // the index of the character on the current image font
                char c = characters[i];
                drawCharInternal(c, x, y, 20);
                // draw c (could possibly be a space character)
                x += charWidth((char) getCharOnBMPIndex(c));
            }
    }

    /**
     * Leading zero digits are skipped. 42 draws 4,2, 105 draws 1,0,5, 7 draws 7, and 0 draws 0.
     */
    public void drawComboChars(long _speed, int x, int y, int anchor) {
        if (_speed < 0)
            _speed = 0;

        long h = _speed / 100;
        long d = (_speed - (100 * h)) / 10;
        long u = _speed - (100 * h) - (10 * d);
        characters[0] = (char) h;
        characters[1] = (char) d;
        characters[2] = (char) u;

        for (int i = 0; i < 3; i++) {
            // the index of the character on the current image font
            char c = characters[i];
            if (c > 0 || i == 2 || h > 0) {
                drawCharInternal(c, x, y, 20);
                // draw c (could possibly be a space character)
                x += charWidth((char) getCharOnBMPIndex(c));
            }
        }
    }

    public void drawValue(long _val, int x, int y, int anchor) {
        // The value is truncated to a char and drawn as one cell index.
        drawCharInternal((char) _val, x, y, 20);
    }

    /**
     * Draw string <code>data</code> (starts at <code>offset</code> and continues
     * until <code>length</code>) to the position (<code>x,y</code>) with
     * anchor <code>anchor</code> using the current image font.
     * 
     * @param data
     *            Data to be displayed
     * @param offset
     *            The initial position
     * @param length
     *            The length of the string to draw
     * @param x
     *            Position X to draw
     * @param y
     *            Position Y to draw
     * @param anchor
     *            Anchor options
     */
    public void drawChars(StringBuffer data, int offset, int length, int x, int y, int anchor) {
        // Deal with anchors
        if ((anchor & Graphic2D.RIGHT) != 0) // align string to right
            x = x - charsWidth(data, offset, length);
        else if ((anchor & Graphic2D.HCENTER) != 0) // align string
                                                        // horizontally center
            x = x - (charsWidth(data, offset, length) / 2);

        // Unlike the String overload, this uses the cell height. Bottom takes precedence over
        // vertical center, and the top flag leaves y alone.
        if ((anchor & Graphic2D.BOTTOM) != 0) // align string to bottom
            y = y - height;
        else if ((anchor & Graphic2D.VCENTER) != 0) // align string
                                                        // vertically center
            y = y - (height / 2);

        for (int i = 0; i < length; i++) {
            // the index of the character on the current image font
            char c = data.charAt(i + offset);
            // Position is already adjusted, so each cell is drawn with the fixed anchor 20, as in
            // the String overload.
            drawCharInternal((char) getCharOnBMPIndex(c), x, y, 20);
            // draw c (could possibly be a space character)
            x += charWidth((char) getCharOnBMPIndex(c));
        }
    }

    /**
     * Draw character <code>character</code> to the position <code>(x,y)</code>
     * at anchor point <code>anchor</code>
     * 
     * @param character
     *            The character to draw
     * @param x
     *            The x position to draw the character at
     * @param y
     *            The y position to draw the character at
     * @param anchor
     *            The anchor point for the drawing operation, can be Graphics. *
     *            <code>TOP|LEFT</code>, <code>RIGHT</code>, etc.
     */
    private void drawCharInternal(char character, int x, int y, int anchor) {
        // Cell index to grid position. With 16 columns, index 37 is row 2, column 5. The whole
        // cell is drawn, not just the glyph width.
        int charY = character / NUM_COLUMNS;
        int charX = character - (NUM_COLUMNS * charY);

        Graphic2D.DrawRegion(image, width * charX, height * charY, width, height, 0, x, y, anchor);
    }

    /**
     * Draw string <code>str</code> to the position <code>(x,y)</code> with
     * anchor <code>anchor</code> using the current image font
     * 
     * @param str
     *            The string to draw
     * @param x
     *            The x position to draw the string at
     * @param y
     *            The y position to draw the string at
     * @param anchor
     *            The anchor point for the drawing operation, can be Graphics. *
     *            <code>TOP|LEFT</code>, <code>RIGHT</code>, etc.
     */
    public void drawString(String str, int x, int y, int anchor) {
        drawChars(str, 0, str.length(), x, y, anchor);
    }

    public void drawSpeedString(long speed, int x, int y, int anchor) {
        drawSpeedChars(speed, x, y, anchor);
    }

    public void drawPointsString(long speed, int x, int y, int anchor) {
        drawPointsChars(speed, x, y, anchor);
    }

    public void drawTimeString(long _currentTime, int x, int y, int anchor) {
        // p is not read by drawTimeChars.
        drawTimeChars(_currentTime, 0, x, y, anchor);
    }

    public void drawPosString(int pos, int x, int y, int anchor) {
        drawPosChars(pos, x, y, anchor);
    }

    /**
     * Draw string <code>str</code> to the position <code>(x,y)</code> with
     * anchor <code>anchor</code> using the current image font
     * 
     * @param str
     *            The string to draw
     * @param x
     *            The x position to draw the string at
     * @param y
     *            The y position to draw the string at
     * @param anchor
     *            The anchor point for the drawing operation, can be Graphics. *
     *            <code>TOP|LEFT</code>, <code>RIGHT</code>, etc.
     */
    public void drawString(StringBuffer str, int x, int y, int anchor) {
        drawChars(str, 0, str.length(), x, y, anchor);
    }

    /**
     * Reads an int length, then that many bytes decoded with the platform default charset. A
     * negative length throws NegativeArraySizeException.
     */
    public String deSerializeString(DataInputStream dis) throws IOException {
        int nameStringLength = dis.readInt();
        byte[] rawName = new byte[nameStringLength];
        dis.readFully(rawName, 0, nameStringLength);
        return new String(rawName);
    }

}
