/*
 * Loads a language pack from a binary resource and serves translated strings for the one language
 * chosen at load time. create opens the file and hands the stream to deserializeLanguagePack. That
 * method reads the string keys, then walks every language block, keeping only the selected
 * language's strings and font names and skipping the rest. Translated strings are decoded into
 * glyph indices of ApplicationData.defaultFont, so that font must already be loaded. The static
 * deserialize helpers share fixed static buffers, which caps readable strings at 1024 characters.
 */
package calsalio.core;

import calsalio.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class LanguagePack {
    /**
     * String keys in file order; index i here matches index i in stringTranslations.
     */
    private Vector stringHashIDs = null;
    /**
     * Decoded strings of the selected language only; stays null if the selected language index is
     * not among those in the file.
     */
    private Vector stringTranslations = null; 
    private Vector stringTranslationsFonts;
    private int numLanguages;
    private String[] languageNames;
    private int numStringID;

    private int[] stringIDs = null;
    private int[] fontIDs = null;

    public int getNumLanguages() {
        return numLanguages;
    }

    private static final int MAX_STRING_LETTERS = 1024;
    /**
     * Set by create only after a successful load; -1 until then.
     */
    public static int currentLanguageID = -1; // uninitialized
    private static char[] charBuffer = new char[MAX_STRING_LETTERS];
    private static byte[] byteBuffer = new byte[MAX_STRING_LETTERS]; // 1 KB for a string

    /**
     * Twice the letter limit, since each character of a shorts string takes two bytes.
     */
    private static byte[] byteBuffer2 = new byte[MAX_STRING_LETTERS*2]; 
    
    /**
     * @param langPackFilename 
     * @param selectedLanguage The language that will be used in the game
     * @return A fully initialized and loaded language pack
     */
    public static LanguagePack create(String langPackFilename, int selectedLanguage) {
        LanguagePack lp = new LanguagePack();
        InputStream is = null;
        try {
            // Open the language pack file
            is = FileManager.OpenFile(langPackFilename);
            DataInputStream dis = new DataInputStream(is);
            lp.deserializeLanguagePack(dis, selectedLanguage);
            dis.close();
            // Reached only if deserialization threw nothing, so a failed load leaves the previous
            // language ID in place.
            currentLanguageID = selectedLanguage;
        } catch (Exception e) {
            Log.DEBUG_LOG(Log.LOG_INFOS, "Error when loading lang pack!");
            e.printStackTrace();
            // Any failure, including a short or malformed file, yields null rather than a partly
            // filled pack.
            lp = null;
            try {
                if (is != null)
                    is.close();
            } catch (IOException e2) {
            }
        }
        return lp;
    }

    /**
     * Get the string translation from the translations storage
     * 
     * @param languageID
     * @param stringID
     * @return The Translated String
     */
    public String getTranslatedString(int languageID, String stringID) {
        // Out-of-range IDs fall back to 0, but the search below only reads the single language
        // kept at load time.
        if (languageID >= numLanguages)
            languageID = 0;
        int i = 0;
        try {
            // Keys are matched exactly with compareTo, and the first match wins, so a duplicated
            // key's later translation is never returned.
            for (i = 0; i < stringHashIDs.size(); i++)// right now it is a linear search
            {
                String s1;
                s1 = (String) stringHashIDs.elementAt(i);
                if (s1.compareTo(stringID) == 0)
                    return (String) stringTranslations.elementAt(i);
            }
        } catch (Exception e) // exception
        {
            // A null stringTranslations (selected language absent from the file) or a null
            // stringID lands here, giving the same fallback text as a missing key.
            Log.DEBUG_LOG(Log.LOG_INFOS, "Exception when taking string: " + languageID + "," + stringID + "," + i);
            return "NO_STRING_FOUND";
        }
        return "NO_STRING_FOUND";

    }

    /**
     * Deserialize the language pack
     * 
     * @param dis
     * @param selectedLanguage
     * @throws IOException
     */
    private void deserializeLanguagePack(DataInputStream dis, int selectedLanguage) throws IOException {
        int i, j, k;
        // Layout: a count, then for each key an int ID, a byte-string key and an int font ID.
        numStringID = dis.readInt();
        Log.DEBUG_LOG(Log.LOG_GAME_DATA, "Number of stringIDs = " + numStringID);
        stringIDs = new int[numStringID];
        stringHashIDs = new Vector();
        fontIDs = new int[numStringID];
        for (i = 0; i < numStringID; i++) {
            stringIDs[i] = dis.readInt();
            stringHashIDs.addElement(deSerializeString(dis));
            fontIDs[i] = dis.readInt();
            Log.DEBUG_LOG(Log.LOG_GAME_DATA, "(StringID, FontID) = " + stringIDs[i] + "," + fontIDs[i]);
        }
        String stringTranslation;
        // Each language block follows: a shorts-string name, one encoded string per key in key
        // order, then a font count and byte-string font names.
        numLanguages = dis.readInt();
        Log.DEBUG_LOG(Log.LOG_INFOS, "Number of languages = " + numLanguages);

        languageNames = new String[numLanguages];
        stringTranslations = null;
        stringTranslationsFonts = null;
        for (i = 0; i < numLanguages; i++) {
            String languageName = deSerializeShortsString(dis);
            Log.DEBUG_LOG(Log.LOG_INFOS, "Language: " + languageName);
            languageNames[i] = languageName;
            
            // Created only for the selected language, so the other blocks cost only skip reads.
            if (selectedLanguage == i)
                stringTranslations = new Vector();
            for (k = 0; k < numStringID; k++) {
                Log.DEBUG_LOG(Log.LOG_GAME_DATA, "Decoding string: " + ((String) stringHashIDs.elementAt(k)) );

                if (selectedLanguage == i) {
                    stringTranslation = deSerializeAndDecodeString(dis);
                    Log.DEBUG_LOG(Log.LOG_GAME_DATA, "String translation: " + stringTranslation + "  [langID,index]=" + i + "," + k);
                    stringTranslations.addElement(stringTranslation);
                } else {
                    // Skipping keeps the stream aligned with the next field without decoding.
                    skipShortsString(dis);
                }
            }

            // fonts used in this language
            int numFonts = dis.readInt();

            if (selectedLanguage == i)
                stringTranslationsFonts = new Vector();
            Log.DEBUG_LOG(Log.LOG_INFOS, "Num fonts for language: " + numFonts);

            for (j = 0; j < numFonts; j++) {
                if (selectedLanguage == i) {
                    String fontName = deSerializeString(dis);
                    Log.DEBUG_LOG(Log.LOG_INFOS, "Font name: " + j + "," + fontName);

                    stringTranslationsFonts.addElement(fontName);
                } else {
                    skipString(dis);
                }
            }
        }
    }

    /**
     * Returns a string stored as chars (not shorts)
     */
    public static String deSerializeString(DataInputStream dis) throws IOException {
        int nameStringLength = dis.readInt();
        // Lengths above 1024 make readFully throw IndexOutOfBoundsException. The static buffer is
        // reused by every call, so the String below must copy it before the next read.
        dis.readFully(byteBuffer, 0, nameStringLength);
        return new String(byteBuffer, 0, nameStringLength);

    }

    /**
     * Returns a string stored as shorts, keeping only the low byte of each
     */
    public static String deSerializeShortsString(DataInputStream dis) throws IOException {
        int nameStringLength = dis.readInt();
        dis.readFully(byteBuffer2, 0, nameStringLength*2);

        for (int i=0; i<nameStringLength; i++) {
            // DataInputStream data is big-endian, so index i*2+1 is the low byte; e.g. bytes 0x00,
            // 0x41 keep 0x41 and drop the high byte.
            byteBuffer[i] = byteBuffer2[i*2+1];
        }
        
        return new String(byteBuffer, 0, nameStringLength);
    }

    /**
     * Reads a dynamic String byte per byte and translates it from unicode to char index
     */
    public static String deSerializeAndDecodeString(DataInputStream dis) throws IOException {
        int nameStringLength = dis.readInt();
        for (int i = 0; i < nameStringLength; i++) {
            short charUnicode = dis.readShort();
            // getDecodedCharIndex returns -1 for a code missing from the font, which this cast
            // turns into char 0xFFFF.
            charBuffer[i] = (char) (ApplicationData.defaultFont.getDecodedCharIndex(charUnicode));
        }
        // The result holds glyph indices rather than readable text, the form CustomFont's drawing
        // methods take.
        return new String(charBuffer, 0, nameStringLength);
    }

    /**
     * Don't read the string from the .res file, just skip over it
     */
    public static void skipString(DataInputStream dis) throws IOException {
        int nameStringLength = dis.readInt();
        // Only the length prefix is read, so no buffer is touched and no length limit applies.
        dis.skipBytes(nameStringLength);
    }

    /**
     * Don't read the string of shorts from the .res file, just skip over it
     */
    public static void skipShortsString(DataInputStream dis) throws IOException {
        int nameStringLength = dis.readInt();
        // Shorts take two bytes each, hence the doubled count.
        dis.skipBytes(nameStringLength*2);
    }
    
}
