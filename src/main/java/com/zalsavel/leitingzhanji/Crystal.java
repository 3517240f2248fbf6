/*
 * A pickup crystal that bounces inside screen margins and, while its tile overlaps the screen,
 * sinks 5 units per cycle through timed phases. During steps 5 to 39 it also drifts with a random
 * velocity, and from step 40 it homes in on Game.plane. isAttackPlane tests it against the
 * player's rectangle. Drawing is centred, while the screen test uses mapX and mapY as the top-left
 * corner.
 */
package com.zalsavel.leitingzhanji;

import com.zalsavel.common.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Crystal extends MapElement {
	/**
	 * Counts cycles spent overlapping the screen; it selects the movement phase.
	 */
	private int showTime;
	Image crystalImg;
	public int tileWidth;
	public int tileHeight;
	public int tileNum;
	boolean bInScreen;
	private int speedX;
	private int speedY;
	private float rate;
	private boolean bBlastCrystal;

	int attackDx;
	int attackDy;
	int attackWidth;
	int attackHeight;

	public Crystal(Image crystalImg) {
		this.crystalImg = crystalImg;
		// The image always holds two frames side by side.
		tileNum = 2;
		tileWidth = crystalImg.getWidth() / tileNum;
		tileHeight = crystalImg.getHeight();
		initData();
	}

	public void initData() {
		attackWidth = tileWidth - 16;
		attackHeight = tileHeight;
		attackDx = 8;
		attackDy = 0;
		showTime = 0;
		// Random drift velocity, used only during steps 5 to 39.
		speedX = Tool.getNextRnd(-10, 10);
		speedY = Tool.getNextRnd(-10, 10);
	}

	public void cycle() {
		// Leaving the band between 0 and uiWidth-50, or between 0 and uiHeight-100, resets that
		// axis to speed 5 pointing back inside.
		if(mapX<0){
			speedX= 5;
		}else if(mapX>Game.uiWidth-50){
			speedX= -5;
		}
		if(mapY<0){
			speedY= 5;
		}else if(mapY>Game.uiHeight-100){
			speedY= -5;
		}
		// The phase timer and movement advance only while the tile overlaps the screen.
		if (Tool.isRectIntersected(mapX, mapY, tileWidth, tileHeight, 0, 0, Game.uiWidth, Game.uiHeight)) {
			mapY += 5;
			showTime++;
			if(showTime>=5 && showTime<40){
				mapX += speedX;
				mapY += speedY;
			}else if(showTime>=40){
				// fly towards the player's plane, covering 24 units per step, landing on it when nearer
				rate = Math.max(1.0f, (float) Tool.getPower((Tool.getPower(Game.plane.mapX - mapX, 2.0) + Tool.getPower(Game.plane.mapY - mapY, 2.0)), 0.5) / 24.0f);
				setbBlastCrystal(false);
				// A plane 100 units straight to the right gives rate 100/24 ≈ 4.17, so mapX moves
				// 24; at 10 units away rate is 1 and the crystal lands on the plane.
				mapX = (int) (mapX + (Game.plane.mapX - mapX) / rate);
				mapY = (int) (mapY + (Game.plane.mapY - mapY) / rate);
			}
			if (bDead) {
				// Resets the phase timer so a dead crystal that is reused starts from the drop
				// phase.
				showTime = 0;
			}
		}
	}

	public void draw(Graphics g, int dMapX, int dMapY, int dX, int dY) {
		int drawX = mapX - dMapX + dX;
		int drawY = mapY - dMapY + dY;
		Tool.drawTile(g, crystalImg, (Tool.countTimes >> 1) % tileNum, tileWidth, tileHeight, 0, drawX - tileWidth / 2, drawY - tileHeight / 2);
	}

	public boolean isInScreen(int dMapX, int dMapY, int dWidth, int dHeight) {
		bInScreen = Tool.isRectIntersected(mapX, mapY, tileWidth, tileHeight, dMapX, dMapY, dWidth, dHeight);
		return bInScreen;
	}

	public boolean isAttackPlane(Plane plane) {
		// The plane's rectangle starts at its map position minus its dX and dY offsets.
		return Tool.isRectIntersected(mapX - tileWidth / 2 + attackDx, mapY - tileHeight / 2 + attackDy, attackWidth, attackHeight, plane.mapX - plane.dX, plane.mapY - plane.dY, plane.rectWidth, plane.rectHeight);
	}

	public boolean isbBlastCrystal() {
		return bBlastCrystal;
	}

	public void setbBlastCrystal(boolean bBlastCrystal) {
		this.bBlastCrystal = bBlastCrystal;
	}
}
