/*
 * Stand-in for the J2ME lcdui Font of the J2ME-on-Android layer the game was written against:
 * measures and draws text with an Android Paint.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Font {
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(float size) {
		paint.setTextSize(size);
	}

	public static Font getDefaultFont() {
		return new Font(24);
	}

	public int charWidth(char ch) {
		return Math.round(paint.measureText(String.valueOf(ch)));
	}

	public int substringWidth(String str, int offset, int len) {
		return Math.round(paint.measureText(str, offset, offset + len));
	}

	public int getHeight() {
		return Math.round(paint.descent() - paint.ascent());
	}
}
