/*
 * Holds one bitmap with its cached size and a name, plus an optional half-size copy. LoadTexture
 * decodes a file opened through FileManager and SetBitmap takes a ready bitmap; both fill the size
 * that GetWidth and GetHeight return. CreateEmptyTexture records size and name only, and
 * CreateMipMap needs m_bm set first.
 */
package calsalio.graphic2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import calsalio.system.FileManager;

import java.io.InputStream;

public class CGTexture {
    public static void Init(int nWidth, int nHeight) {
    }

    protected int[] m_TextureID = null;
    protected Bitmap m_bm = null;
    protected Bitmap m_mipmap = null;

    protected int m_nWidth;
    protected int m_nHeight;

    protected String m_szName; 

    /**
     * Returns 1 once the bitmap is decoded and its size and name stored, or 0 when the file cannot
     * be opened, leaving the fields unchanged.
     */
    public int LoadTexture(String szName) {
        InputStream is = null;
        try {
            is = FileManager.OpenFile(szName);
        } catch (Exception e) {
            // a missing file is reported below by returning 0
        }
        
        if (is == null) {
            return 0;
        }

        m_bm = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (Exception e) {
            // the bitmap is already decoded
        }
        System.out.println("Loading " + szName);
        m_nWidth = m_bm.getWidth();
        m_nHeight = m_bm.getHeight();
        SetName(szName);

        return 1;
    }
    
    public int CreateEmptyTexture(int nWidth, int nHeight, int nSBO, String szName) {
        m_nWidth = nWidth;
        m_nHeight = nHeight;
        SetName(szName);
        
        return 1;
    }

    public Bitmap GetBitmap() {
        return m_bm;
    }

    public Bitmap GetMipBitmap() {
        return m_mipmap;
    }

    public void SetBitmap(Bitmap bitmap) {
        m_bm = bitmap;
        m_nWidth = m_bm.getWidth();
        m_nHeight = m_bm.getHeight();
    }

    public void CreateMipMap() {
        // Half size with filtering, e.g. 64x48 gives 32x24.
        m_mipmap = Bitmap.createScaledBitmap(m_bm, m_bm.getWidth() / 2, m_bm.getHeight() / 2, true);
    }

    public void SetName(String szName) {
        // One leading slash is dropped, so "/img/a.png" is stored as "img/a.png"; an empty name
        // throws from charAt.
        if (szName.charAt(0) == '/') {
            szName = szName.substring(1);
        }
        m_szName = szName;
    }
    
    public String GetName() {
        return m_szName;
    }

    public int GetWidth() {
        return m_nWidth;
    }

    public int GetHeight() {
        return m_nHeight;
    }

    
    
}
