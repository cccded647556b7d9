/*
 * Static 2D drawing helpers over one shared Android Canvas. SetDrawContext must supply a non-null
 * canvas before any draw, fill, line or clip call, since they all write to it. The colour set by
 * SetColor stays in a shared Paint until it is changed. DrawImage and DrawRegion turn an anchor
 * point into a top-left corner and pass it to Draw or DrawR, which apply the mirror or rotation
 * through a reused Matrix or a canvas scale. splitPanoramaImage cuts one texture into a grid of
 * new textures, and Bilinear_Interpolate resamples packed ARGB pixel arrays.
 */
package calsalio.graphic2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;

public class Graphic2D
{
	//TRANSFORMS
	public static final int TRANS_NONE = 0;
	/**
	 * Draw and DrawMipMap handle TRANS_ROT180 by flipping both axes; DrawR draws it unflipped.
	 */
	public static final int TRANS_ROT180 = 3;
	/**
	 * Draw, DrawMipMap and DrawR have no branch for 4, 6 or 7, so these values draw the image
	 * untransformed.
	 */
	public static final int TRANS_MIRROR_ROT270 = 4;
	public static final int TRANS_ROT270 = 6;
	public static final int TRANS_MIRROR_ROT90 = 7;

	//SCALES
	public static final int SCALE_FIT_WIDTH = 1;
	public static final int SCALE_FIT_HEIGHT = 2;

	//ANCHORS
	public static final int HCENTER = 1;
	/**
	 * HCENTER and VCENTER are separate bits, so one anchor can combine them, e.g. HCENTER |
	 * VCENTER centres the image on the point.
	 */
	public static final int VCENTER = 2;

	/**
	 * LEFT and TOP are never tested: an anchor without a centre bit or RIGHT/BOTTOM leaves the
	 * point as the top-left corner.
	 */
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	/**
	 * These are values of the nTransform argument, compared with ==, not anchor bits; they share
	 * the numbers 2 and 1 with VCENTER and HCENTER.
	 */
	public static final int HMIRROR = 2;
	public static final int VMIRROR = 1;

	//** DEKLARACJE **//
	//Glowny manafer (Android system)
	private static Matrix matrix = new Matrix();
	/**
	 * Kept unmodified so that matrix can be reset with set() before each transform; without the
	 * reset, postScale and postTranslate would stack onto the previous draw's transform.
	 */
	private static Matrix matrix_identity = new Matrix();

	//Aktualny kontext renderingu
	private static Canvas m_drawContext = null;

	//Zmienne potrzebne do FillRect() i DrawLine()
	private static Paint m_Paint = new Paint();

	//Prostokaty zrodlowy i docelowy dla DrawR()
	private static Rect m_srcR = new Rect();
	/**
	 * m_srcR and m_dstR are overwritten on each DrawR call and hold nothing between calls.
	 */
	private static Rect m_dstR = new Rect();
	/**
	 * The last values given to SetClip or ClipRect, which the GetClip methods return; they are not
	 * read back from the canvas, and they are 0 before the first call.
	 */
	private static int m_nClipX, m_nClipY, m_nClipW, m_nClipH;

	/**
	 * Ustawia kontext graficzny.
	 *
	 */

	public static void SetDrawContext(Canvas g)
	{
		// A null canvas is ignored, and the previous context stays in use.
		if(g != null)
		{
			m_drawContext = g;
		}
	}


	public static Canvas GetDrawContext()
	{
		return m_drawContext;
	}

	/**
	 * Pusta metoda.
	 *
	 */
	public static void FlushGraphics()
	{
	}

	/**
	 * Ustawia kolor rysowania.
	 *
	 */
	public static void SetColor(int color)
	{
		// callers give 0xRRGGBB (0 for black); the paint would take a missing alpha as transparent
		m_Paint.setColor(0xFF000000 | color);
	}

	/**
	 * Rysuje prostokat.
	 *
	 */
	public static void FillRect(int x,int y,int w,int h)
	{
		// The style is set on each call because the Paint is shared; DrawLine uses whatever style
		// it holds.
		m_Paint.setStyle(Paint.Style.FILL);
		// drawRect takes right and bottom edges, so the width and height are added: x=10, w=5
		// gives a right edge of 15.
		m_drawContext.drawRect(x, y,x+w,y+h, m_Paint);
	}

