/*
 * A collectible item that bounces around the play area and is pulled toward the player once it
 * comes near. Its image is a horizontal strip of three equal tiles, cycled as a short animation,
 * and one tile sets the body width. mapX/mapY act as the centre for drawing, attraction and the
 * pickup test, but isInScreen treats them as the top-left corner.
 */
package com.zalsavel.leitingzhanji;

import com.zalsavel.common.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Props extends MapElement {

	// 道具类型
	public static final byte PROPS_TYPE_00 = 0;
	public static final byte PROPS_TYPE_01 = 1;
	public static final byte PROPS_TYPE_02 = 2;
	public static final byte PROPS_TYPE_03 = 3;
	public static final byte PROPS_TYPE_04 = 4;
	public static final byte PROPS_TYPE_05 = 5;

	private int speedX;
	private int speedY;
	public int bodyWidth;
	public int bodyHeight;
	int attackDx, attackDy;
	int attackWidth, attackHeight;

	public int propsType;

	Image propsImg;

	boolean bInScreen = true;

	public Props(int propsType, Image propsImg, int mapx, int mapy) {
		super();
		this.propsType = propsType;
		this.propsImg = propsImg;
		this.mapX = mapx;
		this.mapY = mapy;
		// One tile of the three-frame strip: a 90-pixel-wide image gives a 30-pixel body.
		bodyWidth = propsImg.getWidth() / 3;
		bodyHeight = propsImg.getHeight();
		initData();

	}

	public void initData() {
		// The pickup box trims 8 pixels from each side of the body and keeps its full height.
		attackWidth = bodyWidth - 16;
		attackHeight = bodyHeight;
		attackDx = 8;
		attackDy = 0;

		speedX = 3;
		speedY = 3;
	}

	public void cycle() {
		// 靠近玩家时被吸向玩家,否则在屏幕内反弹移动

		if (Tool.isRectIntersected(this.mapX - (this.bodyWidth / 2), this.mapY
				- (this.bodyHeight / 2), this.bodyWidth, this.bodyHeight,
				Game.plane.mapX - 50, Game.plane.mapY - 30, 100, 60)) {
			// Inside the 100x60 zone around the player, the item moves an eighth of the remaining
			// distance each cycle; 40 pixels away it moves 5. Integer division stops it once
			// within 7 pixels.
			mapY += (((Game.plane.mapY) - mapY) / 8);
			mapX += (((Game.plane.mapX) - mapX) / 8);

		} else {
			// Speed flips only when an edge is crossed: left and top at 0, right at uiWidth - 50,
			// bottom at uiHeight - 100. Between the edges the item moves 3 pixels per axis each
			// cycle.
			if (mapX < 0) {
				speedX = 3;
			} else if (mapX > Game.uiWidth - 50) {
				speedX = -3;
			}

			if (mapY < 0) {
				speedY = 3;
			} else if (mapY > Game.uiHeight - 100) {
				speedY = -3;
			}

			mapX += speedX;
			mapY += speedY;

		}

	}

	public void draw(Graphics g, int viewMapX, int viewMapY, int dx, int dy) {

		int drawX = mapX - viewMapX + dx;
		int drawY = mapY - viewMapY + dy;

		// Tile order over five ticks is 0, 1, 2, 1, 0, so the animation runs forward and back.
		switch (Tool.countTimes % 5) {
		case 0:
			Tool.drawTile(g, propsImg, 0, propsImg.getWidth() / 3,
					propsImg.getHeight(), 0, drawX - this.bodyWidth / 2, drawY
							- this.bodyHeight / 2);
			break;
		case 1:
			Tool.drawTile(g, propsImg, 1, propsImg.getWidth() / 3,
					propsImg.getHeight(), 0, drawX - this.bodyWidth / 2, drawY
							- this.bodyHeight / 2);
			break;

		case 2:
			Tool.drawTile(g, propsImg, 2, propsImg.getWidth() / 3,
					propsImg.getHeight(), 0, drawX - this.bodyWidth / 2, drawY
							- this.bodyHeight / 2);
			break;
		case 3:
			Tool.drawTile(g, propsImg, 1, propsImg.getWidth() / 3,
					propsImg.getHeight(), 0, drawX - this.bodyWidth / 2, drawY
							- this.bodyHeight / 2);
			break;

		case 4:
			Tool.drawTile(g, propsImg, 0, propsImg.getWidth() / 3,
					propsImg.getHeight(), 0, drawX - this.bodyWidth / 2, drawY
							- this.bodyHeight / 2);
			break;
		}

	}

	public boolean isInScreen(int viewMapX, int viewMapY, int viewWidth,
			int viewHeight) {
		bInScreen = Tool.isRectIntersected(mapX, mapY, bodyWidth, bodyHeight,
				viewMapX, viewMapY, viewWidth, viewHeight);
		return bInScreen;
	}

	public boolean isAttackPlane(Plane plane) {

		// Tests the trimmed pickup box against the plane's half-size box centred on its position
		// via dX/dY, so both boxes are smaller than the drawn sprites.
		return Tool.isRectIntersected(mapX - bodyWidth / 2 + attackDx, mapY
				- bodyHeight / 2 + attackDy, attackWidth, attackHeight,
				plane.mapX - plane.dX, plane.mapY - plane.dY, plane.rectWidth,
				plane.rectHeight);
	}

}
