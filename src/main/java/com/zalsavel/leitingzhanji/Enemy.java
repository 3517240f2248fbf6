/*
 * Models one enemy aircraft. Each call to cycle() first reads the body box of the current
 * animation frame, then changes the speed by a movement pattern chosen by otherEnemyType, moves
 * the enemy and may fire through setBombs. setBombs builds Bomb objects and registers them with
 * Game. draw() advances drawTime, which sets the frame that the next cycle() reads. die() clears
 * hp, adds score and may drop a prop or crystal, and blast() hands Game an explosion that keeps a
 * reference back to this enemy.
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

/**
 * mapX, mapY and bDead are not declared here and are inherited from MapElement.
 */
public class Enemy extends MapElement 
{	
	public static final byte ENEMY_STATE_NORMAL = 1;
	public static final byte ENEMY_STATE_HITED = 2;
	public static final byte ENEMY_STATE_BLAST = 3;
	
	/**
	 * Type codes index enemyScore in die() and choose the blast offset in blast(). enemyScore has
	 * ten entries, so enemyType must stay within 0..9.
	 */
	public static final byte ENEMY_TYPE_00 = 0;
	public static final byte ENEMY_TYPE_01 = 1;
	public static final byte ENEMY_TYPE_02 = 2;
	public static final byte ENEMY_TYPE_03 = 3;
	public static final byte ENEMY_TYPE_04 = 4;
	public static final byte ENEMY_TYPE_05 = 5;
	public static final byte ENEMY_TYPE_06 = 6;
	public static final byte ENEMY_TYPE_07 = 7;
	public static final byte ENEMY_TYPE_08 = 8;
	public static final byte ENEMY_TYPE_09 = 9;	
	/**
	 * Movement pattern read by cycle(): 70, 71, 72, 73, 74 and 77 change the speed, and any other
	 * value keeps it constant.
	 */
	public int otherEnemyType;
	/**
	 * In mode 1 the enemy fires each time shootTime passes shootTimeNext. In mode 0 it fires when
	 * its position equals (shootMapX, shootMapY) exactly. Other values never fire.
	 */
	public int shootType;
	public int shootTime;
	public int shootTimeNext;
	/**
	 * Checked only in the timed mode, shootType 1.
	 */
	public boolean bShootAble = true;
	public int shootMapX;
	public int shootMapY;
	/**
	 * Volley code passed to setBombs; a code with no case there fires nothing.
	 */
	public int bombType;
	/**
	 * On death, -1 drops nothing and 5 calls blastCrystal. Any other value indexes Game.propsImgs
	 * to build a Props, so it must be a valid index there.
	 */
	public int propsType;
	public int[] enemyScore= {10,10,10,10,10,10,10,10,10,10};
	public Bitmap images[];
	public float speedX, speedY;
	public byte enemyType; // 类型
	byte enemyState;
	Image enemyImg;
	boolean bInScreen; //敌机是否在屏幕中	
	boolean bLive; //敌机是否存活
	int hp; //当前血量
	int hpMax; //最大血量
	int state;
	int stateTimes;
	int shotInterval;
	int shotTime;
	int tileWidth; 
	int tileHeight; 
	public int bodyWidth; 
	public int bodyHeight; 
	public int bodyDx;
	public int bodyDy;
	public double sppedXX;
	public int sppedYY;
	private int[] path = new int[2]; 
	/**
	 * Counts draw() calls; setEnemyNature takes it modulo the animation length to pick the frame.
	 */
	int drawTime = 0;
	public FrameData framedata;
	public AnimationFile animationFile;
	public AnimationData	animationdata;
	public AnimationFrame animationframe;
	/**
	 * Body rectangle of the current frame, relative to the enemy position. setEnemyNature must set
	 * it before cycle() reads it.
	 */
	public Rectangle bobyRect;
    
