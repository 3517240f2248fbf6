package com.zalsavel.lucidanimation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.zalsavel.common.ToolTest;
import com.zalsavel.common.XTool;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.zalsavel.J2meTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationFileTest {
	@Test
	public void protectAmDrawsItsFrameWhereItLands() {
		XTool.init(Robolectric.buildActivity(Activity.class).get(), null);
		AnimationFile protectAs = new AnimationFile();
		protectAs.load("protect.am");
		assertEquals(1, protectAs.getAnimationFrameNum(0));

		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.eraseColor(ToolTest.BG);
		Graphics g = new Graphics(new Canvas(screen));
		Bitmap[] imagesPro = { XTool.createImage("protect.png") };
		// as Plane draws its shield: the 140x140 rectangle centred on the plane
		protectAs.drawAnimationCycle(g.adCanvas, imagesPro, 0, 7, 240, 400, 1.0f);
		assertEquals(new Rect(170, 330, 310, 470), ToolTest.changed(screen));
		int shield = screen.getPixel(240, 400);
		assertEquals(shield, screen.getPixel(170, 330));
		assertEquals(shield, screen.getPixel(309, 469));
		assertEquals(0x80, shield & 0xFF, 2); // protect.png is 0x8040C0FF, drawn at full strength
		// the alpha FrameData passes reaches the rectangle: half as bright on black
		protectAs.drawAnimationCycle(g.adCanvas, imagesPro, 0, 7, 240, 700, 1.0f, 0.5f);
		assertEquals(0x40, screen.getPixel(240, 700) & 0xFF, 2);
	}
}
