package com.zalsavel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.zalsavel.J2meTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolTest {
	public static final int BG = 0xFF000000;
	Bitmap screen;
	Graphics g;

	@Before
	public void setUp() {
		screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.eraseColor(BG);
		g = new Graphics(new Canvas(screen));
	}

	/** Bounds of the pixels that are no longer the background (empty when none are). */
	public static Rect changed(Bitmap b) {
		Rect r = new Rect();
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				if (b.getPixel(x, y) != BG) r.union(x, y, x + 1, y + 1);
		return r;
	}

	/** A strip of n frames, w x h each, frame i filled with colors[i]. */
	static Image strip(int w, int h, int... colors) {
		int[] px = new int[w * colors.length * h];
		for (int i = 0; i < px.length; i++) px[i] = colors[i % (w * colors.length) / w];
		return new Image(Bitmap.createBitmap(px, w * colors.length, h, Bitmap.Config.ARGB_8888));
	}

	@Test
	public void drawingHelpersPutPixelsWhereCallersExpect() {
		Tool.drawImage(g, strip(30, 40, 0xFFFF0000), 10, 20, 0);
		assertEquals(new Rect(10, 20, 40, 60), changed(screen));

		Image frames = strip(10, 12, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00);
		Tool.drawTile(g, frames, 1, 10, 12, 0, 100, 100);
		assertEquals(0xFF0000FF, screen.getPixel(100, 100));
		assertEquals(0xFF0000FF, screen.getPixel(109, 111));
		assertEquals(BG, screen.getPixel(110, 100));
		// Laser: a frame rotated 180 degrees about a point above it lands above that point
		Tool.drawTile(g, frames, 2, 10, 12, 0, 200, 300, 180, 205, 290);
		assertEquals(new Rect(200, 268, 210, 280), changedIn(new Rect(150, 200, 300, 400)));
		// Bomb in state 15: only the part inside the clip box
		Tool.drawTile(g, frames, 0, 10, 12, 0, 300, 300, 305, 0, 480, 800);
		assertEquals(new Rect(305, 300, 310, 312), changedIn(new Rect(295, 295, 320, 320)));

		// GameUI's score: digit i of the strip is frame i; spacing may overlap the digits
		int[] digits = new int[10];
		for (int i = 0; i < 10; i++) digits[i] = 0xFF000000 | (i + 1) * 0x101010;
		Tool.drawImageNum(g, strip(10, 10, digits), "305", 20, 500, 10, -2);
		assertEquals(digits[3], screen.getPixel(21, 505));
		assertEquals(digits[0], screen.getPixel(29, 505));
		assertEquals(digits[5], screen.getPixel(37, 505));
		assertEquals(BG, screen.getPixel(46, 505));

		// the menu's shade, then a menu image: the image is drawn opaque
		Tool.fillAlphaRect(g, 0x80FF0000, 0, 600, 100, 50);
		int shade = screen.getPixel(50, 620);
		assertEquals(0xFF, shade >>> 24);
		assertTrue(((shade >> 16) & 0xFF) > 0x70 && ((shade >> 16) & 0xFF) < 0x90);
		Tool.drawImage(g, strip(10, 10, 0xFF00FF00), 40, 610, 0);
		assertEquals(0xFF00FF00, screen.getPixel(45, 615));
		Tool.fillRect(g, 400, 600, 20, 10, 0xFFFFFFFF);
		assertEquals(new Rect(400, 600, 420, 610), changedIn(new Rect(390, 590, 480, 700)));
		// an image drawn half transparent, then one drawn plainly: the second is opaque
		XTool.drawImage(g.adCanvas, strip(10, 10, 0xFFFF0000).getBitmap(), 200, 650, 1, 1, 0, false, 0.5f);
		XTool.drawImage(g.adCanvas, strip(10, 10, 0xFF00FF00).getBitmap(), 220, 650);
		assertEquals(0xFF00FF00, screen.getPixel(225, 655));
	}

	@Test
	public void drawTileWithNoWidthDrawsNothing() {
		// GameUI draws the HP bar with a width of 0 at hp 0; a Boss bar can go negative
		Image bar = strip(50, 8, 0xFFFF0000);
		Tool.drawTile(g, bar, 0, 0, 8, 0, 10, 10);
		Tool.drawTile(g, bar, 0, 50, -3, 0, 10, 10);
		assertTrue(changed(screen).isEmpty());
	}

	@Test
	public void hitTestsIncludeTheirEdges() {
		assertTrue(Tool.isRectIntersected(0, 0, 10, 10, 10, 10, 5, 5));
		assertFalse(Tool.isRectIntersected(0, 0, 10, 10, 11, 0, 5, 5));
		assertFalse(Tool.isRectIntersected(0, 0, 10, 10, 0, -6, 5, 5));
		assertTrue(Tool.isPointInRect(10f, 20f, 10, 20, 30, 40));
		assertTrue(Tool.isPointInRect(40f, 60f, 10, 20, 30, 40));
		assertFalse(Tool.isPointInRect(40.5f, 30f, 10, 20, 30, 40));
		assertFalse(Tool.isPointInRect(20f, 19.5f, 10, 20, 30, 40));
	}

	Rect changedIn(Rect area) {
		Rect r = changed(Bitmap.createBitmap(screen, area.left, area.top, area.width(), area.height()));
		r.offset(area.left, area.top);
		return r;
	}
}
