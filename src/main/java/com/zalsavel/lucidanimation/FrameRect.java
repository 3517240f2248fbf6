package com.zalsavel.lucidanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.zalsavel.common.XTool;

import java.io.DataInputStream;
import java.util.Vector;

/** One ImageRect placed in a frame at (x, y) from the frame's origin. */
public class FrameRect {
	public int frameRectID;
	public int imageRectFileIndex;
	public ImageRect imageRect;
	public int x, y;

	public FrameRect(int id) {
		frameRectID = id;
	}

	public void draw(Canvas c, Bitmap[] imgs, float dx, float dy, float alpha) {
		XTool.drawImage(c, imgs[imageRectFileIndex], imageRect.x, imageRect.y, imageRect.width, imageRect.height, dx + x, dy + y, 1, 1, 0, false, alpha);
	}

	// color: ARGB, an alpha of 0 means opaque (as in XFont)
	public void draw(Canvas c, Bitmap[] imgs, float dx, float dy, int color) {
		XTool.drawImage(c, imgs[imageRectFileIndex], imageRect.x, imageRect.y, imageRect.width, imageRect.height, dx + x, dy + y, 1, 1, 0, false, (color >>> 24) == 0 ? color | 0xFF000000 : color);
	}

	// read: short imageRectFile index; short imageRect index; short x, y
	public void load(DataInputStream dis, int version, Vector<ImageRectFile> imageRectFileSet) throws Exception {
		imageRectFileIndex = dis.readShort();
		imageRect = imageRectFileSet.elementAt(imageRectFileIndex).getImageRect(dis.readShort());
		x = dis.readShort();
		y = dis.readShort();
	}
}
