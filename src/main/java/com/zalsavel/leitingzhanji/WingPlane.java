/*
 * Drives a support plane that climbs from the bottom of the screen to a target height, then fires
 * paired bombs and draws a two-tile flame animation. Positions given in a 480 by 800 design space
 * are scaled to Game.uiWidth and Game.uiHeight. Each cycle call moves it. Once it is above the
 * 350/800 line, it raises the game's blast flag and spawns a blast whenever the shared blast time
 * reads 5.
 */
package com.zalsavel.leitingzhanji;

import com.zalsavel.common.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WingPlane extends MapElement{

	public int tileNum = 2;
	public int tileWidth;
	public int tileHeight;
	boolean bInScreen = true;

	private int blastTime;

	Image wingPlaneImg;
	int mapXX, mapYY;
	
	public int rectWidth, rectHeight; // 碰撞矩形
	public int dX, dY; // 相对身体中心的位移
	public int bodyWidth, bodyHeight;
	int hp;
	
	private boolean unbeatable; // 无敌

	public WingPlane(byte type, int mapx, int mapy, Image wingPlaneImg) {
		this.wingPlaneImg = wingPlaneImg;
		// The image holds tileNum frames side by side, so each tile takes an equal share of its
		// width.
		tileWidth = wingPlaneImg.getWidth() / tileNum;
		tileHeight = wingPlaneImg.getHeight();

		bodyWidth = tileWidth;
		bodyHeight = tileHeight;

		// Example: mapx 240 on a 720-wide screen becomes 240 * 720 / 480 = 360; the scaled values
		// are kept as the climb target.
		mapx = mapx * Game.uiWidth / 480;
		mapy = mapy * Game.uiHeight / 800;
		mapXX = mapx;
		mapYY = mapy;
		// 从屏幕底部开始
		mapY = Game.uiHeight * 800 / 800;

		// The hit box is half the body on each axis: a 60 by 40 body gives a 30 by 20 box with dX
		// 15 and dY 10.
		rectWidth = bodyWidth / 2;
		rectHeight = bodyHeight / 2;
		dX = bodyWidth / 4;
		dY = bodyHeight / 4;
		hp = 3;
		unbeatable = false;
	}

	@Override
	public void cycle() {
		// Climbs 10 pixels per call while below its target and cannot be hit meanwhile; with
		// uiHeight 800 and a target of 300, it takes 50 calls starting from 800.
		if (mapY > mapYY) {
			mapX = mapXX;
			mapY -= 10;
			unbeatable = true; // 无敌
		} else {
			unbeatable = false;
			setBombs();
		}
		if (mapY < Game.uiHeight * 350 / 800) {
			Game.instance.setbWPBlast(true);
			if (Game.instance.getWpBlastTime() == 5) {
				// 爆炸
				byte blastType = 0;
				Blast blast = new Blast(blastType, Game.blastImgs[blastType],
						Game.BLAST_TILE_NUMS[blastType]);
				
				// Centres the blast on the plane: with tileWidth 60 and a blast width of 100, the
				// x offset is (-40 >> 1) - 30 = -50.
				blast.setPos(mapX + ((tileWidth - blast.tileWidth) >> 1) - bodyWidth / 2, mapY + ((tileHeight - blast.tileHeight) >> 1) - bodyHeight / 2);
				Game.addBlast(blast);
			}
			
		}
	}

	public void die() {
		hp = 0;
		bDead = true;
		blast();
	}

	private void blast() {
		byte blastType = 0;
		Blast blast = new Blast(blastType, Game.blastImgs[blastType],
				Game.BLAST_TILE_NUMS[blastType]);
		
		blast.setPos(mapX + ((tileWidth - blast.tileWidth) >> 1) - bodyWidth / 2, mapY + ((tileHeight - blast.tileHeight) >> 1) - bodyHeight / 2);
		Game.addBlast(blast);
		
		if (Game.bSoundOn) {
			// 爆炸
			Game.instance.sp.play(Game.instance.soundPoolMap.get(1), 1, 1, 0, 0, 1);
		}
	}

	@Override
	public void draw(Graphics g, int viewMapX, int viewMapY, int dx, int dy) {
		int drawX = mapX - viewMapX + dx;
		int drawY = mapY - viewMapY + dy;

		if (Game.instance.getWpBlastTime() < 10) {
			// Alternates tiles 0 and 1 every two ticks of Tool.countTimes, centred on mapX, mapY;
			// it stops drawing once the blast time reaches 10.
			Tool.drawTile(g, wingPlaneImg, (Tool.countTimes / 2) % 2,
					tileWidth, tileHeight, 0, drawX - bodyWidth / 2, drawY - bodyHeight / 2);	// 尾焰
		}
	}

	@Override
	public boolean isInScreen(int viewMapX, int viewMapY, int viewWidth,
			int viewHeight) {
		return false;
	}
	
	// 发射炸弹
	public void setBombs() {
		byte type = 3;
		
		// Fires on every tenth tick; the two shots leave 9 pixels either side of centre at the
		// plane's top edge.
		if(Tool.countTimes % 10 == 0) {
			// 左炸弹
			Game.bomb = new Bomb(type, (byte) 1,
					Game.bombImgs[type],
					2, 0, -12);
			Game.bomb.setPos(mapX - 9, mapY - bodyHeight / 2);
			Game.addBomb(Game.bomb);
		}
		
		if(Tool.countTimes % 10 == 0) {
		// 右炸弹
			Game.bomb = new Bomb(type, (byte) 1,
					Game.bombImgs[type],
					2, 0, -12);
			Game.bomb.setPos(mapX + 9, mapY - bodyHeight / 2);
			Game.addBomb(Game.bomb);
		}
		
	}

	
	public boolean isUnbeatable() {
		return unbeatable;
	}

	public void setUnbeatable(boolean unbeatable) {
		this.unbeatable = unbeatable;
	}

	public void setMapYY(int mapYY) {
		// Takes a design-space y and scales it the same way the constructor does.
		this.mapYY = mapYY * Game.uiHeight / 800;
	}
}