	/**
	 * Czysci ekran.
	 *
	 */
	public static void ClearScreen(int x,int y,int w,int h,int color)
	{
		SetColor(color);
		FillRect(x,y,w,h);
	}
	/**
	 * Rysuje linie rysunek. (Screen pixels).
	 *
	 */
	public static void DrawLine(int x1,int y1,int x2,int y2)
	{
		// Draws with the colour from the last SetColor and the stroke width the shared Paint
		// holds.
		m_drawContext.drawLine(x1,y1,x2,y2, m_Paint);
	}
	
	/**
	 * Ustawia obszar odcinania.
	 *
	 */
	public static void SetClip(int x,int y,int w,int h)
	{
		m_nClipX = x;
		m_nClipY = y;
		m_nClipW = w;
		m_nClipH = h;
		// REPLACE discards the previous clip instead of intersecting with it, so a later call can
		// widen the clip again.
		m_drawContext.clipRect(m_nClipX, m_nClipY, m_nClipX+m_nClipW, 
				m_nClipY+m_nClipH, Region.Op.REPLACE);
	}


	/**
	 * Odcina obszar tekstury.
	 *
	 */
	public static void ClipRect(int x,int y,int w,int h)
	{
		m_nClipX = x;
		m_nClipY = y;
		m_nClipW = w;
		m_nClipH = h;
		// As in SetClip, the stored values and the replaced canvas clip change together.
		m_drawContext.clipRect(m_nClipX, m_nClipY, m_nClipX+m_nClipW, m_nClipY+m_nClipH, Region.Op.REPLACE);
	}
	
	public static int GetClipX()
	{
		return (m_nClipX);
	}
	
	public static int GetClipY()
	{
		return (m_nClipY);
	}
	
	public static int GetClipWidth()
	{
		return (m_nClipW);
	}
	
	public static int GetClipHeight()
	{
		return (m_nClipH);
	}
	
	/**
	 * Rysuje teksture.
	 *
	 */
	public static void Draw(CGTexture tex,int x_left,int y_top,int nTransform)
	{
		// A missing texture or bitmap is logged and nothing is drawn.
		if(tex == null || tex.GetBitmap() == null)
		{
			System.out.println("Brak tekstury...");
			return;
		}

		// For HMIRROR, scaling x by -1 puts the bitmap at -w..0, and the translate moves it back
		// to x_left..x_left+w; with w=32 and x_left=10 it spans 10..42.
		if(nTransform == HMIRROR)
		{
			matrix.set(matrix_identity);

			//Odbij obraz...
			matrix.postScale(-1, 1);

			//Przesun obrobiony obraz do...
			matrix.postTranslate(x_left + tex.GetWidth(), y_top);
			m_drawContext.drawBitmap(tex.GetBitmap(), matrix, null);

		}
		else if(nTransform == VMIRROR)
		{
			// The same pattern on the y axis: the flipped -h..0 span is shifted by y_top+h.
			matrix.set(matrix_identity);

			//Odbij obraz...
			matrix.postScale(1, -1);

			//Przesun obrobiony obraz do...
			matrix.postTranslate(x_left, y_top+tex.GetHeight());

			m_drawContext.drawBitmap(tex.GetBitmap(), matrix, null);

		}
		else if(nTransform == TRANS_ROT180)
		{
			// Flipping both axes equals a half turn; the shift by both width and height keeps the
			// top-left corner at x_left,y_top.
			matrix.set(matrix_identity);

			//Odbij obraz...
			matrix.postScale(-1,-1);

			//Przesun obrobiony obraz
			matrix.postTranslate(x_left+tex.GetWidth(), y_top+tex.GetHeight());

			m_drawContext.drawBitmap(tex.GetBitmap(), matrix, null);

		}
		else
		{
			// TRANS_NONE, and every value without a branch, draws at x_left,y_top unchanged.
			m_drawContext.drawBitmap(tex.GetBitmap(), x_left, y_top, null);
		}
	}

