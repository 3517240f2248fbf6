/*
 * Holds a loaded animation set: image rectangle files, frames built from them, and animations
 * built from frames, each list indexed by position. load reads a gzip-compressed asset in that
 * order, because frames refer to image files by index and animation frames refer to frames by
 * index. Elements draw through drawFrame, and drawAnimationCycle picks the right frame for a
 * looping time.
 */
package com.zalsavel.lucidanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.zalsavel.common.XTool;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

public class AnimationFile {
	public static final int VERSION_CODE = 100;
	public static final String DATA_EXT = "am";
	public static final String PROJECT_EXT = "animation";
	
    private Vector<ImageRectFile> imageRectFileSet;
    private Vector<FrameData> frameSet;
    private Vector<AnimationData> animationSet;
    
    /**
     * Set only by the constructor here; load does not read it.
     */
    public int backgroundColor;
    public int animationInterval;
    public int defaultFrameTime;

	// 初始化

	public AnimationFile() {
		super();
		this.imageRectFileSet = new Vector<ImageRectFile>();
		this.frameSet = new Vector<FrameData>();
		this.animationSet = new Vector<AnimationData>();

		// These defaults hold until load replaces the interval and the default frame time from the
		// file.
		this.backgroundColor = 0x888888;
		this.animationInterval = 20;
		this.defaultFrameTime = 40;
	}
	
	// image
	public Vector<ImageRectFile> getImageFileSet() {
		return imageRectFileSet;
	}
	
	/**
	 * A new file gets the current size as its id, so each id matches its position in the list.
	 */
	public void addImageFile(String filePath) { // 路径
		int id = imageRectFileSet.size();
		ImageRectFile imageFile = new ImageRectFile(id, filePath);
		imageRectFileSet.addElement(imageFile);
	}
	
	/**
	 * Replaces the path of an existing entry; id must already be in range.
	 */
	public void setImageFile(int id, String filePath) {
		ImageRectFile imageFile = imageRectFileSet.elementAt(id);
		imageFile.setFile(filePath);
	}
	
	public ImageRectFile getImageRectFile(int imageRectFileIndex) {
		return imageRectFileSet.elementAt(imageRectFileIndex);
	}
	
	public void refreshImageFileSet() {
		for (int i = 0; i < imageRectFileSet.size(); i++) {
			imageRectFileSet.elementAt(i).refresh();
		}
	}
	
	public ImageRect getImageRect(int imageRectFileIndex, int imageRectIndex) {
		ImageRectFile imageFile = imageRectFileSet.elementAt(imageRectFileIndex);
		return imageFile.getImageRect(imageRectIndex);
	}

	// frame
	public Vector<FrameData> getFrameSet() {
		return frameSet;
	}

	public FrameData getFrame(int frameID) {
		return frameSet.elementAt(frameID);
	}
	
	// animation
	public Vector<AnimationData> getAnimationSet() {
		return animationSet;
	}

	public AnimationData getAnimation(int animationID) {
		return animationSet.elementAt(animationID);
	}
	
	// get
	public int getAnimationFrameNum(int animationID) {
		// An id past the end returns -1 instead of throwing; a negative id still reaches elementAt
		// and throws.
		if (animationID >= animationSet.size()) {
			return -1;
		}
		AnimationData ad = animationSet.elementAt(animationID);
		return ad.getAnimationFrameNum();
	}

	public int getAnimationTime(int animationID) {
		if (animationID >= animationSet.size()) {
			return -1;
		}
		AnimationData ad = animationSet.elementAt(animationID);
		return ad.getAnimationTime();
	}

	// draw
	public void drawFrame(Canvas c, Bitmap images[], int frameID, float originX, float originY, float zoom) {
		FrameData frameData = getFrame(frameID);
		frameData.draw(c, images, originX, originY, zoom);
	}
	
	public void drawFrame(Canvas c, Bitmap images[], FrameData frameData, float originX, float originY, float zoom) {
		frameData.draw(c, images, originX, originY, zoom);
	}

