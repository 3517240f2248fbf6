package com.zalsavel.leitingzhanji;

import javax.microedition.lcdui.Graphics;

public abstract class MapElement {
	public int ID;
	public int mapX;
	public int mapY;
	public boolean bDead;
	public boolean bInScreen;

	public abstract void cycle();

	public abstract void draw(Graphics g, int viewMapX, int viewMapY, int dx, int dy);

	public abstract boolean isInScreen(int viewMapX, int viewMapY, int viewWidth, int viewHeight);

	public void setPos(int x, int y) {
		mapX = x;
		mapY = y;
	}
}