	/**
	 * Rysuje teksture.
	 *
	 */
	public static void DrawMipMap(CGTexture tex,int x_left,int y_top,int nTransform)
	{
		// Same branches as Draw, but the offsets come from the mip bitmap's own width and height,
		// so the flipped image starts at x_left,y_top.
		if(nTransform == HMIRROR)
		{
			matrix.set(matrix_identity);

			//Odbij obraz...
			matrix.postScale(-1, 1);

			//Przesun obrobiony obraz do...
			matrix.postTranslate(x_left + tex.GetMipBitmap().getWidth(), y_top);
			m_drawContext.drawBitmap(tex.GetMipBitmap(), matrix, null);

		}
		else if(nTransform == VMIRROR)
		{
			matrix.set(matrix_identity);

			//Odbij obraz...
			matrix.postScale(1, -1);

			//Przesun obrobiony obraz do...
			matrix.postTranslate(x_left, y_top + tex.GetMipBitmap().getHeight());

			m_drawContext.drawBitmap(tex.GetMipBitmap(), matrix, null);

		}
		else if(nTransform == TRANS_ROT180)
		{
			matrix.set(matrix_identity);

			//Odbij obraz...
			matrix.postScale(-1,-1);

			//Przesun obrobiony obraz
			matrix.postTranslate(x_left + tex.GetMipBitmap().getWidth(), y_top + tex.GetMipBitmap().getHeight());

			m_drawContext.drawBitmap(tex.GetMipBitmap(), matrix, null);

		}
		else
		{
			m_drawContext.drawBitmap(tex.GetMipBitmap(), x_left, y_top, null);
		}
	}


	/**
	 * Rysuje teksture srodkiem na pozycji.
	 *
	 */
	public static void DrawCenter(CGTexture tex,int x_center,int y_center)
	{
		// Integer halving rounds down: a 33-pixel-wide texture at x_center=100 starts at 84.
		m_drawContext.drawBitmap(tex.GetBitmap(), x_center-tex.GetWidth()/2,y_center - tex.GetHeight()/2, null);
	}

	/**
	 * Rysuje wycinek z tektury.
	 *
	 */
	public static void DrawR(CGTexture tex,int x1,int y1,int x2,int y2,
			int x_left,int y_top,int nTransform)
	{
		if(tex == null || tex.GetBitmap() == null)
		{
			System.out.println("Brak tekstury...");
			return;
		}

		// Rect right and bottom are exclusive, so x2-x1 is the region's width: x1=16 and x2=48
		// copy 32 columns.
		m_srcR.left = x1;
		m_srcR.top = y1;
		m_srcR.right = x2;
		m_srcR.bottom = y2;

		m_dstR.left = x_left;
		m_dstR.top = y_top;
		// The destination has the same size as the source, so the region is copied without
		// scaling.
		m_dstR.right = (x2-x1)+x_left;
		m_dstR.bottom = (y2-y1)+y_top;

		if(nTransform == HMIRROR)
		{
			// Mirrored about the destination's vertical centre line, so it keeps the same box.
			m_drawContext.save();
			m_drawContext.scale(-1, 1, (m_dstR.left + m_dstR.right) / 2.0f, 0);
			m_drawContext.drawBitmap(tex.GetBitmap(), m_srcR, m_dstR, null);
			// restore removes the mirror scale so that later draws on the shared canvas are not
			// flipped.
			m_drawContext.restore();
		}
		else
		{
			// Every transform except HMIRROR is drawn unflipped, including VMIRROR and
			// TRANS_ROT180.
			m_drawContext.drawBitmap(tex.GetBitmap(), m_srcR, m_dstR, null);
		}
	}

