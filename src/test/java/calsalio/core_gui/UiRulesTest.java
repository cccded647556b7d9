/*
 * Checks the layout and drawing rules the screens use, each on its own: text splitting and width,
 * time formatting, UIButton hit tests and drawing, Graphic2D regions and mipmaps, the portrait
 * check, font anchoring and LanguagePack's stream readers. loadFonts prepares a 480x320 setup
 * before each test. The drawing tests point Graphic2D at a fresh bitmap with SetDrawContext and
 * read pixels back.
 */
package calsalio.core_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import calsalio.allstarsspeedway.AppActivity;
import calsalio.core.ApplicationData;
import calsalio.core.CustomFont;
import calsalio.core.LanguagePack;
import calsalio.core.Utils;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.system.Platform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules the screens rest on: text cutting, times, buttons, drawing, the language pack's strings
 * and the landscape check. No game start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiRulesTest {
    /**
     * Runs before every test, so a canvas size changed by the sponsor test never carries into
     * another.
     */
    @Before
    public void loadFonts() {
        AppActivity.context = RuntimeEnvironment.getApplication();
        Platform.PrepareData(480, 320);
        ApplicationData.Init();
    }

    @Test
    public void splitTextCutsAtTheSeparatorAndWrapsAtSpacesByWidth() {
        // A separator at the very end still yields a line, an empty one.
        assertEquals(Arrays.asList("aa bb cc", "dd", ""), Utils.splitText("aa bb cc+dd+", "+"));
        // The wrap width is exactly that of "aa bb" in font 0, so "aa bb" fits and "cc" starts a
        // new line, while "//" also forces a break before "dd ee".
        int width = Utils.stringWidth("aa bb", 0);
        assertEquals(Arrays.asList("aa bb", "cc", "dd ee"), Utils.splitText("aa bb cc//dd ee", "//", width));
        // one pixel less and "aa bb" no longer fits; a word wider than the width keeps its own line
        assertEquals(Arrays.asList("aa", "bb", "wordwiderthanthat", "x"),
                Utils.splitText("aa bb wordwiderthanthat x", "+", width - 1, 0));
    }

    /**
     * The sponsors screen cuts each text as below and draws it from half a line above the soft
     * buttons' top: every line must fit between OK and Back, and the last above the bottom.
     */
    @Test
    public void sponsorTextsFitBetweenTheSoftButtonsInEveryLanguageAndSize() {
        for (int[] wh : new int[][] {{320, 240}, {480, 320}, {800, 480}}) {
            Platform.PrepareData(wh[0], wh[1]);
            ApplicationData.Init();
            CGTexture ok = TextureManager.AddTexture("/ok.png"), back = TextureManager.AddTexture("/back.png");
            int fh = ApplicationData.getFontByID(0).getFontHeight();
            // Languages 0 to 5, and each of the four unlock texts in both forms.
            for (int lang = 0; lang < 6; lang++) {
                LanguagePack lp = LanguagePack.create("/gameTexts.EEE", lang);
                for (String id : new String[] {"ID_CHICK_UNLOCK", "ID_CHICK_UNLOCKED"})
                    for (int chick = 1; chick <= 4; chick++) {
                        // Wrap width is 95% of the canvas width: 456 px at 480.
                        Vector lines = Utils.splitText(lp.getTranslatedString(lang, id + chick), "+", wh[0] * 95 / 100);
                        String where = wh[0] + "x" + wh[1] + " " + lang + " " + id + chick + ": " + lines;
                        // Text starts half a line above the buttons' top, at h - ok height - fh /
                        // 2, and each line adds fh; with, say, 320 high, a 40 px button and fh 16,
                        // three lines end at 272 + 48 = 320, just fitting.
                        assertTrue(where, wh[1] - ok.GetHeight() - fh / 2 + lines.size() * fh <= wh[1]);
                        for (Object line : lines)
                            assertTrue(where, Utils.stringWidth((String) line, 0) <= wh[0] - ok.GetWidth() - back.GetWidth());
                    }
            }
        }
    }

    @Test
    public void formatTimeAscGivesMinutesSecondsHundredths() {
        // 83456 ms is 1 min 23.456 s, shown as 01:23:45; the millisecond digit is dropped, and 9
        // ms, under a hundredth, gives all zeros.
        assertEquals("01:23:45", Utils.formatTimeAsc(83456));
        assertEquals("00:00:00", Utils.formatTimeAsc(9));
        // 3599999 ms is 59:59.999, which truncates to 99 rather than rounding up to an hour.
        assertEquals("59:59:99", Utils.formatTimeAsc(3599999L));
    }

    @Test
    public void buttonHitTestTakesItsRectangleWhileVisibleAndActive() {
        UIButton b = new UIButton(10, 20, 30, 40, 7);
        // The hit area takes left and top inclusive, right and bottom exclusive: x 10 to 29, y 20
        // to 39.
        assertTrue(b.ckeckTouch(10, 20));
        assertTrue(b.ckeckTouch(29, 39));
        assertFalse(b.ckeckTouch(30, 30));
        assertFalse(b.ckeckTouch(15, 40));
        assertFalse(b.ckeckTouch(9, 30));
        // setTop moves the box and keeps its height of 20, so y now runs 50 to 69.
        b.setTop(50);
        assertTrue(b.ckeckTouch(15, 69));
        assertFalse(b.ckeckTouch(15, 45));
        b.setVisible(false);
        assertFalse(b.ckeckTouch(15, 60));
        b.setVisible(true);
        b.isActive = false;
        assertFalse(b.ckeckTouch(15, 60));
    }

    @Test
    public void buttonDrawsTheTextureOfItsState() {
        UIButton b = new UIButton(2, 2, texture(Color.RED), texture(Color.GREEN), texture(Color.BLUE), 1);
        // The size comes from the 4x4 texture: 2 + 4 gives a right and bottom of 6.
        assertEquals(6, b.right);
        assertEquals(6, b.bottom);
        assertEquals(Color.RED, drawn(b));
        b.setSelect(true);
        assertEquals(Color.GREEN, drawn(b));
        b.setSelect(false);
        b.setCheck(true);
        assertEquals(Color.GREEN, drawn(b));
        b.isActive = false;
        // Inactive wins over checked, and an invisible button draws nothing, leaving the fresh
        // canvas transparent.
        assertEquals(Color.BLUE, drawn(b));
        b.setVisible(false);
        assertEquals(Color.TRANSPARENT, drawn(b));
    }

    @Test
    public void portraitCheckIsTrueOnlyForACanvasTallerThanWide() {
        Graphic2D.SetDrawContext(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        assertTrue(Interface2D.checkIsPortrait());
        Graphic2D.SetDrawContext(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
        assertFalse(Interface2D.checkIsPortrait());
        Graphic2D.SetDrawContext(new Canvas(Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)));
        assertFalse(Interface2D.checkIsPortrait());
    }

    /** A region mirrors in place; a mipmap flips within its own half-size box. */
    @Test
    public void regionsAndMipMapsAreDrawnFlippedInTheirOwnBox() {
        Bitmap bm = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        Graphic2D.SetDrawContext(new Canvas(bm));
        // the red and green thirds of a red, green, blue strip, mirrored at x 24
        Graphic2D.DrawRegion(tiles(3, 1, Color.RED, Color.GREEN, Color.BLUE), 0, 0, 16, 8, Graphic2D.HMIRROR, 24, 0,
                Graphic2D.LEFT | Graphic2D.TOP);
        // The region covers x 0 to 15 of the 24 px strip, red then green; mirrored at x 24 it
        // shows green from 24 to 31 and red from 32 to 39.
        assertEquals(Color.GREEN, bm.getPixel(27, 4));
        assertEquals(Color.RED, bm.getPixel(35, 4));
        // quarters red, green / blue, yellow; their 8x8 mipmap mirrored, flipped and turned at y 20
        CGTexture q = tiles(2, 2, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        // The mipmap is made once here and drawn three times; it fills an 8x8 box, half of 16x16.
        q.CreateMipMap();
        Graphic2D.DrawMipMap(q, 0, 20, Graphic2D.HMIRROR);
        Graphic2D.DrawMipMap(q, 20, 20, Graphic2D.VMIRROR);
        Graphic2D.DrawMipMap(q, 40, 20, Graphic2D.TRANS_ROT180);
        // The top-left pixel of each copy shows the quarter the flip brings there: green from the
        // right under the horizontal mirror, blue from below under the vertical one, yellow from
        // the opposite corner under the half turn.
        assertEquals(Color.GREEN, bm.getPixel(1, 21));
        assertEquals(Color.BLUE, bm.getPixel(21, 21));
        assertEquals(Color.YELLOW, bm.getPixel(41, 21));
    }

    @Test
    public void aStringBufferIsAnchoredAsTheSameString() {
        CustomFont font = ApplicationData.defaultFont;
        Bitmap fromString = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
        Graphic2D.SetDrawContext(new Canvas(fromString));
        font.drawString("Wm", 150, 10, Graphic2D.RIGHT);
        Bitmap fromBuffer = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
        Graphic2D.SetDrawContext(new Canvas(fromBuffer));
        font.drawString(new StringBuffer("Wm"), 150, 10, Graphic2D.RIGHT);
        // The string must actually draw something, or two blank bitmaps would match.
        assertFalse(fromString.sameAs(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888)));
        assertTrue(fromBuffer.sameAs(fromString));
    }

    /** A stream may give fewer bytes than asked at each read or skip; the strings still come whole and in step. */
    @Test
    public void languagePackStringsReadAndSkipWholeFromAStreamGivingOneByteAtATime() throws IOException {
        // Each string is an int count followed by that many bytes (writeBytes) or two-byte chars
        // (writeChars); the final 7 marks where the stream must stand after the skips.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(2);
        out.writeBytes("ab");
        out.writeInt(2);
        out.writeChars("cd");
        out.writeInt(3);
        out.writeBytes("xyz");
        out.writeInt(2);
        out.writeChars("uv");
        out.writeInt(7);
        DataInputStream in = new DataInputStream(new FilterInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                // At most one byte per read or skip, so a reader must loop until it has the whole
                // count.
                return super.read(b, off, Math.min(len, 1));
            }

            @Override
            public long skip(long n) throws IOException {
                return super.skip(Math.min(n, 1));
            }
        });
        assertEquals("ab", LanguagePack.deSerializeString(in));
        assertEquals("cd", LanguagePack.deSerializeShortsString(in));
        LanguagePack.skipString(in);
        LanguagePack.skipShortsString(in);
        // Reading 7 here proves the two skips passed exactly 4 + 3 and 4 + 4 bytes.
        assertEquals(7, in.readInt());
    }

    /** cols x rows squares of 8 px, coloured row by row. */
    private static CGTexture tiles(int cols, int rows, int... colors) {
        Bitmap bm = Bitmap.createBitmap(cols * 8, rows * 8, Bitmap.Config.ARGB_8888);
        // Colour index is row times cols plus column, counted in 8 px squares: in the 3x1 strip x
        // 8 to 15 takes index 1, green in the region test.
        for (int x = 0; x < cols * 8; x++)
            for (int y = 0; y < rows * 8; y++)
                bm.setPixel(x, y, colors[y / 8 * cols + x / 8]);
        CGTexture t = new CGTexture();
        t.SetBitmap(bm);
        return t;
    }

    private static CGTexture texture(int color) {
        Bitmap bm = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bm.eraseColor(color);
        CGTexture t = new CGTexture();
        t.SetBitmap(bm);
        return t;
    }

    /** Draws the button on a fresh canvas and gives the colour at its middle. */
    private static int drawn(UIButton b) {
        // A fresh 8x8 bitmap each time, so nothing from a previous draw shows; (4, 4) lies inside
        // a button spanning 2 to 5.
        Bitmap bm = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Graphic2D.SetDrawContext(new Canvas(bm));
        b.draw();
        return bm.getPixel(4, 4);
    }
}