	/**
	 * Only the animation, bitmaps, type, position and starting speed are set here; the other
	 * fields keep their defaults. A propsType left at 0 makes die() drop a type-0 prop unless a
	 * caller sets it to -1.
	 */
	public Enemy(byte type,AnimationFile fAnimationFile,Bitmap[] fimages,int x, int y,int speedx,int speedy) 
	{
		animationFile = fAnimationFile;
		images = fimages;
		enemyType = type;
		mapX = x;
		mapY = y;
		speedX = speedx;
		speedY=  speedy;
	}
	
	/**
	 * Uses the first animation set and picks the frame at drawTime modulo its total time. It then
	 * copies that frame's body size, and the body origin moved by the map position, into the body
	 * fields. For example, drawTime 25 with an animation time of 10 selects the frame at time 5.
	 */
	public void setEnemyNature(){
		animationdata = animationFile.getAnimationSet().elementAt(0);
		
		animationframe = animationdata.getAnimationFrameAtTime(drawTime % animationdata.getAnimationTime());
		framedata = animationframe.getFrameData();
		bobyRect = framedata.bodyRect;
		bodyWidth = bobyRect.width;
		bodyHeight = bobyRect.height;
		 bodyDx = bobyRect.x + mapX;
		 bodyDy = bobyRect.y + mapY;
	}

	public void cycle() 
	{
		// Must run first, because bobyRect is read again at the end of this method.
		setEnemyNature();
		switch (otherEnemyType) {
	    // Speed drops by 1 each call until speedY reaches -1 or below, after which it is held at
	    // -2. For example, 2, 1, 0 and then -1 becomes -2 and stays -2 on later calls.
	    case 70:
		speedY = speedY -1.0f;
		 if(speedY <= -1.0f){
       	  speedY = -2.0f;
         }
		break;
	  case 71:
			// Changes happen only on every fifth tick of the shared Tool.countTimes, and the signs
			// of (speedX, speedY) pick the step. For example, (1, 2) becomes (0, 2.4), then (-1,
			// 2.8), then the second branch gives (-1.5, 1.9).
			if (Tool.countTimes % 5 == 0) {
				if (speedX >= 0 && speedY >= 0) {
					speedX = speedX - 1.0f;
					speedY = (float) ((speedY)+0.4);
				} else if (speedX < 0 && speedY >= 0) {
					speedX = (float) ((speedX)-0.5);
					speedY = (float) ((speedY)-0.9);
				} else if (speedX < 0 && speedY < 0) {
					speedX = (float) ((speedX)+0.5);
					speedY = (float) ((speedY)-0.5);
				} else {
					speedX = speedX + 1.0f;
					speedY = (float) ((speedY)+0.4);
				}
			}
	     break;
	  case 72:
			// Same steps as case 71 with the sign of every speedX test and change reversed.
			if (Tool.countTimes % 5 == 0) {
				if (speedX <= 0 && speedY >= 0) {
					speedX = speedX + 1.0f;
					speedY = (float) ((speedY)+0.4);
				} else if (speedX > 0 && speedY >= 0) {
					speedX = (float) ((speedX)+0.5);
					speedY = (float) ((speedY)-0.9);
				} else if (speedX > 0 && speedY < 0) {
					speedX = (float) ((speedX)-0.5);
					speedY = (float) ((speedY)-0.5);
				} else {
					speedX = speedX - 1.0f;
					speedY = (float) ((speedY)+0.4);
				}
			}
		break;
	  case 73:
		// Every fifth tick speedX drops by 1. speedY grows by 1 while both speeds are non-negative
		// and shrinks by 1 otherwise, so (1, 0) goes to (0, 1), then (-1, 2), then (-2, 1).
		if(Tool.countTimes%5 == 0){
		if(speedX >= 0 && speedY >=0){
		speedX = speedX - 1.0f;
		speedY = speedY + 1.0f;
	   }
		else{
		speedX = speedX - 1.0f;
		speedY = speedY - 1.0f;
	  }
	}
		break;
	  case 74:
		// Same as case 73 with the sign of every speedX test and change reversed.
		if(Tool.countTimes%5 == 0){
		if(speedX <= 0 && speedY >=0){
		speedX = speedX + 1.0f;
		speedY = speedY + 1.0f;
	   }
		else{
		speedX = speedX + 1.0f;
		speedY = speedY - 1.0f;
	  }
	}
		 break;
	  case 77:
		// Adds 1 of upward speed every call, with no limit.
		speedY = speedY - 1.0f;
		break;
		
	}
		
		// The compound += narrows the float sum to mapX's integer type and drops the fraction. So
		// mapX 100 with speedX 0.5 stays at 100, while speedX -0.5 moves it to 99.
		mapX += speedX;
		mapY += speedY;
		
		// 检测是否有发射子弹的必要
		if (shootType == 1) {
			// shootTime counts calls and is reset to 0 by getShootTimeNext when the enemy fires.
			// With shootTimeNext 30, the enemy fires on every 31st call.
			if (bShootAble) {
				shootTime ++;
				if (shootTime > shootTimeNext) {
					getShootTimeNext();
					setBombs(bombType);
				}
			}
		} else if (shootType == 0) {
			// Both coordinates must land on the point exactly. With a speed of 3 from x 0, a
			// shootMapX of 10 is stepped over, since the path goes 9 then 12.
			if ((mapX == shootMapX) && (mapY == shootMapY)) {
				setBombs(bombType);
			}
		}
		
		   
 // Recomputed after moving so the body origin matches the new position, not the one from the start
 // of the call.
 bodyDx = bobyRect.x + mapX;
 bodyDy = bobyRect.y + mapY;
	}

