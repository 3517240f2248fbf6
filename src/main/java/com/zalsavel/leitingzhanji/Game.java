package com.zalsavel.leitingzhanji;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.KeyEvent;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.android.game.IPayment;
import com.android.gamelib.PayActivity;
import com.android.gamelib.thirdpart.mircopayment.MircoPaymentParm;
import com.melravio.LongHuoZhanJiTurbo.R;
import com.zalsavel.common.ScrollStyledText;
import com.zalsavel.common.Tool;
import com.zalsavel.common.XFont;
import com.zalsavel.common.XTool;
import com.zalsavel.common.styledtext.Style;
import com.zalsavel.lucidanimation.AnimationFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class Game implements Runnable, IPayment {
	// 游戏状态
	public static final int STATE_MAINMENU = 3;
	public static final int STATE_PLAY = 5;
	public static final int STATE_SELECTPLANE = 15;

	public static final int FRAME_TIME = 50; // 每帧毫秒数, 约20帧每秒
	public static final int STAGE_NUM = 2; // 关卡数
	public static final int BOMB_ATTACK = 10; // 子弹伤害
	public static final int LASER_ATTACK = 2; // 激光每帧伤害
	public static final int BOSS_DEAD_TIME = 60; // boss死亡爆炸后移除的帧数
	public static final int GAMEOVER_TIME = 40; // 我机死亡后结束游戏的帧数
	public static final int WP_FIRE_TIME = 100; // 僚机开火的帧数, 之后飞向上方爆炸
	public static final int KEY_STEP = 10; // 按键每帧移动距离
	public static final int TILT = 8; // 每帧水平移动超过此值时大幅倾斜
	public static final int MAINMENU_NUM = 3; // 主菜单: 开始 声音 退出
	public static final int WING_PLANES = 3; // 每局开始时的僚机数
	public static final String ROBOT_PRODUCT_ID = "robot"; // 购买机器人的商品号
	public static final int ROBOT_PRICE = 200; // 机器人价格(分)
	public static final int ROBOT_WING_PLANES = 3; // 机器人带来的僚机数

	static final String HELP = "操作说明\n"
			+ "手指拖动或方向键移动战机, 战机自动开火。\n"
			+ "1号战机发射子弹, 2号战机发射激光, 3号战机同时发射激光和子弹。\n"
			+ "左下角的僚机按钮派出两架僚机助战, 僚机开火后飞向上方爆炸, 消灭屏幕中的敌机。\n"
			+ "右下角的按钮把敌机的子弹全部变成水晶。\n"
			+ "击毁敌机得分, 有的敌机会留下道具或水晶:\n"
			+ "火力升级, 恢复生命, 护盾, 增加僚机, 增加子弹变水晶次数。\n"
			+ "每关最后出现boss, 打倒boss进入下一关。\n"
			+ "战机被击中会损失生命, 生命为零时游戏结束。\n"
			+ "游戏中按返回键打开系统菜单, 可以继续, 重新开始本关, 查看帮助, 开关声音, 回到主菜单或退出游戏。";

	public static Game instance;
	public static int uiWidth = 480;
	public static int uiHeight = 800;
	public static int screenHeight;

	public static int score;
	public static int crystalNum;
	public static int wingPlaneNum;
	public static int bombToCrystalNum;
	public static int attackLevel;
	public static boolean bSoundOn = true;

	public static Plane plane;
	public static Bomb bomb;
	public static Image[] bombImgs = new Image[12];
	public static Image[] blastImgs = new Image[3];
	// 爆炸图块数与图块序列 (类型1用BlastAs[1]动画绘制)
	public static final int[] BLAST_TILE_NUMS = { 5, 0, 6 };
	public static final int[][] BLAST_TILEID_INDEXS = { { 0, 1, 2, 3, 4 }, null, { 0, 1, 2, 3, 4, 5, 5, 4, 3, 2, 1, 0 } };
	public static Bitmap[][] blastImg = new Bitmap[3][];
	public static Image[] propsImgs = new Image[5];
	public static Image[] Laser_imgs = new Image[3];
	public static Bitmap[] LaserAs_imgs;

	public static Vector<Laser> laserset = new Vector<Laser>();
	static Vector<Enemy> enemyset = new Vector<Enemy>();
	static Vector<Bomb> bombset = new Vector<Bomb>();
	static Vector<Blast> blastset = new Vector<Blast>();
	static Vector<Props> propsset = new Vector<Props>();
	static Vector<Crystal> crystalset = new Vector<Crystal>();
	static Vector<WingPlane> wingplaneset = new Vector<WingPlane>();
	static Vector<Meteorite> meteoriteset = new Vector<Meteorite>();

	public int state;
	public boolean prebSoundon;
	public int systemSelect;
	public String preAssets = "480x800";
	public boolean bPlaneIn;
	public boolean bossIsChange;
	public Image bossHpImg2;
	public AnimationFile[] planeAs = new AnimationFile[3];
	public Bitmap[] images1, images2, images3;
	public AnimationFile[] BlastAs = new AnimationFile[3];
	public AnimationFile LaserAs;
	public SoundPool sp;
	public HashMap<Integer, Integer> soundPoolMap;
	// 选机界面(state 15)中子弹的显示范围
	public Image transparentBg;
	public int transparentBgtop1X, transparentBgtopY;

	MIDlet midlet;
	GameView gameView;
	GameUI gameUI;
	private volatile Thread thread;
	boolean bPause; // 游戏中打开了系统菜单
	ScrollStyledText help; // 显示中的帮助
	XFont helpFont = new XFont(Font.getDefaultFont());
	Style helpStyle = new Style();
	private boolean bBuyRobot;

	AnimationFile[] enemyAs = new AnimationFile[10];
	Bitmap[][] enemyImgs = new Bitmap[10][];
	Image crystalImg, wingPlaneImg, bgImg;

	int stage;
	int stageTime;
	Vector<int[]> waves = new Vector<int[]>(); // 每行: 帧 类型 x y speedX speedY 移动 射击 射击间隔 射击点x y 子弹 道具 hp
	int waveIndex;
	int bossTime, bossType;
	boolean bossChange;
	Boss boss;
	int bossDeadTime;
	int gameOverTime;

	private boolean bWPBlast;
	private int wpBlastTime;
	int wpTime;

	private boolean bDrag;
	private int dragDX, dragDY;
	private int keyX, keyY;
	private int planeLastX;

	public Game(MIDlet midlet, GameView gameView) {
		instance = this;
		this.midlet = midlet;
		this.gameView = gameView;
		uiWidth = 480;
		uiHeight = 800;

		for (int i = 0; i < bombImgs.length; i++) {
			bombImgs[i] = loadResImage("/bomb" + i + ".png");
		}
		blastImgs[0] = loadResImage("/blast0.png");
		blastImgs[2] = loadResImage("/blast2.png");
		for (int i = 1; i < 3; i++) {
			BlastAs[i] = loadAnimation("blastas" + i + ".am");
			blastImg[i] = getImages(BlastAs[i]);
		}
		for (int i = 0; i < propsImgs.length; i++) {
			propsImgs[i] = loadResImage("/props" + i + ".png");
		}
		for (int i = 0; i < 3; i++) {
			Laser_imgs[i] = loadResImage("/laser" + (i + 2) + ".png");
			planeAs[i] = loadAnimation("plane" + i + ".am");
		}
		images1 = getImages(planeAs[0]);
		images2 = getImages(planeAs[1]);
		images3 = getImages(planeAs[2]);
		LaserAs = loadAnimation("laseras.am");
		LaserAs_imgs = getImages(LaserAs);
		for (int i = 0; i < enemyAs.length; i++) {
			enemyAs[i] = loadAnimation("enemy" + i + ".am");
			enemyImgs[i] = getImages(enemyAs[i]);
		}
		crystalImg = loadResImage("/crystal.png");
		wingPlaneImg = loadResImage("/wingplane.png");
		bossHpImg2 = loadResImage(preAssets + "/bosshp2.png");

		sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
		soundPoolMap.put(1, sp.load(midlet, R.raw.b0, 1)); // 我机、僚机爆炸
		soundPoolMap.put(2, sp.load(midlet, R.raw.b1, 1)); // boss爆炸

		gameUI = new GameUI();
		gameUI.loadSystemMenuUI();
		transparentBg = loadResImage(preAssets + "/transparentbg.png");
		transparentBgtop1X = (uiWidth - transparentBg.getWidth()) / 2;
		transparentBgtopY = uiHeight * 100 / 800;
		helpStyle.color = 0xFFFFFF;

		state = STATE_MAINMENU;
	}

	/** An image of the assets: "dir/x.png", "x.png" and J2ME's "/x.png" all name one under assets/. */
	public static Image loadResImage(String name) {
		return new Image(XTool.createImage(name.startsWith("/") ? name.substring(1) : name));
	}

	static AnimationFile loadAnimation(String name) {
		AnimationFile af = new AnimationFile();
		af.load(name);
		return af;
	}

	// 动画文件中记录的各图片
	static Bitmap[] getImages(AnimationFile af) {
		Bitmap[] images = new Bitmap[af.getImageFileSet().size()];
		for (int i = 0; i < images.length; i++) {
			images[i] = loadResImage(af.getImageRectFile(i).filePath).getBitmap();
		}
		return images;
	}

	public static void addBlast(Blast blast) {
		blastset.addElement(blast);
	}

	public static void addBomb(Bomb bomb) {
		bombset.addElement(bomb);
	}

	public static void addLaser(Laser laser) {
		laserset.addElement(laser);
	}

	public static void addProps(Props props) {
		propsset.addElement(props);
	}

	void startGame(int planeID) {
		score = 0;
		crystalNum = 0;
		wingPlaneNum = WING_PLANES + (bBuyRobot ? ROBOT_WING_PLANES : 0);
		bombToCrystalNum = 3;
		attackLevel = 2;
		plane = new Plane(planeID);
		plane.setPlaneAs();
		startStage(1);
		state = STATE_PLAY;
		bPause = false;
	}

	// 选机界面中换成id号飞机, 它在transparentBg中开火
	void selectPlane(int id) {
		plane = new Plane(id);
		plane.setPlaneAs();
		plane.initPos(uiWidth / 2, transparentBgtopY + transparentBg.getHeight() - 80);
		bPlaneIn = true;
		attackLevel = 2;
		bombset.removeAllElements();
		laserset.removeAllElements();
		state = STATE_SELECTPLANE;
	}

	void startStage(int n) {
		stage = n;
		stageTime = 0;
		enemyset.removeAllElements();
		bombset.removeAllElements();
		blastset.removeAllElements();
		propsset.removeAllElements();
		crystalset.removeAllElements();
		wingplaneset.removeAllElements();
		laserset.removeAllElements();
		meteoriteset.removeAllElements();
		boss = null;
		bossDeadTime = 0;
		gameOverTime = 0;
		bWPBlast = false;
		wpBlastTime = 0;
		bgImg = loadResImage("/bg" + n + ".png");
		loadStage("/stage" + n + ".txt");
		// 我机从屏幕下方飞入
		plane.initPos(uiWidth / 2, uiHeight + 100);
		planeLastX = plane.mapX;
		bPlaneIn = false;
		bDrag = false;
	}

	private void loadStage(String name) {
		waves.removeAllElements();
		waveIndex = 0;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(Tool.getResourceAsStream(name)));
			String line;
			while ((line = in.readLine()) != null) {
				String[] f = line.trim().split("\\s+");
				if (f[0].length() == 0 || f[0].startsWith("#")) {
					continue;
				}
				if (f[1].equals("boss")) {
					bossTime = Integer.parseInt(f[0]);
					bossType = Integer.parseInt(f[2]);
					bossChange = f[3].equals("1");
				} else {
					int[] wave = new int[f.length];
					for (int i = 0; i < f.length; i++) {
						wave[i] = Integer.parseInt(f[i]);
					}
					waves.addElement(wave);
				}
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void start() {
		thread = new Thread(this);
		thread.start();
	}

	/** Ends the frame thread after the frame it is in. */
	public void stop() {
		Thread t = thread;
		thread = null;
		try {
			if (t != null) {
				t.join();
			}
		} catch (InterruptedException e) {
		}
	}

	public void run() {
		while (thread == Thread.currentThread()) {
			long t = System.currentTimeMillis();
			frame();
			long d = FRAME_TIME - (System.currentTimeMillis() - t);
			if (d > 0) {
				try {
					Thread.sleep(d);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	synchronized void frame() {
		if (help != null) {
			help.cycle();
		} else if (state != STATE_PLAY || !bPause) {
			Tool.countTimes++;
			cycle();
		}
		gameView.repaint();
	}

	public void setGameView(GameView gameView) {
		this.gameView = gameView;
	}

	private void cycle() {
		if (state == STATE_SELECTPLANE) {
			plane.cycle();
			plane.setBombs(attackLevel);
			cycle(laserset);
			cycle(bombset);
			removeDead();
			return;
		}
		if (state != STATE_PLAY) {
			return;
		}
		stageTime++;
		addEnemies();
		addMeteorites();
		cyclePlane();
		cycle(meteoriteset);
		cycle(enemyset);
		cycle(wingplaneset);
		cycle(laserset);
		cycle(bombset);
		cycle(propsset);
		cycle(crystalset);
		if (boss != null) {
			boss.cycle();
		}
		checkCollision();
		cycleWingPlanes();
		// 爆炸在第一次绘制前推进(blastTime从-1开始)
		cycle(blastset);
		removeDead();

		if (plane.bDead) {
			for (int i = 0; i < laserset.size(); i++) {
				laserset.elementAt(i).die();
			}
			if (++gameOverTime >= GAMEOVER_TIME) {
				state = STATE_MAINMENU;
			}
		} else if (boss != null && boss.bDead && ++bossDeadTime >= BOSS_DEAD_TIME) {
			if (stage < STAGE_NUM) {
				startStage(stage + 1);
			} else {
				state = STATE_MAINMENU;
			}
		}
	}

	private static void cycle(Vector<? extends MapElement> set) {
		for (int i = 0; i < set.size(); i++) {
			set.elementAt(i).cycle();
		}
	}

	// 按关卡数据出现敌机, 关卡最后出现boss
	private void addEnemies() {
		while (waveIndex < waves.size() && waves.elementAt(waveIndex)[0] <= stageTime) {
			int[] w = waves.elementAt(waveIndex++);
			Enemy enemy = new Enemy((byte) w[1], enemyAs[w[1]], enemyImgs[w[1]], w[2], w[3], w[4], w[5]);
			enemy.otherEnemyType = w[6];
			enemy.shootType = w[7];
			enemy.shootTimeNext = w[8];
			enemy.shootMapX = w[9];
			enemy.shootMapY = w[10];
			enemy.bombType = w[11];
			enemy.propsType = w[12];
			enemy.hp = enemy.hpMax = w[13];
			enemyset.addElement(enemy);
		}
		if (boss == null && stageTime == bossTime) {
			boss = new Boss(bossType, loadAnimation("boss" + bossType + ".am"), bossChange);
		}
	}

	// 云和陨石只出现在Meteorite支持的关卡
	private void addMeteorites() {
		switch (stage) {
		case 0:
		case 1:
		case 2:
		case 7:
		case 11:
			if (stageTime % 80 == 1) {
				meteoriteset.addElement(new Meteorite(Tool.getNextRnd(0, 2), (byte) stage));
			}
			if (stageTime % 150 == 1) {
				meteoriteset.addElement(new Meteorite(Tool.getNextRnd(0, 2)));
			}
			break;
		}
	}

	private void cyclePlane() {
		if (!bPlaneIn) {
			plane.mapY -= 10;
			if (plane.mapY <= uiHeight * 650 / 800) {
				bPlaneIn = true;
			}
		} else if (!plane.bDead) {
			movePlane(plane.mapX + keyX * KEY_STEP, plane.mapY + keyY * KEY_STEP);
		}
		// 按水平移动倾斜
		int dx = plane.mapX - planeLastX;
		planeLastX = plane.mapX;
		plane.setbLeft(dx < -TILT);
		plane.setbRight(dx > TILT);
		plane.setbLittleLeft(dx < 0 && dx >= -TILT);
		plane.setbLittleRight(dx > 0 && dx <= TILT);
		if (!plane.bDead) {
			plane.cycle();
			plane.setBombs(attackLevel);
		}
	}

	private void movePlane(int x, int y) {
		plane.mapX = Math.max(0, Math.min(uiWidth, x));
		plane.mapY = Math.max(0, Math.min(uiHeight, y));
	}

	private void checkCollision() {
		for (int i = 0; i < bombset.size(); i++) {
			Bomb b = bombset.elementAt(i);
			if (b.aimType == Bomb.AIM_PLAYER) {
				for (int j = 0; j < enemyset.size() && !b.bDead; j++) {
					Enemy enemy = enemyset.elementAt(j);
					if (!enemy.bDead && b.isAttackEnemy(enemy)) {
						b.bDead = true;
						hitEnemy(enemy, BOMB_ATTACK);
					}
				}
				if (!b.bDead && boss != null && !boss.bDead && b.isAttackBoss(boss)) {
					b.bDead = true;
					hitBoss(BOMB_ATTACK);
				}
			} else if (!b.bDead) {
				if (!plane.bDead && b.isAttackPlane(plane)) {
					b.bDead = true;
					hitPlane();
				}
				for (int j = 0; j < wingplaneset.size() && !b.bDead; j++) {
					WingPlane wp = wingplaneset.elementAt(j);
					if (!wp.bDead && !wp.isUnbeatable() && b.isAttackWingPlane(wp)) {
						b.bDead = true;
						if (--wp.hp <= 0) {
							wp.die();
						}
					}
				}
			}
		}
		// 激光: 打中的敌机挡住激光
		for (int i = 0; i < laserset.size(); i++) {
			Laser laser = laserset.elementAt(i);
			int bottom = Integer.MIN_VALUE;
			for (int j = 0; j < enemyset.size(); j++) {
				Enemy enemy = enemyset.elementAt(j);
				if (!enemy.bDead && laser.isAttackEnemy(enemy)) {
					hitEnemy(enemy, LASER_ATTACK);
					bottom = Math.max(bottom, enemy.bodyDy + enemy.bodyHeight);
				}
			}
			if (boss != null && !boss.bDead && !bossIsChange && laser.isAttackBoss(boss)) {
				hitBoss(LASER_ATTACK);
				bottom = Math.max(bottom, boss.bodyDy + boss.bodyHeight);
			}
			if (bottom != Integer.MIN_VALUE) {
				laser.fheightAttacked = plane.mapY - bottom;
				laser.changeState(Laser.STATE_ATTACKED);
				laser.isChange = 2;
			} else if (laser.state == Laser.STATE_ATTACKED) {
				laser.isChange = 1;
			}
		}
		if (plane.bDead) {
			return;
		}
		for (int i = 0; i < enemyset.size(); i++) {
			Enemy enemy = enemyset.elementAt(i);
			if (!enemy.bDead && plane.isAttackEnemy(enemy)) {
				enemy.die(true);
				hitPlane();
			}
		}
		if (boss != null && !boss.bDead && plane.isAttackBoss(boss)) {
			hitPlane();
		}
		for (int i = 0; i < propsset.size(); i++) {
			Props props = propsset.elementAt(i);
			if (!props.bDead && props.isAttackPlane(plane)) {
				props.bDead = true;
				getProps(props.propsType);
			}
		}
		for (int i = 0; i < crystalset.size(); i++) {
			Crystal crystal = crystalset.elementAt(i);
			if (!crystal.bDead && !crystal.isbBlastCrystal() && crystal.isAttackPlane(plane)) {
				crystal.bDead = true;
				crystalNum++;
			}
		}
	}

	private void hitEnemy(Enemy enemy, int attack) {
		enemy.hp -= attack;
		if (enemy.hp <= 0) {
			enemy.die(true);
		}
	}

	// 变身的boss分两波血量, 变身中不受伤害
	private void hitBoss(int attack) {
		if (!boss.beChange) {
			boss.hp -= attack;
		} else if (boss.bossState == Boss.STATEBOSS_0) {
			boss.hp1 -= attack;
		} else if (boss.bossState == Boss.STATEBOSS_2) {
			boss.hp2 -= attack;
		}
	}

	// 护盾和碰撞后闪烁期间不受伤害
	private void hitPlane() {
		if (plane.isUnbeatable() || plane.isCollision()) {
			return;
		}
		if (--plane.hp <= 0) {
			plane.die();
		} else {
			plane.setCollision(true);
		}
	}

	private void getProps(int propsType) {
		switch (propsType) {
		case Props.PROPS_TYPE_00: // 火力升级, 激光按新等级重建
			if (attackLevel < 4) {
				attackLevel++;
				for (int i = 0; i < laserset.size(); i++) {
					laserset.elementAt(i).die();
				}
			}
			break;
		case Props.PROPS_TYPE_01:
			if (plane.hp < plane.hpMax) {
				plane.hp++;
			}
			break;
		case Props.PROPS_TYPE_02:
			plane.setUnbeatable(true);
			plane.setUnbeatableCount(0);
			break;
		case Props.PROPS_TYPE_03:
			wingPlaneNum++;
			break;
		case Props.PROPS_TYPE_04:
			bombToCrystalNum++;
			break;
		}
	}

	// 僚机: 开火一段时间后飞向上方, 爆炸时白屏并消灭屏幕中的敌机
	private void cycleWingPlanes() {
		if (wingplaneset.isEmpty()) {
			return;
		}
		if (++wpTime == WP_FIRE_TIME) {
			for (int i = 0; i < wingplaneset.size(); i++) {
				wingplaneset.elementAt(i).setMapYY(-100);
			}
		}
		if (bWPBlast && ++wpBlastTime == 5) {
			Blast blast = new Blast(Blast.BLAST_2, blastImgs[Blast.BLAST_2], BLAST_TILE_NUMS[Blast.BLAST_2], true);
			blast.setPos(uiWidth / 2, uiHeight * 350 / 800);
			addBlast(blast);
			for (int i = 0; i < enemyset.size(); i++) {
				Enemy enemy = enemyset.elementAt(i);
				if (!enemy.bDead && Tool.isRectIntersected(enemy.bodyDx, enemy.bodyDy, enemy.bodyWidth, enemy.bodyHeight, 0, 0, uiWidth, uiHeight)) {
					enemy.die(true);
				}
			}
		}
		if (wpBlastTime >= 10) {
			for (int i = 0; i < wingplaneset.size(); i++) {
				wingplaneset.elementAt(i).bDead = true;
			}
			bWPBlast = false;
			wpBlastTime = 0;
		}
	}

	private void removeDead() {
		for (int i = bombset.size() - 1; i >= 0; i--) {
			Bomb b = bombset.elementAt(i);
			if (b.bDead || !b.isInScreen(0, 0, uiWidth, uiHeight)) {
				bombset.removeElementAt(i);
			}
		}
		for (int i = enemyset.size() - 1; i >= 0; i--) {
			Enemy enemy = enemyset.elementAt(i);
			if (enemy.bDead || !enemy.isInScreen(0, 0, uiWidth, uiHeight)) {
				enemyset.removeElementAt(i);
			}
		}
		for (int i = meteoriteset.size() - 1; i >= 0; i--) {
			if (meteoriteset.elementAt(i).mapY > uiHeight) {
				meteoriteset.removeElementAt(i);
			}
		}
		removeDead(blastset);
		removeDead(propsset);
		removeDead(crystalset);
		removeDead(wingplaneset);
		removeDead(laserset);
	}

	private static void removeDead(Vector<? extends MapElement> set) {
		for (int i = set.size() - 1; i >= 0; i--) {
			if (set.elementAt(i).bDead) {
				set.removeElementAt(i);
			}
		}
	}

	public void paint(Graphics g) {
		g.adCanvas.drawColor(Color.BLACK);
		g.setClip(0, 0, uiWidth, uiHeight);
		if (state == STATE_MAINMENU) {
			for (int i = 0; i < MAINMENU_NUM; i++) {
				drawButton(g, i == systemSelect, gameUI.uiImg[i == 1 && !bSoundOn ? 2 : i == 2 ? 3 : i], menuX(), menuY(i));
			}
			return;
		}
		if (state == STATE_SELECTPLANE) {
			Tool.drawImage(g, transparentBg, transparentBgtop1X, transparentBgtopY, 0);
			g.setClip(transparentBgtop1X, transparentBgtopY, transparentBg.getWidth(), transparentBg.getHeight());
			draw(g, laserset);
			g.setClip(0, 0, uiWidth, uiHeight);
			draw(g, bombset);
			plane.draw(g, 0, 0, 0, 0);
			for (int i = 0; i < 3; i++) {
				Tool.drawImage(g, gameUI.uiImg[4 + i], tabX(i), tabY(), 0);
				if (i != plane.planeID) {
					Tool.fillAlphaRect(g, 0x80000000, tabX(i), tabY(), gameUI.uiImg[4].getWidth(), gameUI.uiImg[4].getHeight());
				}
			}
			if (!bBuyRobot) {
				drawButton(g, false, gameUI.shopGround, (uiWidth - gameUI.systemMenuDark.getWidth()) / 2, buyY());
			}
			drawButton(g, true, gameUI.uiImg[7], (uiWidth - gameUI.systemMenuBright.getWidth()) / 2, confirmY());
			return;
		}
		// 卷动的关卡背景
		int y = stageTime * 2 % bgImg.getHeight();
		Tool.drawImage(g, bgImg, 0, y - bgImg.getHeight(), 0);
		Tool.drawImage(g, bgImg, 0, y, 0);
		draw(g, meteoriteset);
		draw(g, enemyset);
		if (boss != null) {
			boss.draw(g, 0, 0, 0, 0);
		}
		draw(g, wingplaneset);
		draw(g, laserset);
		draw(g, propsset);
		draw(g, crystalset);
		draw(g, bombset);
		plane.draw(g, 0, 0, 0, 0);
		draw(g, blastset);
		gameUI.drawGameUITop(g);
		gameUI.drawGameUIBottem(g);
		if (help != null) {
			Tool.fillAlphaRect(g, 0xc2000000, 0, 0, uiWidth, uiHeight);
			help.draw(g, 40, 100);
		} else if (bPause) {
			for (int i = 0; i < GameUI.menuSelectNum; i++) {
				gameUI.bSystemMenu[i] = i == systemSelect;
			}
			if (uiWidth == 320) {
				gameUI.drawSystemMenuUI320(g);
			} else {
				gameUI.drawSystemMenuUI(g);
			}
		}
	}

	// 主菜单按钮: 亮或暗的底, 字样居中
	private void drawButton(Graphics g, boolean bright, Image img, int x, int y) {
		Image bak = bright ? gameUI.systemMenuBright : gameUI.systemMenuDark;
		Tool.drawImage(g, bak, x, y, 0);
		Tool.drawImage(g, img, x + (bak.getWidth() - img.getWidth()) / 2, y + (bak.getHeight() - img.getHeight()) / 2, 0);
	}

	// 主菜单与系统菜单各项的位置(系统菜单同GameUI.drawSystemMenuUI/drawSystemMenuUI320)
	private int menuX() {
		int w = gameUI.systemMenuDark.getWidth();
		return state == STATE_MAINMENU ? (uiWidth - w) / 2 : uiWidth == 320 ? 52 : uiWidth / 2 - w / 2 + 4;
	}

	private int menuY(int i) {
		int h = gameUI.systemMenuDark.getHeight();
		return state == STATE_MAINMENU ? uiHeight * 300 / 800 + i * (h + 30) : uiWidth == 320 ? 60 + i * 60 : uiHeight / 2 - (h + 13) * 3 + i * (h + 13);
	}

	// 选机界面的三个飞机标签在transparentBg下方, 确定按钮在屏幕底部
	private int tabX(int i) {
		return (uiWidth - gameUI.uiImg[4].getWidth()) / 2 + (i - 1) * uiWidth * 150 / 480;
	}

	private int tabY() {
		return transparentBgtopY + transparentBg.getHeight() + 30;
	}

	// 飞机标签与确定按钮之间的购买机器人按钮
	private int buyY() {
		return (tabY() + gameUI.uiImg[4].getHeight() + confirmY() - gameUI.systemMenuDark.getHeight()) / 2;
	}

	private int confirmY() {
		return uiHeight - gameUI.systemMenuBright.getHeight() - 10;
	}

	// 当前菜单的项数, 不在菜单中为0
	private int menuNum() {
		return state == STATE_MAINMENU ? MAINMENU_NUM : state == STATE_PLAY && bPause ? GameUI.menuSelectNum : 0;
	}

	private void pickMenu(int i) {
		systemSelect = i;
		if (state == STATE_MAINMENU) {
			switch (i) {
			case 0:
				selectPlane(0);
				break;
			case 1:
				bSoundOn = !bSoundOn;
				break;
			case 2:
				exit();
				break;
			}
			return;
		}
		switch (i) {
		case 0: // 继续
			bPause = false;
			break;
		case 1: // 重新开始本关
			plane = new Plane(plane.planeID);
			plane.setPlaneAs();
			startStage(stage);
			bPause = false;
			break;
		case 2: // 帮助, 卷动到结尾
			help = new ScrollStyledText(HELP, uiWidth - 80, helpFont, helpStyle, (byte) 1);
			help.setScrollParam(uiHeight - 200, helpFont.getHeight() + 8, 2);
			help.setEndType(ScrollStyledText.END_TYPE_BOTTOM);
			break;
		case 3:
			bSoundOn = !bSoundOn;
			break;
		case 4:
			state = STATE_MAINMENU;
			systemSelect = 0;
			break;
		case 5:
			exit();
			break;
		}
	}

	// 退出确认期间不放声音, 取消时GameExitHandler回到主菜单并恢复声音设置
	private void exit() {
		prebSoundon = bSoundOn;
		bSoundOn = false;
		GameInterface.exit(midlet, new GameExitHandler(this));
	}

	private static void draw(Graphics g, Vector<? extends MapElement> set) {
		for (int i = 0; i < set.size(); i++) {
			set.elementAt(i).draw(g, 0, 0, 0, 0);
		}
	}

	public synchronized void keyPressed(int keyCode) {
		int n = menuNum();
		if (help != null) {
			help = null;
			return;
		}
		if (n > 0) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				systemSelect = (systemSelect + n - 1) % n;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				systemSelect = (systemSelect + 1) % n;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				pickMenu(systemSelect);
				break;
			case KeyEvent.KEYCODE_BACK:
				bPause = false;
				break;
			}
			return;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			hideNotify();
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			keyX = -1;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			keyX = 1;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			keyY = -1;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			keyY = 1;
			break;
		}
	}

	public synchronized void keyReleased(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			keyX = 0;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			keyY = 0;
			break;
		}
	}

	public synchronized void pointerPressed(float x, float y) {
		if (help != null) {
			help = null;
			return;
		}
		int n = menuNum();
		if (n > 0) {
			for (int i = 0; i < n; i++) {
				if (Tool.isPointInRect(x, y, menuX(), menuY(i), gameUI.systemMenuDark.getWidth(), gameUI.systemMenuDark.getHeight())) {
					pickMenu(i);
					break;
				}
			}
			return;
		}
		if (state == STATE_SELECTPLANE) {
			for (int i = 0; i < 3; i++) {
				if (Tool.isPointInRect(x, y, tabX(i), tabY(), gameUI.uiImg[4].getWidth(), gameUI.uiImg[4].getHeight())) {
					selectPlane(i);
				}
			}
			if (Tool.isPointInRect(x, y, (uiWidth - gameUI.systemMenuBright.getWidth()) / 2, confirmY(), gameUI.systemMenuBright.getWidth(), gameUI.systemMenuBright.getHeight())) {
				startGame(plane.planeID);
			} else if (!bBuyRobot && Tool.isPointInRect(x, y, (uiWidth - gameUI.systemMenuDark.getWidth()) / 2, buyY(), gameUI.systemMenuDark.getWidth(), gameUI.systemMenuDark.getHeight())) {
				buyRobot();
			}
			return;
		}
		if (gameUI.isPointInWPRect(x, y)) {
			// Bingo: 派出僚机
			if (wingPlaneNum > 0 && wingplaneset.isEmpty()) {
				wingPlaneNum--;
				wpTime = 0;
				bWPBlast = false;
				wpBlastTime = 0;
				wingplaneset.addElement(new WingPlane((byte) 0, 120, 600, wingPlaneImg));
				wingplaneset.addElement(new WingPlane((byte) 0, 360, 600, wingPlaneImg));
			}
		} else if (gameUI.isPointInBCRect(x, y)) {
			// 子弹变水晶
			if (bombToCrystalNum > 0) {
				bombToCrystalNum--;
				for (int i = 0; i < bombset.size(); i++) {
					Bomb b = bombset.elementAt(i);
					if (b.aimType != Bomb.AIM_PLAYER && !b.bDead) {
						b.bDead = true;
						blastCrystal(b.mapX, b.mapY);
					}
				}
			}
		} else if (bPlaneIn) {
			bDrag = true;
			dragDX = plane.mapX - (int) x;
			dragDY = plane.mapY - (int) y;
		}
	}

	public synchronized void pointerReleased(float x, float y) {
		bDrag = false;
	}

	// 我机跟随拖动
	public synchronized void pointerDragged(float x, float y) {
		if (bDrag && !plane.bDead) {
			movePlane((int) x + dragDX, (int) y + dragDY);
		}
	}

	// 游戏中切到后台或按返回键时打开系统菜单
	public synchronized void hideNotify() {
		if (state == STATE_PLAY && !bPause) {
			bPause = true;
			systemSelect = 0;
			bDrag = false;
		}
	}

	// 在(x, y)炸出一颗水晶, 炸开后才飞向我机被吃到
	public void blastCrystal(int x, int y) {
		Crystal crystal = new Crystal(crystalImg);
		crystal.setPos(x, y);
		crystal.setbBlastCrystal(true);
		crystalset.addElement(crystal);
	}

	public int getStage() {
		return stage;
	}

	public int getWpBlastTime() {
		return wpBlastTime;
	}

	public void setbWPBlast(boolean bWPBlast) {
		this.bWPBlast = bWPBlast;
	}

	public boolean isbBuyRobot() {
		return bBuyRobot;
	}

	// 购买机器人: 由gamelib的PayActivity申请订单并支付, 结果回到onPayEnd
	void buyRobot() {
		MircoPaymentParm parm = new MircoPaymentParm();
		parm.setProductId(ROBOT_PRODUCT_ID);
		parm.setProductQuantity(1);
		parm.setRequestPayAmount(ROBOT_PRICE);
		PayActivity.setPayParms(parm, this);
		midlet.startActivity(new Intent(midlet, PayActivity.class));
	}

	@Override
	public synchronized void onPayEnd(boolean isSuccess) {
		if (isSuccess) {
			bBuyRobot = true;
			wingPlaneNum += ROBOT_WING_PLANES;
		}
	}
}
