/*
 * Stand-in for the J2ME lcdui Graphics of the J2ME-on-Android layer the game was written against:
 * draws on the Android Canvas it wraps (public adCanvas, which the game also draws on directly).
 */
package javax.microedition.lcdui;

import android.graphics.Matrix;

public class Graphics {
	public android.graphics.Canvas adCanvas;
	private int clipSave;
	private int color = 0xFF000000;
	private Font font;

	public Graphics(android.graphics.Canvas canvas) {
		adCanvas = canvas;
		clipSave = canvas.save();
	}

	/** J2ME: the new clip replaces the old one (it may be wider); the transform is kept. */
	public void setClip(int x, int y, int width, int height) {
		Matrix m = adCanvas.getMatrix();
		adCanvas.restoreToCount(clipSave);
		clipSave = adCanvas.save();
		adCanvas.setMatrix(m);
		adCanvas.clipRect(x, y, x + width, y + height);
	}

	/** Scales about (px, py); undone by the call with the inverse factors. */
	public void drawScale(float sx, float sy, int px, int py) {
		adCanvas.scale(sx, sy, px, py);
	}

	/** ARGB; an alpha of 0 means opaque, as in XFont's dot mode. */
	public void setColor(int argb) {
		color = (argb >>> 24) == 0 ? argb | 0xFF000000 : argb;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	/** anchor: only TOP|LEFT is used by the game. */
	public void drawString(String str, int x, int y, int anchor) {
		font.paint.setColor(color);
		adCanvas.drawText(str, x, y - font.paint.ascent(), font.paint);
	}

	public void drawChar(char ch, int x, int y, int anchor) {
		drawString(String.valueOf(ch), x, y, anchor);
	}

	@SuppressWarnings("deprecation")
	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height, boolean processAlpha) {
		adCanvas.drawBitmap(rgbData, offset, scanlength, x, y, width, height, processAlpha, null);
	}
}