	/**
	 * Draws at the map position minus the view origin, plus screenWidth and screenHeight. For
	 * example, mapX 500, viewMapX 400 and screenWidth 0 give dx 100. drawTime is advanced first,
	 * so the frame drawn moves one step per call.
	 */
	public void draw(Graphics g, int viewMapX, int viewMapY, int screenWidth,
			int screenHeight) {
		
		drawTime++;
		int dx = mapX - viewMapX;
		int dy = mapY - viewMapY;
		dx = dx + screenWidth;
		dy = dy + screenHeight;
		
	   animationFile.drawAnimationCycle(g.adCanvas, images, 0, drawTime, dx, dy, 1.0f);
		
		// Leaves the clip covering the whole UI area for whatever draws next.
		g.setClip(0, 0, Game.uiWidth, Game.uiHeight);
	}

	//	检测敌人是否在屏幕中
	public boolean isInScreen( int viewMapX, int viewMapY, int screenWidth, int screenHeight ) 
	{
		// The view is widened by 400 pixels on each side horizontally and 300 vertically. With
		// viewMapX 0 and screenWidth 480, the test spans x from -400 to 880.
		int extendSizeX = 400;
		int extendSizeY = 300;
		bInScreen = Tool.isRectIntersected(
				mapX, mapY, tileWidth, tileHeight,
				viewMapX - extendSizeX, viewMapY - extendSizeY, screenWidth + 2 * extendSizeX, screenHeight + 2 * extendSizeY );
		return bInScreen;
	}
	
	// 显示爆炸
	public void die( boolean bBlast) 
	{
		// Marks the enemy dead before any score or drop work, and this happens whatever bBlast is.
		hp = 0;
		bDead = true; 
	   // Score is added only when the stage is not 0, so enemies destroyed in stage 0 give no
	   // points.
	   if(Game.instance.getStage() != 0 && Game.instance.getStage() != 0)
		Game.score = Game.score + enemyScore[enemyType];
		
		if (propsType != -1) 
		{
		    if(propsType == 5)
			Game.instance.blastCrystal(mapX, mapY); 
		    else{
			Props props = new Props(propsType, Game.propsImgs[propsType], mapX, mapY);
			Game.addProps(props);
		    }
		}

		// Passing false removes the enemy with no explosion; score and drops still apply.
		if (bBlast) 
		{
			blast();
		}
	}
	
