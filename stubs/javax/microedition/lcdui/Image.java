/*
 * Stand-in for the J2ME lcdui Image of the J2ME-on-Android layer the game was written against:
 * wraps an Android Bitmap.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;

public class Image {
	private final Bitmap bitmap;

	public Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
