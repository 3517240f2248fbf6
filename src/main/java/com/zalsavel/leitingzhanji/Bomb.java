/*
 * A projectile that moves in a straight line by a fixed speed each cycle and is drawn centred on
 * mapX and mapY, animating through its tile strip. Hits are tested against enemies, bosses, the
 * player plane and wing planes. The hitbox is the centred tile rectangle inset 8 pixels on each
 * side. aimType records which group it targets, but this class only stores it.
 */
package com.zalsavel.leitingzhanji;

import com.zalsavel.common.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Bomb extends MapElement {
	public static final byte BOMB_0 = 0;
	public static final byte BOMB_1 = 1;
	public static final byte BOMB_2 = 2;
	public static final byte BOMB_3 = 3;
	public static final byte BOMB_8 = 8;
	public static final byte BOMB_9 = 9;
	public static final byte BOMB_CHUANJIA = 4;
	public static final byte BOMB_SHANDIAN = 5;
	public static final byte BOMB_HEDAN = 6;
	public static final byte BOMB_BOSSHEDAN = 7;
	public static final byte AIM_ENEMY = 0;
	public static final byte AIM_PLAYER = 1;
	public static final byte AIM_BOSS = 2;

	public byte bombType;
	public Image bombImg;
	/**
	 * One of the AIM_ constants.
	 */
	public byte aimType;
	public boolean bDead;
	public boolean bInScreen;
	public int tileWidth;
	public int tileHeight;
	public int tileNum;

	/**
	 * Filled by setStartPos from the current position.
	 */
	int startX;
	int startY;
	/**
	 * Added to the position on every cycle.
	 */
	float speedX;
	float speedY;
	int desX;
	int desY;
	private int angle;
	public int attack;
	int attackDx;
	int attackDy;
	int attackWidth;
	int attackHeight;

	public Bomb(byte bombType, byte aimType, Image bombImg, int tileNum, float speedX, float speedY) {
		this.bombType = bombType;
		this.aimType = aimType;
		this.bombImg = bombImg;
		this.tileNum = tileNum;
		tileWidth = this.bombImg.getWidth() / this.tileNum;
		tileHeight = this.bombImg.getHeight();
		// Must run after tileWidth and tileHeight are set, because the hitbox is derived from
		// them.
		initData();
		angle = 0;
		this.speedX = speedX;
		this.speedY = speedY;
	}

	public void initData() {
		// The hitbox is the tile less 8 pixels on each side, at full height: a 40-pixel-wide tile
		// gives a 24-pixel box starting 8 pixels in.
		attackWidth = tileWidth - 16;
		attackHeight = tileHeight;
		attackDx = 8;
		attackDy = 0;
	}

	public void cycle() {
		// The compound assignment truncates the result back to mapX's integer type on every step,
		// so 10 + 2.7 becomes 12 and a speed of 0.5 leaves a positive position unchanged.
		mapX += speedX;
		mapY += speedY;
	}

	public void draw(Graphics g, int dMapX, int dMapY, int dX, int dY) {
		if (!bDead) {
			int drawX = mapX - dMapX + dX;
			int drawY = mapY - dMapY + dY;
			if (Game.instance.state == Game.STATE_SELECTPLANE) {
				// On the plane-selection screen, the tile call also gets the transparent
				// background's position, the UI width and that background's height.
				Tool.drawTile(g, bombImg, (Tool.countTimes >> 1) % tileNum, tileWidth, tileHeight, 0, drawX - tileWidth / 2, drawY - tileHeight / 2, Game.instance.transparentBgtop1X, Game.instance.transparentBgtopY + 5, Game.uiWidth, Game.instance.transparentBg.getHeight());
			} else {
				// The frame changes every second global tick, so all bombs animate in step:
				// countTimes 7 with 2 tiles gives (7 >> 1) % 2 = 1.
				Tool.drawTile(g, bombImg, (Tool.countTimes >> 1) % tileNum, tileWidth, tileHeight, 0, drawX - tileWidth / 2, drawY - tileHeight / 2);
			}
		}
	}

	public boolean isInScreen(int dMapX, int dMapY, int dWidth, int dHeight) {
		// Unlike the attack box, this rectangle is the full tile centred on mapX and mapY.
		bInScreen = Tool.isRectIntersected(mapX - tileWidth / 2, mapY - tileHeight / 2, tileWidth, tileHeight, dMapX, dMapY, dWidth, dHeight);
		return bInScreen;
	}

	public void setStartPos() {
		startX = mapX;
		startY = mapY;
	}

	public boolean isAttackEnemy(Enemy enemyTarget) {
		// The box's left edge is the tile's left edge (centre minus half a tile) plus attackDx; it
		// is tested against the enemy's body rectangle as given.
		return Tool.isRectIntersected(mapX - tileWidth / 2 + attackDx, mapY - tileHeight / 2 + attackDy, attackWidth, attackHeight, enemyTarget.bodyDx, enemyTarget.bodyDy, enemyTarget.bodyWidth, enemyTarget.bodyHeight);
	}

	public boolean isAttackBoss(Boss bossTarget) {
		// No boss hit is reported while Game.instance.bossIsChange is set.
		if (Game.instance.bossIsChange)return false;
		return Tool.isRectIntersected(mapX - tileWidth / 2 + attackDx, mapY - tileHeight / 2 + attackDy, attackWidth, attackHeight, bossTarget.bodyDx, bossTarget.bodyDy, bossTarget.bodyWidth, bossTarget.bodyHeight);
	}

	public boolean isAttackPlane(Plane plane) {
		return Tool.isRectIntersected(mapX - tileWidth / 2 + attackDx, mapY - tileHeight / 2 + attackDy, attackWidth, attackHeight, plane.bodyDx, plane.bodyDy, plane.bodyWidth, plane.bodyHeight);
	}
	
	public boolean isAttackWingPlane(WingPlane wingPlaneTarget) {
		// The wing plane's rectangle starts at its map position minus its dX and dY offsets.
		return Tool.isRectIntersected(mapX - tileWidth / 2 + attackDx, mapY - tileHeight / 2 + attackDy, attackWidth, attackHeight, wingPlaneTarget.mapX - wingPlaneTarget.dX, wingPlaneTarget.mapY - wingPlaneTarget.dY, wingPlaneTarget.rectWidth, wingPlaneTarget.rectHeight);
	}
}
