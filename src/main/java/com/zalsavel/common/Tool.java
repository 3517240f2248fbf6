package com.zalsavel.common;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * J2ME-style helpers of the game, drawing through XTool on the Graphics' canvas.
 * The anchor and trans arguments are always 0 (TOP|LEFT, no transform) in the game.
 */
public class Tool {
	public static int countTimes; // frame counter
	public static final int TOP_LEFT = 20; // Graphics.TOP | Graphics.LEFT
	public static final int[] WAVE_POS = { 0, -1, -2, -1, 0, 1, 2, 1 };

	public static void drawImage(Graphics g, Image img, int x, int y, int anchor) {
		XTool.drawImage(g.adCanvas, img.getBitmap(), x, y, 1, 1, 0, false);
	}

	/** Frame frameIndex of a horizontal strip of fw x fh frames; nothing when fw or fh is 0 or less. */
	public static void drawTile(Graphics g, Image img, int frameIndex, int fw, int fh, int trans, int x, int y) {
		if (fw > 0 && fh > 0) {
			XTool.drawImage(g.adCanvas, img.getBitmap(), frameIndex * fw, 0, fw, fh, x, y, 1, 1, 0, false, 1f);
		}
	}

	/** Rotated by degrees about (px, py). */
	public static void drawTile(Graphics g, Image img, int frameIndex, int fw, int fh, int trans, int x, int y, int degrees, int px, int py) {
		g.adCanvas.save();
		g.adCanvas.rotate(degrees, px, py);
		drawTile(g, img, frameIndex, fw, fh, trans, x, y);
		g.adCanvas.restore();
	}

	/** Clipped to the rectangle (cx, cy, cw, ch). */
	public static void drawTile(Graphics g, Image img, int frameIndex, int fw, int fh, int trans, int x, int y, int cx, int cy, int cw, int ch) {
		g.adCanvas.save();
		g.adCanvas.clipRect(cx, cy, cx + cw, cy + ch);
		drawTile(g, img, frameIndex, fw, fh, trans, x, y);
		g.adCanvas.restore();
	}

	/** num's digits from a strip of ten digit frames (0-9) of width digitW, each next one digitW + spacing further right. */
	public static void drawImageNum(Graphics g, Image img, String num, int x, int y, int digitW, int spacing) {
		for (int i = 0; i < num.length(); i++) {
			drawTile(g, img, num.charAt(i) - '0', digitW, img.getHeight(), 0, x + i * (digitW + spacing), y);
		}
	}

	public static void fillAlphaRect(Graphics g, int argb, int x, int y, int w, int h) {
		XTool.fillRect(g.adCanvas, x, y, w, h, argb);
	}

	public static void fillRect(Graphics g, int x, int y, int w, int h, int argb) {
		XTool.fillRect(g.adCanvas, x, y, w, h, argb);
	}

	public static int getNextRnd() {
		return XTool.getNextRnd();
	}

	public static int getNextRnd(int min, int max) {
		return XTool.getNextRnd(min, max);
	}

	public static double getPower(double a, double b) {
		return Math.pow(a, b);
	}

	/** A file of the assets; J2ME's leading "/" is dropped. */
	public static InputStream getResourceAsStream(String name) {
		return XTool.getXdFileDataInput(name.startsWith("/") ? name.substring(1) : name);
	}

	public static boolean isPointInRect(float x, float y, int tx, int ty, int tw, int th) {
		return XTool.isPointInRect(x, y, tx, ty, tw, th);
	}

	public static boolean isRectIntersected(int x, int y, int w, int h, int tx, int ty, int tw, int th) {
		return XTool.isRectIntersected(x, y, w, h, tx, ty, tw, th);
	}
}
