/*
 * Models the player's aircraft. It picks an animation set and image array by airframe ID, tracks
 * steering flags, and runs a post-hit blinking timer and a shield timer. It draws itself, spawns
 * bullets or a laser, and explodes on death. setPlaneAs must run before cycle or draw, because
 * both read planeAs and images. cycle rebuilds the body rectangle from the frame chosen by
 * drawtime, and draw is what advances drawtime. Collision tests read the rectangle fields that
 * cycle last computed, and setBombs reads the shared Game.plane position and other static Game
 * state.
 */
package com.zalsavel.leitingzhanji;

import android.graphics.Bitmap;

import com.zalsavel.common.Rectangle;
import com.zalsavel.common.Tool;
import com.zalsavel.lucidanimation.AnimationData;
import com.zalsavel.lucidanimation.AnimationFile;
import com.zalsavel.lucidanimation.AnimationFrame;
import com.zalsavel.lucidanimation.FrameData;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Plane extends MapElement {

	// 我机状态
	public static final byte STATE_LEFT = 6;
	public static final byte STATE_RIGHT = 4;
	public static final byte STATE_NORMAL = 2;
	public static final byte STATE_LITTLELEFT = 5;
	public static final byte STATE_LITTLERIGHT = 3;
	public byte state;

	public Bitmap[] images;
	/**
	 * Body rectangle taken from the current animation frame; its x and y are offsets from the
	 * plane's map position, not map coordinates.
	 */
	public Rectangle bobyRect;
	public AnimationFile planeAs;
	public AnimationData animationdata;
	public AnimationFrame animationframe;
	public FrameData framedata;
	public static Laser laser;
	public Image laser_image;
	/**
	 * tileWidth and tileHeight are read only by blast, where they centre the explosion on the
	 * plane.
	 */
	public int tileNum = 4;
	public int tileWidth;
	public int tileHeight;

	float alpha;
	private boolean bLeft;
	private boolean bRight;
	private boolean bLittleLeft;
	private boolean bLittleRight;

	private boolean isCollision; // 是否碰撞
	private int noCollisionCount = 0; // 碰撞计数
	private int noCollisionTime = 60; // 碰撞间隔

	private boolean isUnbeatable; // 是否有无敌buff
	private int unbeatableCount = 0;
	private int unbeatableTime = 200; // 无敌时间

	public int bodyWidth;
	public int bodyHeight;
	public int bodyDx;
	public int bodyDy;
	/**
	 * rectWidth/rectHeight are half the body size and dX/dY a quarter, giving a smaller box
	 * centred on mapX/mapY; for an 80x60 body it is 40x30, offset by 20 and 15.
	 */
	public int rectWidth;
	public int rectHeight;
	public int dX;
	public int dY;

	int planeID;

	int mapInitX, mapInitY; // 初始化坐标位置

	Image plane_1Img, plane_2Img, planeImg, plane2Img;

	public int hpMax;
	public int hp;

	private int bombToPlane;
	public AnimationFile ProtectAs;
	public Bitmap[] imagesPro;
	/**
	 * Animation clock, incremented once per draw call; cycle uses it to pick the frame whose body
	 * rectangle becomes the hit box.
	 */
	int drawtime;
	int timeCount;

	/**
	 * HP starts full at 10, and the shield animation and its single image are loaded for every
	 * airframe ID.
	 */
	public Plane(int ID) {
		this.ID = ID;
		planeID = ID;

		hpMax = 10;
		hp = 10;

		bombToPlane = 20;// 子弹离飞机中心距离

		ProtectAs = new AnimationFile();
		ProtectAs.load("protect.am");
		imagesPro = new Bitmap[1];
		imagesPro[0] = Game.loadResImage("protect.png").getBitmap();
	}

	public void cycle() {
		setPlaneBobyNature(); // 计算矩形边框

		// After setCollision(true), the counter climbs once per cycle; at 60 the hit state clears
		// and the counter resets to 0, so the next hit starts a fresh 60-cycle window.
		if (isCollision) {
			noCollisionCount++;
			if (noCollisionCount >= noCollisionTime) {
				isCollision = false;
				noCollisionCount = 0;
			}
		}
		// The shield lasts 200 cycles from wherever unbeatableCount stands, so
		// setUnbeatableCount(0) restarts the full duration.
		if (isUnbeatable) {
			unbeatableCount++;
			if (unbeatableCount >= unbeatableTime) {
				isUnbeatable = false;
				unbeatableCount = 0;
			}
		}
	}

	public void initPos(int x, int y) {
		// Chained assignment stores the spawn point both as the current position and as the
		// remembered initial position.
		mapInitX = mapX = x;
		mapInitY = mapY = y;
	}

	/**
	 * Binds this plane to the shared animation file and image array held by Game.instance for IDs
	 * 0, 1 and 2; any other ID leaves planeAs and images unchanged.
	 */
	public void setPlaneAs() {
		switch (planeID) {
		case 0:
			planeAs = Game.instance.planeAs[0];
			images = Game.instance.images1;
			break;
		case 1:
			planeAs = Game.instance.planeAs[1];
			images = Game.instance.images2;
			break;
		case 2:
			planeAs = Game.instance.planeAs[2];
			images = Game.instance.images3;
			break;
		default:
			break;

		}
	}

	public void setPlaneBobyNature() {
		// Airframe 2 always reads animation set 0 at time 0, so its hit box does not change with
		// steering or time.
		if (planeID == 2) {
			animationdata = planeAs.getAnimationSet()
					.elementAt(0);
			// 获取指定时间的动画帧数据
			animationframe = animationdata.getAnimationFrameAtTime(0);
			framedata = animationframe.getFrameData();
			bobyRect = framedata.bodyRect;

			bodyWidth = bobyRect.width;
			bodyHeight = bobyRect.height;

			// Adding mapX/mapY turns the frame-relative offset into map coordinates for the
			// rectangle tests in isAttackEnemy and isAttackBoss.
			bodyDx = bobyRect.x + mapX;
			bodyDy = bobyRect.y + mapY;

			// Integer halving and quartering: a 75-wide body gives rectWidth 37 and dX 18.
			rectWidth = bodyWidth / 2;
			rectHeight = bodyHeight / 2;

			dX = bodyWidth / 4;
			dY = bodyHeight / 4;
		} else {
			// Flags are checked in priority order bLeft, bRight, bLittleLeft, bLittleRight,
			// otherwise normal. Each maps to the animation set whose index equals the matching
			// STATE_ constant (6, 4, 5, 3, 2).
			if (bLeft) {
				animationdata = planeAs.getAnimationSet()
						.elementAt(6);
				// The frame time wraps drawtime into the animation's length; with drawtime 25 and
				// length 10 the frame at time 5 is used.
				animationframe = animationdata
						.getAnimationFrameAtTime(drawtime
								% animationdata.getAnimationTime());
				framedata = animationframe.getFrameData();
				bobyRect = framedata.bodyRect;

				bodyWidth = bobyRect.width;
				bodyHeight = bobyRect.height;

				bodyDx = bobyRect.x + mapX;
				bodyDy = bobyRect.y + mapY;

				rectWidth = bodyWidth / 2;
				rectHeight = bodyHeight / 2;

				dX = bodyWidth / 4;
				dY = bodyHeight / 4;

			} else if (bRight) {

				animationdata = planeAs.getAnimationSet()
						.elementAt(4);
				animationframe = animationdata
						.getAnimationFrameAtTime(drawtime
								% animationdata.getAnimationTime());
				framedata = animationframe.getFrameData();
				bobyRect = framedata.bodyRect;

				bodyWidth = bobyRect.width;
				bodyHeight = bobyRect.height;
				rectWidth = bodyWidth / 2;
				rectHeight = bodyHeight / 2;
				bodyDx = bobyRect.x + mapX;
				bodyDy = bobyRect.y + mapY;
				dX = bodyWidth / 4;
				dY = bodyHeight / 4;

			} else if (bLittleLeft) {

				animationdata = planeAs.getAnimationSet()
						.elementAt(5);
				animationframe = animationdata
						.getAnimationFrameAtTime(drawtime
								% animationdata.getAnimationTime());
				framedata = animationframe.getFrameData();
				bobyRect = framedata.bodyRect;

				bodyWidth = bobyRect.width;
				bodyHeight = bobyRect.height;
				rectWidth = bodyWidth / 2;
				rectHeight = bodyHeight / 2;
				bodyDx = bobyRect.x + mapX;
				bodyDy = bobyRect.y + mapY;
				dX = bodyWidth / 4;
				dY = bodyHeight / 4;

			} else if (bLittleRight) {
				animationdata = planeAs.getAnimationSet()
						.elementAt(3);
				animationframe = animationdata
						.getAnimationFrameAtTime(drawtime
								% animationdata.getAnimationTime());
				framedata = animationframe.getFrameData();
				bobyRect = framedata.bodyRect;

				bodyWidth = bobyRect.width;
				bodyHeight = bobyRect.height;
				rectWidth = bodyWidth / 2;
				rectHeight = bodyHeight / 2;
				bodyDx = bobyRect.x + mapX;
				bodyDy = bobyRect.y + mapY;

				dX = bodyWidth / 4;
				dY = bodyHeight / 4;
			} else {
				animationdata = planeAs.getAnimationSet()
						.elementAt(2);
				animationframe = animationdata
						.getAnimationFrameAtTime(drawtime
								% animationdata.getAnimationTime());
				framedata = animationframe.getFrameData();
				bobyRect = framedata.bodyRect;

				bodyWidth = bobyRect.width;
				bodyHeight = bobyRect.height;
				rectWidth = bodyWidth / 2;
				rectHeight = bodyHeight / 2;
				bodyDx = bobyRect.x + mapX;
				bodyDy = bobyRect.y + mapY;

				dX = bodyWidth / 4;
				dY = bodyHeight / 4;
			}

		}

	}

	public void draw(Graphics g, int viewMapX, int viewMapY, int dx, int dy) {
		// Screen position is the map position minus the view origin, plus the caller's offset.
		int drawX = mapX - viewMapX + dx;
		int drawY = mapY - viewMapY + dy;

		// drawtime advances on every call, including while bDead is set and nothing is drawn.
		drawtime++;
		if (!bDead) {
			if (isCollision) {
				// noCollisionCount rises by one per cycle, so alpha alternates between 0.5 and 1.0
				// each frame and the plane blinks during the 60-cycle hit window.
				if (noCollisionCount % 2 == 0) {
					alpha = 0.5f;
				} else {
					alpha = 1.0f;
				}

				if (planeID == 2) {

					planeAs.drawAnimationCycle(g.adCanvas, images, 0,
							drawtime, drawX, drawY, 1.0f, alpha);
				} else {
					// While blinking, only bLeft and bRight get their own sets; little-turn states
					// fall into this branch and draw with set 2. Set 0 is always drawn first, so
					// the steering set is drawn over it.
					if (!bLeft && !bRight) {

						planeAs.drawAnimationCycle(g.adCanvas, images, 0,
								drawtime, drawX, drawY, 1.0f, alpha);

						planeAs.drawAnimationCycle(g.adCanvas, images, 2,
								drawtime, drawX, drawY, 1.0f, alpha);
					} else if (bLeft) {
						planeAs.drawAnimationCycle(g.adCanvas, images, 0,
								drawtime, drawX, drawY, 1.0f, alpha);

						planeAs.drawAnimationCycle(g.adCanvas, images, 6,
								drawtime, drawX, drawY, 1.0f, alpha);
					} else if (bRight) {

						planeAs.drawAnimationCycle(g.adCanvas, images, 0,
								drawtime, drawX, drawY, 1.0f, alpha);

						planeAs.drawAnimationCycle(g.adCanvas, images, 4,
								drawtime, drawX, drawY, 1.0f, alpha);
					}
				}

			} else {
				if (planeID == 2) {

					planeAs.drawAnimationCycle(g.adCanvas, images, 0,
							drawtime, drawX, drawY, 1.0f, 1.0f);
				} else {
					if (bLeft) {
						planeAs.drawAnimationCycle(g.adCanvas, images, 0,
								drawtime, drawX, drawY, 1.0f, 1.0f);

						planeAs.drawAnimationCycle(g.adCanvas, images, 6,
								drawtime, drawX, drawY, 1.0f, 1.0f);
					} else if (bRight) {

						planeAs.drawAnimationCycle(g.adCanvas, images, 0,
								drawtime, drawX, drawY, 1.0f, 1.0f);

						planeAs.drawAnimationCycle(g.adCanvas, images, 4,
								drawtime, drawX, drawY, 1.0f, 1.0f);
					} else if (bLittleLeft) {

						planeAs.drawAnimationCycle(g.adCanvas, images, 0,
								drawtime, drawX, drawY, 1.0f, 1.0f);

						planeAs.drawAnimationCycle(g.adCanvas, images, 5,
								drawtime, drawX, drawY, 1.0f, 1.0f);

					} else if (bLittleRight) {

						planeAs.drawAnimationCycle(g.adCanvas, images, 0,
								drawtime, drawX, drawY, 1.0f, 1.0f);

						planeAs.drawAnimationCycle(g.adCanvas, images, 3,
								drawtime, drawX, drawY, 1.0f, 1.0f);
					} else {

						planeAs.drawAnimationCycle(g.adCanvas, images, 0,
								drawtime, drawX, drawY, 1.0f, 1.0f);

						planeAs.drawAnimationCycle(g.adCanvas, images, 2,
								drawtime, drawX, drawY, 1.0f, 1.0f);
					}

				}
			}

			// The shield animation is drawn over the plane at the same position for as long as the
			// invulnerability timer runs.
			if (isUnbeatable) {
				if (Game.instance.isbBuyRobot()) {
					ProtectAs.drawAnimationCycle(g.adCanvas, imagesPro, 0,
							drawtime, drawX, drawY, 1.0f);
				} else {
					ProtectAs.drawAnimationCycle(g.adCanvas, imagesPro, 0,
							drawtime, drawX, drawY, 1.0f);
				}

			}

		}

	}

	public boolean isInScreen(int viewMapX, int viewMapY, int viewWidth,
			int viewHeight) {

		return false;

	}

	/**
	 * Meant to be called repeatedly; most volleys fire only when Tool.countTimes is a multiple of
	 * 5, so one volley per five ticks. Bullets appear at Game.plane's mapY - bodyHeight + 20; for
	 * a 60-high body that is 40 above the centre.
	 */
	public void setBombs(int bombID) {
		if (planeID == 2) {
			// Airframe 2 keeps at most one laser in Game.laserset while bPlaneIn holds, and this
			// laser is not gated by countTimes. The laser's y is mapY minus its image height, so
			// its bottom edge sits at the plane's centre line.
			if (Game.instance.bPlaneIn && Game.laserset.size()<1) {
				laser = new Laser();
				laser.setLaserimg(3);
				laser.setPos(Game.plane.mapX, Game.plane.mapY
						- laser.Laser_image.getHeight());
				if( Game.laserset.size() < 1)
				{
					Game.addLaser(laser);
				}
			}

			// Four side bullets use image 10, at horizontal offsets -30, +30, -60 and +60.
			if (Tool.countTimes % 5 == 0) {
				Game.bomb = new Bomb((byte) 1, (byte) 1,
						Game.bombImgs[10], 2, -2, -30);
				Game.bomb.setPos(Game.plane.mapX - 30, Game.plane.mapY
						- bodyHeight + bombToPlane);
				Game.addBomb(Game.bomb);
			}

			if (Tool.countTimes % 5 == 0) {
				Game.bomb = new Bomb((byte) 2,
						(byte) 1, Game.bombImgs[10], 2, 2, -30);
				Game.bomb.setPos(Game.plane.mapX + 30, Game.plane.mapY
						- bodyHeight + bombToPlane);
				Game.addBomb(Game.bomb);
			}
			if (Tool.countTimes % 5 == 0) {
				Game.bomb = new Bomb((byte) 1, (byte) 1,
						Game.bombImgs[10], 2, -4, -30);
				Game.bomb.setPos(Game.plane.mapX - 60, Game.plane.mapY
						- bodyHeight + bombToPlane);
				Game.addBomb(Game.bomb);
			}

			if (Tool.countTimes % 5 == 0) {
				Game.bomb = new Bomb((byte) 2,
						(byte) 1, Game.bombImgs[10], 2, 4, -30);
				Game.bomb.setPos(Game.plane.mapX + 60, Game.plane.mapY
						- bodyHeight + bombToPlane);
				Game.addBomb(Game.bomb);
			}

		} else {
			// For airframes 0 and 1, bombID selects the weapon level. Airframe 0 fires two bullets
			// at ±20 at level 2, three at 0 and ±40 at level 3, and four at ±25 and ±80 at level
			// 4. Airframe 1 instead spawns a single laser whose image is chosen by bombID.
			switch (bombID) {
			case 1:
				if (planeID == 0) {
					if (Tool.countTimes % 5 == 0) {
					}

				} else {
					if (Tool.countTimes % 5 == 0) {
					}

				}
				
				break;
			case 2:
			
				if (planeID == 0) {
					if (Tool.countTimes % 5 == 0) {
						Game.bomb = new Bomb((byte) 1,
								(byte) 1, Game.bombImgs[1], 2, 2, -30);
						Game.bomb.setPos(Game.plane.mapX + bombToPlane,
								Game.plane.mapY - bodyHeight + bombToPlane);
						Game.addBomb(Game.bomb);
					}
					if (Tool.countTimes % 5 == 0) {
						Game.bomb = new Bomb((byte) 1,
								(byte) 1, Game.bombImgs[1], 2, -2, -30);
						Game.bomb.setPos(Game.plane.mapX - bombToPlane,
								Game.plane.mapY - bodyHeight + bombToPlane);
						Game.addBomb(Game.bomb);
					}
					
				} else {
					if (Tool.countTimes % 5 == 0) {
						if(Game.instance.bPlaneIn){
							if( Game.laserset.size() < 1)
							{
								laser = new Laser();
								laser.setLaserimg(bombID);
								laser.setPos(Game.plane.mapX, Game.plane.mapY
										- laser.Laser_image.getHeight());
								if( Game.laserset.size() < 1)
								{
									Game.addLaser(laser);
								}
							}
						
						}
					}
				}
				break;
			case 3:
			
				if (planeID == 0) {
					if (Tool.countTimes % 5 == 0) {
						Game.bomb = new Bomb((byte) 1,
								(byte) 1, Game.bombImgs[11], 2, 0, -30);
						Game.bomb.setPos(Game.plane.mapX, Game.plane.mapY
								- bodyHeight + bombToPlane);
						Game.addBomb(Game.bomb);
					}
					if (Tool.countTimes % 5 == 0) {
						Game.bomb = new Bomb((byte) 1,
								(byte) 1, Game.bombImgs[11], 2, 4, -30);
						Game.bomb.setPos(Game.plane.mapX + 40,
								Game.plane.mapY - bodyHeight + bombToPlane);
						Game.addBomb(Game.bomb);
					}
					if (Tool.countTimes % 5 == 0) {
						Game.bomb = new Bomb((byte) 1,
								(byte) 1, Game.bombImgs[11], 2, -4, -30);
						Game.bomb.setPos(Game.plane.mapX - 40,
								Game.plane.mapY - bodyHeight + bombToPlane);
						Game.addBomb(Game.bomb);
					}
					
				} else {
					if (Tool.countTimes % 5 == 0) {
						if(Game.instance.bPlaneIn){
							if(Game.laserset.size() < 1)
							{
								laser = new Laser();
								laser.setLaserimg(bombID);
								laser.setPos(Game.plane.mapX, Game.plane.mapY
										- laser.Laser_image.getHeight());
								if(Game.laserset.size() < 1)
								{
									Game.addLaser(laser);
								}
							}
						
						}
					}
				}
				break;
			case 4:
			
				if (planeID == 0) {
					if (Tool.countTimes % 5 == 0) {
						Game.bomb = new Bomb((byte) 1,
								(byte) 1, Game.bombImgs[9], 2, 6, -30);
						Game.bomb.setPos(Game.plane.mapX + 80,
								Game.plane.mapY - bodyHeight + bombToPlane);
						Game.addBomb(Game.bomb);
					}
					if (Tool.countTimes % 5 == 0) {
						Game.bomb = new Bomb((byte) 1,
								(byte) 1, Game.bombImgs[9], 2, 2, -30);
						Game.bomb.setPos(Game.plane.mapX + 25,
								Game.plane.mapY - bodyHeight + bombToPlane);
						Game.addBomb(Game.bomb);
					}
					if (Tool.countTimes % 5 == 0) {
						Game.bomb = new Bomb((byte) 1,
								(byte) 1, Game.bombImgs[9], 2, -2, -30);
						Game.bomb.setPos(Game.plane.mapX - 25,
								Game.plane.mapY - bodyHeight + bombToPlane);
						Game.addBomb(Game.bomb);
					}
					if (Tool.countTimes % 5 == 0) {
						Game.bomb = new Bomb((byte) 1,
								(byte) 1, Game.bombImgs[9], 2, -6, -30);
						Game.bomb.setPos(Game.plane.mapX - 80,
								Game.plane.mapY - bodyHeight + bombToPlane);
						Game.addBomb(Game.bomb);
					}
					
				} else {
					    // At level 4, the laser for airframe 1 is not gated by countTimes, unlike
					    // levels 2 and 3.
					    if(Game.instance.bPlaneIn){
					    	if( Game.laserset.size() < 1)
							{
					    		laser = new Laser();
					    		laser.setLaserimg(bombID);
								laser.setPos(Game.plane.mapX, Game.plane.mapY
										- laser.Laser_image.getHeight());
								if(Game.laserset.size() < 1)
								{
									Game.addLaser(laser);
								}
							}
						
					    }
				
				}
				break;
			}

		}

	}

	/**
	 * Clears HP and sets bDead, which stops draw from rendering the plane, then spawns the
	 * explosion.
	 */
	public void die() {
		hp = 0;
		bDead = true;
		blast();

	}

	private void blast() {
		byte type = 0;
		Blast blast = new Blast(type, Game.blastImgs[type],
				Game.BLAST_TILE_NUMS[type]);
		// Centres the blast tile on the plane tile, then shifts it by half the body size; with
		// tileWidth 100, a 60-wide blast and an 80-wide body, x = mapX + 20 - 40 = mapX - 20.
		blast.setPos(mapX + ((tileWidth - blast.tileWidth) >> 1) - bodyWidth / 2,
				mapY + ((tileHeight - blast.tileHeight) >> 1) - bodyHeight / 2);
		Game.addBlast(blast);
		if (Game.bSoundOn) {
			// Plays the sound stored under key 1 in soundPoolMap, and only while Game.bSoundOn is
			// set.
			Game.instance.sp.play(
					Game.instance.soundPoolMap
							.get(1),1, 1, 0, 0, 1);
		}
	}

	public boolean isbLeft() {
		return bLeft;
	}

	public void setbLeft(boolean bLeft) {
		this.bLeft = bLeft;
	}

	public boolean isbRight() {
		return bRight;
	}

	public void setbRight(boolean bRight) {
		this.bRight = bRight;
	}

	// 我机是否和敌机碰撞
	public boolean isAttackEnemy(Enemy enemy) {
		// Uses the full body rectangle from the last cycle, not the smaller rect/dX box that props
		// test against.
		return Tool.isRectIntersected(bodyDx, bodyDy, bodyWidth, bodyHeight,
				enemy.bodyDx, enemy.bodyDy, enemy.bodyWidth, enemy.bodyHeight);
	}

	// 我机是否和boss碰撞
	public boolean isAttackBoss(Boss boss) {
		return Tool.isRectIntersected(bodyDx, bodyDy, bodyWidth, bodyHeight,
				boss.bodyDx, boss.bodyDy, boss.bodyWidth, boss.bodyHeight);
	}

	public boolean isCollision() {
		return isCollision;
	}

	public void setCollision(boolean isCollision) {
		this.isCollision = isCollision;
	}

	public boolean isUnbeatable() {
		return isUnbeatable;
	}

	public void setUnbeatable(boolean isUnbeatable) {
		this.isUnbeatable = isUnbeatable;
	}

	public boolean isbLittleLeft() {
		return bLittleLeft;
	}

	public void setbLittleLeft(boolean bLittleLeft) {
		this.bLittleLeft = bLittleLeft;
	}

	public boolean isbLittleRight() {
		return bLittleRight;
	}

	public void setbLittleRight(boolean bLittleRight) {
		this.bLittleRight = bLittleRight;
	}

	// 设置无敌计数
	public void setUnbeatableCount(int value) {
		unbeatableCount = value;
	}
}