	/**
	 * Creates a type-0 Blast, positions it and queues it with Game.
	 */
	public void blast() 
	{
		final byte type = 0;
	    Blast blast = new Blast(type, Game.blastImgs[type], Game.BLAST_TILE_NUMS[type]);
	    
		
		// For types 0, 1, 2, 3 and 8, the blast is centred on the tile size and then shifted
		// up-left by the body size. With tileWidth 0, blast.tileWidth 64 and bodyWidth 40, x is
		// mapX - 32 - 40 = mapX - 72.
		if((enemyType == ENEMY_TYPE_00) || (enemyType == ENEMY_TYPE_01) || (enemyType == ENEMY_TYPE_02) || 
				(enemyType == ENEMY_TYPE_03) ||(enemyType == ENEMY_TYPE_08)){
		blast.setPos( mapX + ( ( tileWidth - blast.tileWidth ) >> 1 ) - bodyWidth , mapY + ( ( tileHeight - blast.tileHeight ) >> 1 ) - bodyHeight );
		
	}
		else	
			blast.setPos( mapX , mapY );
		blast.enemy = this;
		Game.addBlast( blast );
		
	}

	/**
	 * Only resets the counter; shootTimeNext is unchanged, so the firing interval stays fixed.
	 */
	public void getShootTimeNext() 
	{
		shootTime = 0;
	}

