/*
 * Holds one drawable frame as a list of FrameRect pieces plus body and attack rectangles. Every
 * draw overload ends in one of two full versions, one taking an alpha and the other a color mode.
 * Each sets up the canvas transform, draws every piece at the local origin and then restores the
 * canvas.
 */
package com.zalsavel.lucidanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.zalsavel.common.Rectangle;

import java.io.DataInputStream;
import java.util.Vector;

public class FrameData {
    public int frameID;
    public String name;
    private Vector<FrameRect> frameRectSet;
    
    public Rectangle bodyRect, attackRect;
    public Canvas adcanvas;

	public FrameData(int id) {
		frameID = id;
		this.frameRectSet = new Vector<FrameRect>();
		this.attackRect = new Rectangle();
		this.bodyRect = new Rectangle();
	}
	
	public Vector<FrameRect> getFrameRectSet() {
		return this.frameRectSet;
	}

	/**
	 * A negative index returns null; an index past the end throws from elementAt.
	 */
	public FrameRect getFrameRect(int frameRectIndex) {
		if (frameRectIndex < 0) {
			return null;
		}
		return frameRectSet.elementAt(frameRectIndex);
	}
	
	public void draw(Canvas c, Bitmap[] imgs, float originX, float originY, float zoom) {
		// The 1f literal selects the float alpha overload, so the frame is drawn fully opaque.
		draw(c, imgs, originX, originY, zoom, zoom, 0, false, 1f);
	}
	
	public void draw(Canvas c, Bitmap[] imgs, float originX, float originY, float zoom, float alpha) {
		draw(c, imgs, originX, originY, zoom, zoom, 0, false, alpha);
	}
	
	public void draw(Canvas c, Bitmap[] imgs, float originX, float originY, float zoom, int color) {
		// The int color selects the color-mode overload instead of the alpha one.
		draw(c, imgs, originX, originY, zoom, zoom, 0, false, color);
	}

	public void draw(Canvas c, Bitmap[] imgs, float originX, float originY, float zoomX, float zoomY, float rotateDegree, boolean bMirror, float alpha) {
		// Nothing is drawn at zero or negative alpha.
		if (alpha <= 0) {
			return;
		}
		
		// The transform order is translate, rotate, scale, then mirror, so rotation turns about
		// the origin and mirroring flips about the vertical line through it. save and restore keep
		// these changes off later drawing.
		c.save();
		c.translate(originX, originY);
		if (rotateDegree != 0) {
			c.rotate(rotateDegree);
		}
		c.scale(zoomX, zoomY);
		if (bMirror) {
			c.scale(-1, 1);
		}
		
		int fri = 0;
		FrameRect frameRect;
		for (; fri < frameRectSet.size(); ++fri) {
			frameRect = frameRectSet.elementAt(fri);
			frameRect.draw(c, imgs, 0, 0, alpha);
		}
		
		c.restore();
	}
	
	public void draw(Canvas c, Bitmap[] texs, float left, float top, float sizeX, float sizeY, float rotateDegree, boolean mirror, int compModeColor) {
		// Draws only for a positive color value; zero or a negative value skips the frame.
		if (compModeColor > 0) {
			c.save();
			c.translate(left, top);
			if (rotateDegree != 0) {
				c.rotate(rotateDegree);
			}
			c.scale(sizeX, sizeY);
			if (mirror) {
				c.scale(-1, 1);
			}
			
			int fri = 0;
			FrameRect frameRect;
			for (; fri < frameRectSet.size(); ++fri) {
				frameRect = frameRectSet.elementAt(fri);
				frameRect.draw(c, texs, 0, 0, compModeColor);
			}
		
			c.restore();
		}
	}
	
	// read
	public void load(DataInputStream dis, int version, Vector<ImageRectFile> imageRectFileSet) throws Exception {
		// Reads the rect pieces first, then the attack rectangle, then the body rectangle, each as
		// four shorts in x, y, width, height order.
		FrameRect frameRect;
		short frameRectNum = dis.readShort();
		for (short i = 0; i < frameRectNum; i++) {
			frameRect = new FrameRect(i);
			frameRect.load(dis, version, imageRectFileSet);
			frameRectSet.addElement(frameRect);
		}
		attackRect.x = dis.readShort();
		attackRect.y = dis.readShort();
		attackRect.width = dis.readShort();
		attackRect.height = dis.readShort();
		
		bodyRect.x = dis.readShort();
		bodyRect.y = dis.readShort();
		bodyRect.width = dis.readShort();
		bodyRect.height = dis.readShort();
	}
}
