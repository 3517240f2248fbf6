package com.zalsavel.common.styledtext;

import com.zalsavel.common.XFont;

import javax.microedition.lcdui.Graphics;

/** A text broken into lines no wider than a width by its XFont's measures ('\n' breaks a line), drawn in its Style. */
public class StyledText {
	private String[] lines;
	private XFont xFont;
	private Style style;

	// extra: unused; the text has no markup
	public StyledText(String str, int width, XFont xFont, Style style, Object extra) {
		this.xFont = xFont;
		this.style = style;
		lines = xFont.getStringArray(str, width);
	}

	public int getLineNum() {
		return lines.length;
	}

	public int getLineWidth(int line) {
		return xFont.stringWidth(lines[line]);
	}

	public void drawLine(Graphics g, int line, int x, int y) {
		xFont.drawString(g, lines[line], x, y, style.color);
	}
}