	/**
	 * Each case builds its bullets one by one, adds each to Game and overwrites Game.bomb, so
	 * afterwards Game.bomb holds the last bullet of the volley. Most bullets start at (mapX, mapY
	 * + 40). The last two constructor arguments differ per bullet as an (x, y) pair, for example
	 * -3, 6 / 0, 7 / 3, 6.
	 */
	public void setBombs(int bombID) 
	{
		switch (bombID) 
		{
		case 1:
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, -3f, 6f);     // 扇形发射
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, 0f, 7f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, 3f, 6f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			break;
		case 2:
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, -3f, 6f);     // 扇形发射
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, 0f, 7f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, 3f, 6f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			break;
		case 3:
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, -3f, 8f);     // 扇形发射
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 0f, 9f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 3f, 8f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			break;
		case 4:
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, -3f, 6f);     // 扇形发射
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 0f, 7f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 3f, 6f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			break;
		case 5:
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, -7f, 9f);     // 扇形发射
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 0f, 10f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 7f, 9f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			break;
		case 6:
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, -3f, 6f);     // 扇形发射
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, 0f, 7f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, 3f, 6f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			break;
		case 7:
			// 八方向发射
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 5f, 0f);
			// The four axis bullets start 30 pixels out from (mapX, mapY + 40) along their own
			// direction. The four diagonal ones all start at mapY + 61.
			Game.bomb.setPos(mapX+30, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, -5f, 0f);
			Game.bomb.setPos(mapX-30, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 0f, 8f);
			Game.bomb.setPos(mapX, mapY + 40+30);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 0f, -5f);
			Game.bomb.setPos(mapX, mapY + 40-30);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 5f, 5f);
			Game.bomb.setPos(mapX, mapY + 40+21);
			Game.addBomb(Game.bomb);
			// The upward diagonals use 3.5 on each axis, a magnitude of about 4.95, close to the 5
			// of the sideways shots. The downward diagonals use 5 and 5.
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 3.5f, -3.5f);
			Game.bomb.setPos(mapX, mapY + 40+21);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, -3.5f, -3.5f);
			Game.bomb.setPos(mapX, mapY + 40+21);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, -5f, 5f);
			Game.bomb.setPos(mapX, mapY + 40+21);
			Game.addBomb(Game.bomb);
			break;
		case 8:
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)0], 2, 6f, 12f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)0], 2, 12f, 6f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			break;
		case 9:
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)0], 2, -6f, 12);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)0], 2, -12f, 6f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			break;
			
			case 12:
				// 瞄准玩家飞机发射
				 path = setTarget(mapX, mapY, Game.plane.mapX, Game.plane.mapY, 3);
				createEshot(0, mapX, mapY, path[0],path[1]);
				path = setTarget(mapX, mapY, Game.plane.mapX +100, Game.plane.mapY+100, 3);
				createEshot(0, mapX, mapY, path[0],path[1]);
				break;
				
			case 13:
				Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)0], 2, 0f, 12f);   
				Game.bomb.setPos(mapX, mapY + 40);
				Game.addBomb(Game.bomb);
				break;
		case 20:
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)0], 2, -3f, 6f);     // 扇形发射
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)0], 2, 0f, 7f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)0], 2, 3f, 6f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			break;
		// Five straight-down bullets with x offsets -80, -40, 0, 40, 80 and y offsets 40, 60, 80,
		// 60, 40, so the middle one starts lowest.
		case 21:
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 0f, 7f);
			Game.bomb.setPos(mapX - 80, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 0f, 7f);
			Game.bomb.setPos(mapX - 40, mapY + 60);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 0f, 7f);
			Game.bomb.setPos(mapX + 0, mapY + 80);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 0f, 7f);
			Game.bomb.setPos(mapX + 40, mapY + 60);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 0f, 7f);
			Game.bomb.setPos(mapX + 80, mapY + 40);
			Game.addBomb(Game.bomb);
			break;
		case 51:
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, -5f, 10f);     // 扇形发射
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, 0f, 12f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, 5f, 10f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			break;
		case 52:
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, -5f, 10f);     // 扇形发射
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, 0f, 12f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, 5f, 10f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			break;
		case 53:
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, -5f, 10f);     // 扇形发射
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, 0f, 12f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, 5f, 10f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			break;
		case 54:
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, -5f, 10f);     // 扇形发射
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, 0f, 12f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)2], 2, 5f, 10f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			break;
		case 55:
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, -5f, 10f);     // 扇形发射
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 0f, 12f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 5f, 10f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			break;
		case 56:
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, -5f, 10f);     // 扇形发射
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 0f, 12f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, 5f, 10f);
			Game.bomb.setPos(mapX, mapY + 40);
			Game.addBomb(Game.bomb);
			break;
		}
	}
	
	/**
	 * Fires one bullet using bombImgs[7] at (X, Y) with speed (VX, VY).
	 */
	private void createEshot( int type, int X, int Y, int VX, int VY)
	{
	 Game.bomb = new Bomb((byte)2, (byte)0, Game.bombImgs[(byte)7], 2, VX, VY);   
		Game.bomb.setPos(X, Y);
		Game.addBomb(Game.bomb);
	}
	 
	/**
	 * The axis with the larger distance to the target gets ±4, and the other gets 4 times the
	 * distance ratio using integer division. Both are then multiplied by speed. From (0, 0) to
	 * (100, 50) at speed 3, x = 4 and y = 50*4/100 = 2, giving (12, 6). The branch order keeps
	 * every divisor non-zero. Equal distances, including start equal to target, give ±4 on both
	 * axes, positive unless the target is smaller.
	 */
	public int[] setTarget(int startX, int startY, int targetX, int targetY, int speed) {
        int x, y;
        if (Math.abs(startX - targetX) > Math.abs(startY - targetY)) {
            if (targetX < startX) {
                x = -4;
            } else {
                x = 4;
            }
            if (targetY < startY) {
                y = -(Math.abs(startY - targetY) * 4 / Math.abs(startX - targetX));
            } else {
                y = (Math.abs(startY - targetY) * 4 / Math.abs(startX - targetX));
            }
        } else if (Math.abs(startX - targetX) < Math.abs(startY - targetY)) {
            if (targetY < startY) {
                y = -4;
            } else {
                y = 4;
            }
            if (targetX < startX) {
                x = -(Math.abs(startX - targetX) * 4 / Math.abs(startY - targetY));
            } else {
                x = (Math.abs(startX - targetX) * 4 / Math.abs(startY - targetY));
            }
        } else {
            if (targetX < startX) {
                x = -4;
            } else {
                x = 4;
            }
            if (targetY < startY) {
                y = -4;
            } else {
                y = 4;
            }
        }
        int[] temp = new int[2];
        temp[ 0] = x * speed;
        temp[ 1] = y * speed;
        return temp;
    }

}