	/**
	 * Rysuje teksture.
	 *
	 */
	public static void DrawImage(CGTexture tex,int x,int y,int anchor)
	{
		int nW = tex.GetWidth();
		int nH = tex.GetHeight();

		int startX = x;
		int startY = y;

		// HCENTER is tested before RIGHT, so if both bits are set the image is centred: w=40 at
		// x=100 starts at 80.
		if((anchor& HCENTER) == HCENTER)
		{
			startX -= (nW/2);
		}
		else if((anchor & RIGHT) == RIGHT)
		{
			startX -= nW;
		}

		// Likewise VCENTER wins over BOTTOM; BOTTOM alone with h=20 at y=100 starts at 80.
		if((anchor & VCENTER) == VCENTER)
		{
			startY -= (nH/2);
		}
		else if((anchor & BOTTOM) == BOTTOM)
		{
			startY -= nH;
		}

		// The transform is always TRANS_NONE, so DrawImage never mirrors.
		Draw(tex,startX,startY, Graphic2D.TRANS_NONE);
	}

	/**
	 * Rysuje wycinek z tekstury.
	 *
	 */
	public static void DrawRegion(CGTexture tex,int x1,int y1,int w,int h,int transform,int x_dest,int y_dest,int anchor)
	{
		// The anchor offset uses the whole texture's size. The race dust rests on it: Bike.Draw moves
		// its emitter right by twice the bike's width, which the centring on the whole strip takes back.
		int nW = tex.GetWidth();
		int nH = tex.GetHeight();

		int startX = x_dest;
		int startY = y_dest;

		// Example: a 70-pixel-wide texture with HCENTER moves startX left by 35, even when the
		// region is only 10 wide.
		if((anchor& HCENTER) == HCENTER)
		{
			startX -= (nW/2);
		}
		else if((anchor & RIGHT) == RIGHT)
		{
			startX -= nW;
		}

		if((anchor & VCENTER) == VCENTER)
		{
			startY -= (nH/2);
		}
		else if((anchor & BOTTOM) == BOTTOM)
		{
			startY -= nH;
		}

		// x1+w and y1+h turn the size into the exclusive right and bottom edges that DrawR
		// expects.
		DrawR(tex, x1, y1, x1+w, y1+h, startX, startY, transform);
	}

	/**
	 * Resamples a w×h row-major pixel array into outWidth×outHeight with bilinear weights; outBits
	 * must hold outWidth*outHeight entries.
	 */
	private static void Bilinear_Interpolate(int[] inBits,int[] outBits,
			int w,int h,int outWidth,int outHeight)
	{
		// The ratio maps an output pixel to a source coordinate: w=4 and outWidth=8 give 0.5, so
		// output column 3 samples 1.5, with x0=1 and dx=0.5.
		float ratiox = (float)w/(float)outWidth;

		float ratioy = (float)h/(float)outHeight;

		int r,g,b,a;

		for(int i=0;i<outWidth;i++)
		{
			for(int j=0;j<outHeight;j++)
			{
				float x,y;
				x = (float)i*ratiox;
				y = (float)j*ratioy;

				int x0,y0;

				x0 = (int)x;
				y0 = (int)y;

				float dx = x - (float)x0;
				float dy = y - (float)y0;
				float _1_dx = 1 - dx;
				float _1_dy = 1 - dy;

				//Ile dodac...?
				int add0x,add1x,add1y;
				add0x = add1x = add1y = 0;

				// At the last column or row the step to the neighbour stays 0, so the edge pixel
				// is reused and reads stay inside inBits.
				if(x0 + 1 < w)
					add0x = 1;

				if(x0+1 < w)
					add1x = 1;

				if(y0+1 < h)
					add1y = 1;

				// new = e * (a*_1_dx + b*dx) * _1_dy +
				// f * (c*_1_dx + d*dx) * dy

				//Bierz kolory z oryginalnego.
				float r0 = (inBits[y0*w+x0] & 0x000000FF);
				// The same masks and shifts pack the channels back in place at the end, so which
				// byte is called r or b does not change the result.
				float g0 = (inBits[y0*w+x0] & 0x0000FF00) >> 8;
				float b0 = (inBits[y0*w+x0] & 0x00FF0000) >> 16;
				// >> on an int is signed, so alpha bytes 0x80..0xFF come out negative, with 0xFF
				// as -1; a << 24 later keeps only a's low byte, so -1 packs back to 0xFF.
				float a0 = (inBits[y0*w+x0] & 0xFF000000) >> 24;

				float r1 = (inBits[y0*w+x0+add0x] & 0x000000FF);
				float g1 = (inBits[y0*w+x0+add0x] & 0x0000FF00) >> 8;
				float b1 = (inBits[y0*w+x0+add0x] & 0x00FF0000) >> 16;
				float a1 = (inBits[y0*w+x0+add0x] & 0xFF000000) >> 24;

				float r2 = (inBits[(y0+add1y)*w+x0+add1x] & 0x000000FF);
				float g2 = (inBits[(y0+add1y)*w+x0+add1x] & 0x0000FF00) >> 8;
				float b2 = (inBits[(y0+add1y)*w+x0+add1x] & 0x00FF0000) >> 16;
				float a2 = (inBits[(y0+add1y)*w+x0+add1x] & 0xFF000000) >> 24;

				// Pixels 0 and 1 are the top pair and pixels 3 and 2 the bottom pair, at x0 and
				// x0+1. Each pair is mixed by dx and the two rows by dy; with dx=0.5 and dy=0 the
				// result is the mean of pixels 0 and 1.
				float r3 = (inBits[(y0+add1y)*w+x0] & 0x000000FF);
				float g3 = (inBits[(y0+add1y)*w+x0] & 0x0000FF00) >> 8;
				float b3 = (inBits[(y0+add1y)*w+x0] & 0x00FF0000) >> 16;
				float a3 = (inBits[(y0+add1y)*w+x0] & 0xFF000000) >> 24;

				//Przetrzas kolory na nowy obrazek
				r = (int)((r0*_1_dx + r1*dx)*_1_dy + (r3*_1_dx+r2*dx)*dy);

				g = (int)((g0*_1_dx + g1*dx)*_1_dy + (g3*_1_dx+g2*dx)*dy);

				b = (int)((b0*_1_dx + b1*dx)*_1_dy + (b3*_1_dx+b2*dx)*dy);

				a= (int)((a0*_1_dx + a1*dx)*_1_dy + (a3*_1_dx+a2*dx)*dy);

				//Ustaw kolor.
				int rgba_color = 0;

				// With each channel in 0..255 the fields do not overlap, so + acts like |.
				rgba_color = (a << 24) + ((g<<8)+r+(b<<16));

				outBits[j*outWidth+i] = rgba_color;
			}
		}


	}

