package com.zalsavel.lucidanimation;

import java.io.DataInputStream;
import java.util.Vector;

/** One image of an animation (its path) and the rectangles cut from it. */
public class ImageRectFile {
	public int imageRectFileID;
	public String filePath;
	private Vector<ImageRect> imageRectSet;

	public ImageRectFile(int id) {
		imageRectFileID = id;
		imageRectSet = new Vector<ImageRect>();
	}

	public ImageRectFile(int id, String path) {
		this(id);
		setFile(path);
	}

	public void setFile(String path) {
		filePath = path;
	}

	public void refresh() {
		// the images are not held here: drawing takes them from the caller's Bitmap[]
	}

	public ImageRect getImageRect(int index) {
		return imageRectSet.elementAt(index);
	}

	// read: UTF path; short n; n x (short x, y, width, height)
	public void load(DataInputStream dis, int version) throws Exception {
		filePath = dis.readUTF();
		int imageRectNum = dis.readShort();
		for (int i = 0; i < imageRectNum; i++) {
			ImageRect imageRect = new ImageRect();
			imageRect.x = dis.readShort();
			imageRect.y = dis.readShort();
			imageRect.width = dis.readShort();
			imageRect.height = dis.readShort();
			imageRectSet.addElement(imageRect);
		}
	}
}