	public void drawAnimationCycle(Canvas c, Bitmap images[], int animationID, int time, float originX, float originY, float zoom) {
		AnimationData animationData = animationSet.elementAt(animationID);
		// Skipping empty or zero-length animations also keeps the modulo below from dividing by
		// zero.
		if (animationData.getAnimationFrameNum() <= 0 || animationData.getAnimationTime() <= 0) {
			return;
		}
		// Loops the time over the total: with durations 3, 5, 2 the total is 10, so time 23
		// becomes 3 and shows frame 1.
		time = time % animationData.getAnimationTime();
		AnimationFrame animationFrame = animationData.getAnimationFrameAtTime(time);
		animationFrame.getFrameData().draw(c, images, originX, originY, zoom);
	}

	public void drawAnimationCycle(Canvas c, Bitmap images[], int animationID, int time, float originX, float originY, float zoom, float alpha) {
		AnimationData animationData = animationSet.elementAt(animationID);
		if (animationData.getAnimationFrameNum() <= 0 || animationData.getAnimationTime() <= 0) {
			return;
		}
		time = time % animationData.getAnimationTime();
		AnimationFrame animationFrame = animationData.getAnimationFrameAtTime(time);
		animationFrame.getFrameData().draw(c, images, originX, originY, zoom, alpha);
	}

	/**
	 * Draws nothing unless compModeColor is positive, because FrameData checks this.
	 */
	public void drawAnimationCycle(Canvas c, Bitmap images[], int animationID, int time, float originX, float originY, float zoom, int compModeColor) {
		AnimationData animationData = animationSet.elementAt(animationID);
		if (animationData.getAnimationFrameNum() <= 0 || animationData.getAnimationTime() <= 0) {
			return;
		}
		time = time % animationData.getAnimationTime();
		AnimationFrame animationFrame = animationData.getAnimationFrameAtTime(time);
		animationFrame.getFrameData().draw(c, images, originX, originY, zoom, compModeColor);
	}

	// read
	public void load(String name) {
		// The lists are cleared first, so a failed load keeps only what was read before the error.
		imageRectFileSet.removeAllElements();
		frameSet.removeAllElements();
		animationSet.removeAllElements();
		
		InputStream is = null;
		GZIPInputStream gis = null;
		DataInputStream dis = null;
		try {
			// 打开
			is = XTool.getAssets().open(name);

			gis = new GZIPInputStream(is);
			dis = new DataInputStream(gis);
			
			// The header is version, interval and default frame time, each a four-byte int; the
			// version is passed down to every reader.
			int version = dis.readInt();
			animationInterval = dis.readInt();
			defaultFrameTime = dis.readInt();
			
			int i;
			// imgRect
			int imageRectFileNum = dis.readShort();
			for (i = 0; i < imageRectFileNum; i++) {
				ImageRectFile imageRectFile = new ImageRectFile(i);
				imageRectFile.load(dis, version);
				imageRectFileSet.addElement(imageRectFile);
			}
			
			// frame
			int frameNum = dis.readShort();
			for (i = 0; i < frameNum; i++) {
				FrameData frameData = new FrameData(i);
				frameData.load(dis, version, imageRectFileSet);
				frameSet.addElement(frameData);
			}
			
			// animation
			int animationNum = dis.readShort();
			for (i = 0; i < animationNum; i++) {
				AnimationData animationData = new AnimationData(i);
				animationData.load(dis, version, frameSet);
				animationSet.addElement(animationData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the outermost wrapper first; each close has its own guard, so one failure
			// does not skip the rest.
			if (dis != null) {
				try {
					dis.close();
				} catch (Exception e2) {
					e2.printStackTrace();}
			}
			if (gis != null) {
				try {
					gis.close();
				} catch (Exception e2) {
					e2.printStackTrace();}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e2) {
					e2.printStackTrace();}
			}
			
		}
	}
}
