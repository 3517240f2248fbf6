package com.zalsavel.common.styledtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.zalsavel.common.ToolTest;
import com.zalsavel.common.XFont;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.zalsavel.J2meTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StyledTextTest {
	@Test
	public void systemFontTextBreaksIntoLinesWithinTheWidthAndDrawsEach() {
		XFont xFont = new XFont(Font.getDefaultFont());
		Style style = new Style();
		style.color = 0xFFFFFF; // alpha 0: opaque
		StyledText text = new StyledText("The enemy fleet is coming, pilot. 敌机来袭，准备战斗！\nGo", 200, xFont, style, null);
		int n = text.getLineNum();
		assertTrue(n >= 3);
		assertEquals(xFont.stringWidth("Go"), text.getLineWidth(n - 1));

		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.eraseColor(ToolTest.BG);
		Graphics g = new Graphics(new Canvas(screen));
		int lineHeight = xFont.getHeight();
		for (int i = 0; i < n; i++) {
			assertTrue(text.getLineWidth(i) > 0 && text.getLineWidth(i) <= 200);
			text.drawLine(g, i, 10, 10 + i * lineHeight);
			Rect line = ToolTest.changed(Bitmap.createBitmap(screen, 0, 10 + i * lineHeight, 480, lineHeight));
			assertFalse("line " + i + " drawn", line.isEmpty());
			assertTrue(line.right <= 10 + 200 + 1);
		}
		assertTrue(ToolTest.changed(Bitmap.createBitmap(screen, 0, 10 + n * lineHeight, 480, 100)).isEmpty());
	}
}
