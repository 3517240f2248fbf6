/*
 * A one-shot explosion on the map that steps through a tile sequence picked by its type from
 * Game.BLAST_TILEID_INDEXS. Each cycle advances blastTime by one and marks the element dead once
 * it runs past the end of the sequence, and draw renders the tile for the current step. blastTime
 * starts at -1, so cycle must run before the first draw. Types 0 and 2 are drawn at double size.
 * When such a blast belongs to an enemy outside types 0, 2, 3 and 8, it is replaced by the shared
 * type-1 animation. White-screen blasts also flash the whole screen and play the type-2 animation
 * at its centre.
 */
package com.zalsavel.leitingzhanji;

import android.graphics.Bitmap;

import com.zalsavel.common.Tool;
import com.zalsavel.lucidanimation.AnimationFile;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Blast extends MapElement {
	public static final byte BLAST_0 = 0;
	public static final byte BLAST_1 = 1;
	public static final byte BLAST_2 = 2;
	public static final byte BLAST_3 = 3;
	public static final byte BLAST_4 = 4;
	public static final byte BLAST_5 = 5;
	public static final byte BLAST_6 = 6;
	public Image blastImg;
	public byte blastType;
	public Enemy enemy;

	public int tileWidth;
	public int tileHeight;
	public int tileNum;
	/**
	 * Holds the tile indexes shown in order, one per cycle; it is the same array object as the row
	 * in Game.BLAST_TILEID_INDEXS, not a copy.
	 */
	public int[] blastIndex;
	/**
	 * Step index into blastIndex; it is -1 until the first cycle.
	 */
	public int blastTime;
	/**
	 * Frame counter for the shared animations; it starts at 0 and rises with blastTime.
	 */
	int drawTime;
	private boolean isWhiteScreen;
	private Bitmap[] Images;
	private AnimationFile blastAs;

	public Blast(byte blastType, Image blastImg, int tileNum) {
		isWhiteScreen = false;
		this.blastType = blastType;
		this.blastImg = blastImg;
		this.tileNum = tileNum;
		// The image is a strip of tileNum equal frames side by side, so 480 pixels wide with 6
		// tiles gives 80 pixels each; tileNum must be positive.
		tileWidth = blastImg.getWidth() / this.tileNum;
		tileHeight = blastImg.getHeight();
		blastIndex = Game.BLAST_TILEID_INDEXS[blastType];
		// Starting one step before the sequence lets the first cycle land on index 0.
		blastTime = -1;
	}

	public Blast(byte blastType, Image blastImg, int tileNum, boolean isWhiteScreen) {
		this.isWhiteScreen = isWhiteScreen;
		this.blastType = blastType;
		this.blastImg = blastImg;
		this.tileNum = tileNum;
		tileWidth = blastImg.getWidth() / this.tileNum;
		tileHeight = blastImg.getHeight();
		blastIndex = Game.BLAST_TILEID_INDEXS[blastType];
		blastTime = -1;
	}

	/**
	 * Scale factor applied only to types 0 and 2; draw undoes it with its reciprocal.
	 */
	private final float zoom = 2.0f;

	public void cycle() {
		drawTime++;
		blastTime++;
		// the animation is over once every tile of the sequence has been shown
		if (blastTime >= blastIndex.length) {
			bDead = true;
		}
	}

	public void draw(Graphics g, int dMapX, int dMapY, int dX, int dY) {
		if (!bDead) {
			// Converts map coordinates to screen coordinates: with mapX 300, viewport dMapX 200
			// and offset dX 10, drawX is 110.
			int drawX = mapX - dMapX + dX;
			int drawY = mapY - dMapY + dY;
			if (blastType == BLAST_2 || blastType == BLAST_0) {
				if (enemy != null) {
					// Only enemy types 0, 2, 3 and 8 get the scaled tile; other enemies show the
					// shared type-1 animation, driven by drawTime.
					if (enemy.enemyType == 0 || enemy.enemyType == 2 || enemy.enemyType == 3 || enemy.enemyType == 8) {
						g.drawScale(zoom, zoom, drawX, drawY);
						Tool.drawTile(g, blastImg, blastIndex[blastTime], tileWidth, tileHeight, 0, drawX, drawY);
						// Reverses the scale set above, with the same pivot, so later drawing on
						// this Graphics is not left at double size.
						g.drawScale(1 / zoom, 1 / zoom, drawX, drawY);
					} else {
						Game.instance.BlastAs[BLAST_1].drawAnimationCycle(g.adCanvas, Game.blastImg[BLAST_1], 0, drawTime, drawX, drawY, 1.0f);
					}
				} else {
					g.drawScale(zoom, zoom, drawX, drawY);
					Tool.drawTile(g, blastImg, blastIndex[blastTime], tileWidth, tileHeight, 0, drawX, drawY);
					g.drawScale(1 / zoom, 1 / zoom, drawX, drawY);
				}
			} else {
				Tool.drawTile(g, blastImg, blastIndex[blastTime], tileWidth, tileHeight, 0, drawX, drawY);
			}
			if (isWhiteScreen) {
				if (Game.instance.state == Game.STATE_PLAY) {
					// The translucent white overlay (alpha 0x40) is drawn only on every third tick
					// of the global counter, which makes the screen flicker.
					if (Tool.countTimes % 3 == 0) {
						Tool.fillRect(g, 0, 0, Game.uiWidth, Game.uiHeight, 0x40FFFFFF);
					}
					// Centred on the UI, not on the blast's own position.
					Game.instance.BlastAs[BLAST_2].drawAnimationCycle(g.adCanvas, Game.blastImg[BLAST_2], 0, drawTime, Game.uiWidth / 2, Game.uiHeight / 2, 1.0f);
				}
			}
		}
	}

	public boolean isInScreen(int dMapX, int dMapY, int dWidth, int dHeight) {
		// Treats mapX and mapY as the top-left corner, and caches the result in bInScreen.
		bInScreen = Tool.isRectIntersected(mapX, mapY, tileWidth, tileHeight, dMapX, dMapY, dWidth, dHeight);
		return bInScreen;
	}

	/**
	 * @return the blastTime
	 */
	public int getBlastTime() {
		return blastTime;
	}

	/**
	 * @param blastTime
	 *            the blastTime to set
	 */
	public void setBlastTime(int blastTime) {
		this.blastTime = blastTime;
	}

}
