package com.zalsavel.common;

public class Common {
	// the game's logical view and how it lands on the screen (set by GameView.autoAdaptView)
	public static int viewWidth, viewHeight;
	public static int viewOffX, viewOffY;
	public static float viewScaleX = 1, viewScaleY = 1;
}