	/**
	 * Dziel na klatki.
	 *
	 */
	public static CGTexture[] splitPanoramaImage(String imageName,int numColumns,int numRows)
	{
		CGTexture[] splitImages = null;
		// The sheet is registered only for the split; it is removed afterwards, and the pieces are
		// not registered.
		CGTexture text = TextureManager.AddTexture(imageName);

		try {
			splitImages = splitPanoramaImage(text, numColumns, numRows);
			TextureManager.DeleteTexture(text);
		} catch (Exception e) {
			// If AddTexture found no file it returned null, the split throws, and the method
			// returns null; if the split throws, the sheet also stays registered.
			e.printStackTrace();
		}

		return splitImages;
	}

	/**
	 * Dziel na klatki.
	 *
	 */
	public static CGTexture[] splitPanoramaImage(CGTexture inImage,
			int numColumns,int numRows)
	{
		// Tiles are stored row by row, at index y*numColumns+x.
		CGTexture[] splitImages = new CGTexture[numRows*numColumns];

		Bitmap b;

		// Integer division drops the remainder: a 100-pixel-wide image in 3 columns gives 33-pixel
		// tiles, and the last pixel column is unused.
		int elementWidth = inImage.GetWidth()/numColumns;
		int elementHeight = inImage.GetHeight()/numRows;

		for(int y =0;y<numRows;y++)
		{
			for(int x=0;x<numColumns;x++)
			{
				b = Bitmap.createBitmap(inImage.GetBitmap(),
						x*elementWidth,
						y*elementHeight,
						elementWidth,elementHeight);

				splitImages[y*numColumns+x] = new CGTexture();
				splitImages[y*numColumns+x].SetBitmap(b);

				// The suffix counts columns only, starting from 1, so with more than one row the
				// tiles in the same column share a name.
				splitImages[y*numColumns+x].SetName
				(inImage.GetName() + "_split_" + (x+1));

			}
		}

		return splitImages;
	}

}
