/*
 * Models one boss enemy. The constructor picks health, sprite sheets, a waypoint path (walk) and
 * an attack script (fireTable with firePosition) from the boss type, and cycle() runs once per
 * tick to refresh body metrics, move along the path, run the attack script and advance the phase
 * logic. Movement and firing each read small data tables one step at a time and keep their place
 * across ticks in walkIndex/walkCount and fireIndex/BossAttackFlag. A boss built with beChange
 * goes through a normal phase, a transformation and a second phase, and the global
 * Game.instance.bossIsChange flag it sets pauses firing and hides the health bar during the
 * transformation. draw() renders animation layers chosen by bossState plus the health bar, and
 * once health runs out die() and blast() play a timed explosion sequence that stops drawing after
 * 40 ticks.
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

/** <p/>
 * The class of boss. <p/>
 */
public class Boss extends MapElement {
    /**
     * Values for bossState: 0 is the first phase, 1 the transformation and 2 the second phase.
     * draw() also uses them directly as animation indices 0, 1 and 2 of the state layer.
     */
    public static final byte STATEBOSS_0 = 0;
    public static final byte STATEBOSS_1 = 1;
    public static final byte STATEBOSS_2 = 2;
    public static final byte STATEAm_0 = 0;
    public static final byte STATEAm_1 = 1;
    public static final byte STATEAm_2 = 2;

    /**
     * Length of animation set entry 1, filled by setBossNature(). cycle() compares the tick
     * counter count against it to decide when the transformation state ends.
     */
    public int animationTime;
    public AnimationData animationdata;
    public AnimationFrame animationframe;
    /**
     * Body rectangle of frame 0 of animation set entry 0, refreshed on every tick by
     * setBossNature() before any scaling.
     */
    public Rectangle bobyRect;
    Image[] body;
    public int bodyDx;
    public int bodyDy;
    public int bodyHeight;
    public int bodyWidth;
    int bossID;
    int centerX;
    int centerY;
    /**
     * Ticks spent in the current phase. It is incremented at the start of every two-phase cycle()
     * and reset to 0 when the transformation begins.
     */
    int count;
    public int dX;
    public int dY;
    /**
     * Animation clock passed to drawAnimationCycle. It counts every tick, even after death, and is
     * reset to 0 at each phase change so that phase's animation starts from its first frame.
     */
    int drawTime;
    public FrameData framedata;
    public boolean isChange;
    public int rectHeight;
    public int rectWidth;
    int shootTime;

    public AnimationFile bossAn = new AnimationFile();
    /**
     * Starts at -1 because fire() increments it before use, so the first tick of each command sees
     * counter 0. It is reset to -1 whenever a command reports completion.
     */
    private int BossAttackFlag = -1; //用来控制生成子弹

    public int hp; //boss的总血量
    public int hp1; //boss的分波血量------上半血量
    public int hp2; //boss的分波血量------下半血量
    public int hpMax1; //上半血量最大值
    public int hpMax2; //下半血量最大值
    public int hpMax; //boss的总血量最大值
    int sizeX;
    int sizeY;
    /**
     * Boss 11 gets a third bitmap. The whole array goes to bossAn.drawAnimationCycle, which picks
     * the sheets it needs.
     */
    public Bitmap[] images; //Boss图片 0，Boss特效图片 1
    /**
     * Index into Game.bombImgs. Each fire mode sets it just before its createEshot calls, so it
     * decides the sprite of every bullet created afterwards.
     */
    private int bombType;

    int mapInitX;
    int mapInitY;

    int shootTimeNext; //boss发射子弹的时间点，通过得到一个随机数产生

    /**
     * Wraps back to 0 after the last fireTable row, so the attack script loops for as long as the
     * boss fires.
     */
    int fireIndex = 0; //开火命令表索引
    int speedX;
    int speedY;
    int speedXX;

    /**
     * Boss type from the constructor. It selects stats, tables and images, and later chooses the
     * draw layers (7 and 8), the firing rate (1) and the laser mode (3).
     */
    byte whichBoss;
    public boolean beChange; //boss是否变身
    public int drawHpid;
    Image bossHpImg0;
    Image bossHpImg1;
    /**
     * Explosion step counter advanced by blast(). It cycles 1 to 25, and cycle() sets it to -1
     * after the 40th death tick, which stops both blast() and drawing.
     */
    private int blastTime;
    /**
     * Number of ticks since death, counted in cycle(). Reaching 40 ends the explosion sequence.
     */
    private int blastLastTime;
    public byte bossState;

    /**
     * Current step in the active walk table. It wraps modulo the table length, so paths loop.
     */
    byte walkIndex = 0;
    /**
     * Ticks spent on the current {-999, n} wait step, reset to 0 when the wait ends.
     */
    byte walkCount = 0; //点重复计数器
    boolean alive = false;
    /**
     * Becomes true only in move(), on the same call that switches a known boss type to path stage
     * 2.
     */
    boolean canbeDamage = false; //boss是否可以受到伤害

    boolean isDamage = false;

    int BossBombFlag = 0;
    /**
     * 0 slides the boss down into view, 1 follows walk[0] and 2 follows walk[1].
     */
    byte bossMoveLevel = 0; //boss的移动状态记录
    private int bossCount = 0;

    /**
     * 33 points around a circle of radius about 10, starting and ending at (10, 0). Indices 0 to
     * 16 have Y ≤ 0 and indices 16 to 32 have Y ≥ 0, passing (0, 10) at index 24. Fire modes scale
     * these points into bullet velocities and often use only the upper index range.
     */
    private final byte[] CIRCLEX = {
            10, 10, 9, 8, 7, 6, 3, 2, 0, -2, -3, -6, -7, -8, -9, -10,
            -10, -10, -9, -8, -7, -6, -3, -2, 0, 2, 3, 6, 7, 8, 9, 10, 10
    };
    /**
     * Y partner of CIRCLEX with the same length, which index arithmetic in fire modes 3, 6, 7, 8,
     * 10, 12 and 13 relies on.
     */
    private final byte[] CIRCLEY = {
            0, -2, -3, -6, -7, -8, -9, -10, -10, -10, -9, -8, -7, -6, -3, -2,
            0, 2, 3, 6, 7, 8, 9, 10, 10, 10, 9, 8, 7, 6, 3, 2, 0};

    /**
     * Holds the last velocity vector from setTarget(). Both move(step) and fire mode 14 reuse it,
     * and each overwrites it before reading.
     */
    private int[] path = new int[2];
    /**
     * Scale applied to body metrics and animation drawing: 0.7 on a 480-pixel-high UI, 1.0
     * otherwise.
     */
    float zoom;

    /**
     * BossType must be 1, 3, 4, 7, 8 or 11 to receive stats, images, walk, firePosition and
     * fireTable. Any other value leaves those unset, while cycle() still indexes fireTable and
     * walk. bossAnInit replaces the default AnimationFile only for those types.
     */
    public Boss(int BossType, AnimationFile bossAnInit, boolean beChanged) {
        if (Game.uiHeight == 480) {
            zoom = 0.7f;
        } else {
            zoom = 1.0f;
        }
        whichBoss = (byte) BossType;
        this.beChange = beChanged;

        drawHpid = 0;

        //血条底图
        bossHpImg0 = Game.loadResImage(Game.instance.preAssets + "/bosshp0.png");
        //血条图片
        bossHpImg1 = Game.loadResImage(Game.instance.preAssets + "/bosshp1.png");
        // Horizontal centre of the screen, for example 480 * 240 / 480 = 240 on a 480-wide UI.
        mapX = (Game.uiWidth * 240 / 480);
        speedX = 7;
        blastTime = 0;
        blastLastTime = 0;
        // fire() skips attacks while this global flag is set, so each new boss starts with it
        // cleared.
        Game.instance.bossIsChange = false;
        // First phase; cycle() moves on to the transformation only when beChange is true and hp1
        // runs out.
        bossState = STATEBOSS_0;

        switch (whichBoss) {
            case 1:
                hp = 1200;
                hpMax = 1200; //boss的总血量
                // Boss 1 splits its health one fifth and four fifths, so 1200 gives hp1 = 240 and
                // hp2 = 960, while the other types split it in half. cycle() ends the first phase
                // on hp1 and the second on hp2, and checks hp only when beChange is false.
                hp1 = hp / 5;           //boss的分波血量
                hp2 = hp - hp1;  //boss的分波血量
                hpMax1 = hpMax / 5;//boss第一波的血量最大值
                hpMax2 = hpMax - hpMax1;//boss第二波的血量最大值

                //boss的整个动画初始化
                bossAn = bossAnInit;
                // images[0] is the boss sheet and images[1] an effect sheet, both handed to
                // drawAnimationCycle in draw().
                images = new Bitmap[2];
                images[0] = (Game.loadResImage("boss03.png")).getBitmap();
                images[1] = (Game.loadResImage("e-effect02.png")).getBitmap();
                break;
            case 3:
                hp = 1200;
                hpMax = 1200; //boss的总血量
                hp1 = hp / 2;           //boss的分波血量
                hp2 = hp - hp1;  //boss的分波血量
                hpMax1 = hpMax / 2;//boss第一波的血量最大值
                hpMax2 = hpMax - hpMax1;//boss第二波的血量最大值

                //boss的整个动画初始化
                bossAn = bossAnInit;
                images = new Bitmap[2];
                images[0] = (Game.loadResImage("boss02.png")).getBitmap();
                images[1] = (Game.loadResImage("e-effect.png")).getBitmap();
                break;
            case 4:
                hp = 1500;
                hpMax = 1500; //boss的总血量
                hp1 = hp / 2;           //boss的分波血量
                hp2 = hp - hp1;  //boss的分波血量
                hpMax1 = hpMax / 2;//boss第一波的血量最大值
                hpMax2 = hpMax - hpMax1;//boss第二波的血量最大值

                //boss的整个动画初始化
                bossAn = bossAnInit;
                images = new Bitmap[2];
                images[0] = (Game.loadResImage("boss02.png")).getBitmap();
                images[1] = (Game.loadResImage("e-effect.png")).getBitmap();
                break;
            case 7:
                hp = 5000;
                hpMax = 5000; //boss的总血量
                hp1 = hp / 2;           //boss的分波血量------上半分
                hp2 = hp - hp1;  //boss的分波血量------下半分
                hpMax1 = hpMax / 2;//boss第一波的血量最大值
                hpMax2 = hpMax - hpMax1;//boss第二波的血量最大值

                //boss的整个动画初始化
                bossAn = bossAnInit;
                images = new Bitmap[2];
                images[0] = (Game.loadResImage("boss01.png")).getBitmap();
                images[1] = (Game.loadResImage("e-effect.png")).getBitmap();
                break;
            case 8:
                hp = 8000;
                hpMax = 8000; //boss的总血量
                hp1 = hp / 2;           //boss的分波血量------上半分
                hp2 = hp - hp1;  //boss的分波血量------下半分
                hpMax1 = hpMax / 2;//boss第一波的血量最大值
                hpMax2 = hpMax - hpMax1;//boss第二波的血量最大值

                //boss的整个动画初始化
                bossAn = bossAnInit;
                images = new Bitmap[2];
                images[0] = (Game.loadResImage("boss01.png")).getBitmap();
                images[1] = (Game.loadResImage("e-effect.png")).getBitmap();
                break;
            case 11:
                hp = 10000;
                hpMax = 10000; //boss的总血量
                hp1 = hp / 2;           //boss的分波血量------上半分
                hp2 = hp - hp1;  //boss的分波血量------下半分
                hpMax1 = hpMax / 2;//boss第一波的血量最大值
                hpMax2 = hpMax - hpMax1;//boss第二波的血量最大值

                //boss的整个动画初始化
                bossAn = bossAnInit;
                images = new Bitmap[3];
                images[0] = (Game.loadResImage("boss04.png")).getBitmap();
                images[1] = (Game.loadResImage("e-effect03.png")).getBitmap();
                images[2] = (Game.loadResImage("e-effect.png")).getBitmap();
                break;
            default:
                break;
        }

        // Starting height. move() stage 0 adds 5 per tick until its entry test passes.
        mapY = -80;

        //激光攻击的偏移量
        laserOffset = new byte[1];

        //激光扫动的偏移量
        laserSweep = new byte[1];

        // Single-element arrays that only fire mode 99 changes. That mode adds laserOffset[0] to
        // the laser's Y and resets both values to 0 when it ends.
        laserOffset[0] = 0;
        laserSweep[0] = 0;

        switch (whichBoss) {
            case 1:
                // walk[0] feeds move() stage 1 and walk[1] feeds stage 2. Each step is {x, y,
                // speed} in a 480 by 800 reference space, scaled by move(step), or {-999, n} to
                // wait n ticks. firePosition rows give each muzzle's offset from mapX/mapY and a
                // direction sign, and fireTable rows are either {mode, muzzle indices...} or {-n}
                // to wait.
                walk = new short[][][]{
                        //boss的初始位置
                        {
                                {174, 125, 1}, {174, 185, 1}
                        },
                        //boss的移动路径
                        {
                                {-999, 20},

                                {172, 17, 8},
                                {178, 210, 8},
                                {172, 132, 2},
                                {-999, 40},
                                {254, 197, 2},
                                {-999, 30},
                                {254, 130, 4},
                                {-999, 30},
                                {96, 145, 3},
                                {-999, 30},
                                {176, 152, 2},
                                {-999, 50}
                        }
                };

                //boss发射点表 {X偏移, Y偏移, 左右方向, 状态}
                firePosition = new int[][]{
                        {1, 14, 0, -1},
                        {-17, -9, -1, -1},
                        {19, -9, 1, -1},
                        {-45, 23, -1, -1},
                        {45, 23, 1, -1},
            };
            //boss攻击命令表
            fireTable = new int[][]{
                    //{发射模式, 发射点...}, [0]为负数时表示等待的帧数
                    {-20},
                    {0, 0},
                    {-20},
                    {1, 1, 2},
                    {-20},
                    {4, 1, 2},
                    {-30},
                    {7, 0},
            };
            // Only boss 1 sets these offsets, so enemyPosition stays null for every other type.
            enemyPosition = new short[][]{
                    {-35, 35},
                    {-15, 40},
                    {16, 40},
                    {36, 35}
            };
            break;
        case 3:
            // walk[0] is empty for this type. move() switches it to stage 2 on the same call that
            // ends stage 0, so the empty table is never indexed. Its script includes {99, 7}, the
            // only command that reaches the laser branch, because fire mode 99 acts only for boss
            // 3 at muzzle 7.
            walk = new short[][][]{
                    {
                    },
                    //boss的移动路径
                    {
                            {176, 57, 4},
                            {-999, 20},
                            {176, 165, 1},
                            {-999, 40},
                            {124, 75, 5},
                            {-999, 30},
                            {228, 187, 4},
                            {-999, 30},
                            {124, 217, 8},
                            {230, 82, 8},
                            {-999, 60},
                            {176, 165, 2},
                            {-999, 60}
                    }
            };

            //boss发射点表 {X偏移, Y偏移, 左右方向, 状态}
            firePosition = new int[][]{
                    { 0, 8, 0, -1},
                    {-34, 19, -1, -1},
                    { -28, 22, -1, -1},
                    {28, 22, 1, -1},
                    {34, 19, 1, -1},
					{ -49, -9, -1, -1},
					{49, -9, 1, -1},
					{ -63, -27, -1, -1},
            };
            //boss攻击命令表
            fireTable = new int[][]{
                    //{发射模式, 发射点...}, [0]为负数时表示等待的帧数
                    {8, 0},
                    {-10},
                    {12, 0},
                    {-20},
                    {5, 5, 6},
                    {-10},
                    {1, 3, 5},
                    {1, 4, 6},
                    {-30},
                    {9, 5, 6},
                    {-50},
                    {99, 7},
                    {-20},
                    {10, 5, 6},
                    {-30},
                    {14, 0},
                    {-50},
            };
            break;
        case 4:
            // Types 8 and 11 below repeat this walk, firePosition and fireTable exactly. Changing
            // one of these three bosses does not change the others.
            walk = new short[][][]{
                    {
                    },
                    //boss的移动路径
                    {
                            {-999, 30},

                            {176, -77, 10},
                            {176, 165, 8},
                            {-999, 30},
                            {272, 260, 5},
                            {-999, 20},
                            {66, 137, 4},
                            {-999, 20},
                            {80, 220, 2},
                            {-999, 30},
                            {244, 147, 3},
                            {-999, 10},
                            {178, 175, 2},
                            {-999, 30},
                            {260, 345, 10},
                            {88, 257, 10},
                            {272, 207, 10},
                            {80, 142, 10},
                            {174, 182, 2},
                            {-999, 50}
                    }
            };
            //boss发射点表 {X偏移, Y偏移, 左右方向, 状态}
            firePosition = new int[][]{
                    { 0, -22, 0, -1},
                    {-5, -25, -1, -1},
                    { 6, -25, 1, -1},
                    {-32, -1, -1, -1},
                    {33, -1, 1, -1},
                    { 0, 4, -1, -1},

            };
            //boss攻击命令表
            fireTable = new int[][]{
                    //{发射模式, 发射点...}, [0]为负数时表示等待的帧数
                    {-30},
                    {7, 3, 4},
                    {-20},
                    {12, 0},
                    {13,0},
                    {-5},
                    {14,0},
                    {-10},
                    {14, 1,},
                    {-10},
                    {14, 3,},
                    {-10},
                    {14, 4,},
                    {-30},
                    {9, 0},
                    {-10},
                    {8, 0},
                    {4, 1, 2, 3, 4},
                    {-20},
                    {2, 3, 4},
                    {-10},
                    {2, 0},
                    {-30},
                    {1, 3, 4},
                    {-30},
                    {10, 3, 4},
                    {7, 5},
                    {-30},
                    {3, 5},
                    {9, 5},
                    {-50},
                    {11, 5},
                    {-50},
                    {8, 0},
                    {-30},

            };
            break;
        case 7:
            // This type has only four muzzles, so every muzzle index in its fireTable must stay
            // within 0 to 3 for the command to fire and complete.
            walk = new short[][][]{
                    {
                    },
                    //boss的移动路径
                    {
                            {-999, 40},
                            {174, 45, 7},
                            {174, 180, 4},
                            {-999, 20},
                            {278, 65, 4},
                            {-999, 40},
                            {72, 202, 4},
                            {-999, 40},
                            {278, 165, 4},
                            {-999, 30},
                            {78, 72, 2},
                            {-999, 10},
                            {178, 182, 3},
                            {-999, 50},
                            {278, 222, 12},
                            {280, 67, 12},
                            {76, 285, 12},
                            {66, 75, 12},
                            {174, 152, 3},
                            {-999, 60}
                    }
            };
            //boss发射点表 {X偏移, Y偏移, 左右方向, 状态}
            firePosition = new int[][]{
                    { 2, 10, 0, -1},
                    {-3, 7, -1, -1},
                    { 8, 7, 1, -1},
                    {-30, 19, -1, -1},


            };
            //boss攻击命令表
            fireTable = new int[][]{
                    //{发射模式, 发射点...}, [0]为负数时表示等待的帧数
                    {-40},
                    {7, 0},
                    {-20},
                    {0, 0},
                    {1, 0},
                    {-10},
                    {5, 0},
                    {5,1,2},
                    {-20},
                    {8, 0},
                    {-20},
                    {14,3},
                    {-30},
                    {14, 0},
                    {-50},
            };
            break;
        case 8:
            walk = new short[][][]{
                    {
                    },
                    //boss的移动路径
                    {
                            {-999, 30},

                            {176, -77, 10},
                            {176, 165, 8},
                            {-999, 30},
                            {272, 260, 5},
                            {-999, 20},
                            {66, 137, 4},
                            {-999, 20},
                            {80, 220, 2},
                            {-999, 30},
                            {244, 147, 3},
                            {-999, 10},
                            {178, 175, 2},
                            {-999, 30},
                            {260, 345, 10},
                            {88, 257, 10},
                            {272, 207, 10},
                            {80, 142, 10},
                            {174, 182, 2},
                            {-999, 50}
                    }
            };
            //boss发射点表 {X偏移, Y偏移, 左右方向, 状态}
            firePosition = new int[][]{
                    { 0, -22, 0, -1},
                    {-5, -25, -1, -1},
                    { 6, -25, 1, -1},
                    {-32, -1, -1, -1},
                    {33, -1, 1, -1},
                    { 0, 4, -1, -1},

            };

            //boss攻击命令表
            fireTable = new int[][]{
                    //{发射模式, 发射点...}, [0]为负数时表示等待的帧数
                    {-30},
                    {7, 3, 4},
                    {-20},
                    {12, 0},
                    {13,0},
                    {-5},
                    {14,0},
                    {-10},
                    {14, 1,},
                    {-10},
                    {14, 3,},
                    {-10},
                    {14, 4,},
                    {-30},
                    {9, 0},
                    {-10},
                    {8, 0},
                    {4, 1, 2, 3, 4},
                    {-20},
                    {2, 3, 4},
                    {-10},
                    {2, 0},
                    {-30},
                    {1, 3, 4},
                    {-30},
                    {10, 3, 4},
                    {7, 5},
                    {-30},
                    {3, 5},
                    {9, 5},
                    {-50},
                    {11, 5},
                    {-50},
                    {8, 0},
                    {-30},

            };
            break;
        case 11:
            walk = new short[][][]{
                    {
                    },
                    //boss的移动路径
                    {
                            {-999, 30},

                            {176, -77, 10},
                            {176, 165, 8},
                            {-999, 30},
                            {272, 260, 5},
                            {-999, 20},
                            {66, 137, 4},
                            {-999, 20},
                            {80, 220, 2},
                            {-999, 30},
                            {244, 147, 3},
                            {-999, 10},
                            {178, 175, 2},
                            {-999, 30},
                            {260, 345, 10},
                            {88, 257, 10},
                            {272, 207, 10},
                            {80, 142, 10},
                            {174, 182, 2},
                            {-999, 50}
                    }
            };
            //boss发射点表 {X偏移, Y偏移, 左右方向, 状态}
            firePosition = new int[][]{
                    { 0, -22, 0, -1},
                    {-5, -25, -1, -1},
                    { 6, -25, 1, -1},
                    {-32, -1, -1, -1},
                    {33, -1, 1, -1},
                    { 0, 4, -1, -1},

            };

            //boss攻击命令表
            fireTable = new int[][]{
                    //{发射模式, 发射点...}, [0]为负数时表示等待的帧数
                    {-30},
                    {7, 3, 4},
                    {-20},
                    {12, 0},
                    {13,0},
                    {-5},
                    {14,0},
                    {-10},
                    {14, 1,},
                    {-10},
                    {14, 3,},
                    {-10},
                    {14, 4,},
                    {-30},
                    {9, 0},
                    {-10},
                    {8, 0},
                    {4, 1, 2, 3, 4},
                    {-20},
                    {2, 3, 4},
                    {-10},
                    {2, 0},
                    {-30},
                    {1, 3, 4},
                    {-30},
                    {10, 3, 4},
                    {7, 5},
                    {-30},
                    {3, 5},
                    {9, 5},
                    {-50},
                    {11, 5},
                    {-50},
                    {8, 0},
                    {-30},

            };
            break;
        default:
            break;
        }
    }

    /**
     * Only sets bossState. cycle() resets drawTime next to each call so the new phase's animation
     * restarts.
     */
    public void changeBossState(byte state) {
        this.bossState = state;
    }

    /**
     * Runs first in every live tick, before move(). The body offsets bodyDx/bodyDy are therefore
     * computed from the position before this tick's movement.
     */
    public void setBossNature() {

        animationdata = bossAn.getAnimationSet().elementAt(0);
        // The length of entry 1 becomes the transformation's duration, while entry 0's first frame
        // supplies the body rectangle.
        animationTime = bossAn.getAnimationSet().elementAt(1).getAnimationTime();
        animationframe = animationdata.getAnimationFrameAtTime(0);
        framedata = animationframe.getFrameData();
        bobyRect = framedata.bodyRect;

        // On a 480-pixel-high UI the body is scaled by 0.7: a 200 by 160 rectangle becomes 140 by
        // 112, with casts truncating fractions.
        if (Game.uiHeight == 480) {
            bodyWidth = (int) (bobyRect.width * zoom);
            bodyHeight = (int) (bobyRect.height * zoom);
        } else {
            bodyWidth = bobyRect.width;
            bodyHeight = bobyRect.height;
        }

        // Half and quarter sizes derived from the scaled body. For 140 by 112 this gives rectWidth
        // 70, rectHeight 56, dX 35 and dY 28.
        rectWidth = bodyWidth / 2;
        rectHeight = bodyHeight / 2;

        dX = bodyWidth / 4;
        dY = bodyHeight / 4;

        if (Game.uiHeight == 480) {
            // Body top-left in map coordinates: the frame's scaled rectangle offset plus the boss
            // position.
            bodyDx = (int) (bobyRect.x * zoom + mapX);
            bodyDy = (int) (bobyRect.y * zoom + mapY);
        } else {
            bodyDx = bobyRect.x + mapX;
            bodyDy = bobyRect.y + mapY;
        }

    }

    /**
     * Per-tick update. A live boss refreshes metrics, moves and fires. Then either the
     * single-phase death check runs, or the three-state phase machine runs when beChange is true.
     */
    @Override
    public void cycle() {
        // Counts even after death, so the animation keeps playing during the explosion.
        drawTime++;
        if (bDead == false) {
            setBossNature();
            move();
            // Boss 1 skips fire() when Tool.countTimes is a multiple of 5. Because BossAttackFlag
            // advances only inside fire(), its command timings stretch by 5/4, so a {-20} wait
            // takes about 26 ticks.
            if (whichBoss == 1) {
                if (Tool.countTimes % 5 != 0) {
                    fire();
                }
            } else {
                fire();
            }
        }

        //当boss不会变身时
        if (beChange == false) {
            Game.instance.bossIsChange = false; //boss不在变身中
            bossState = STATEBOSS_0;        //将boss的状态指向第一波
            // die() sets hp to 0, so this branch repeats on every later tick. Each repeat advances
            // blast() and blastLastTime, and at 40 blastTime = -1 ends both the explosions and
            // drawing.
            if (hp <= 0) {
                die(); //boss死亡
                blastLastTime++;
                if (blastLastTime >= 40) {
                    blastTime = -1;
                }
            }
        } else {
            // Ticks in the current state, used only to time the transformation.
            count++;
            switch (bossState) {
            case STATEBOSS_0:    //boss在第一波状态
                // Only hp1 can end the first phase. drawHpid = 1 switches draw() to the
                // second-phase health bar.
                if (hp1 <= 0) {    //当上半boss的血量小于等于0时
                    drawTime = 0;                    //变身，将动画从头开始播放
                    changeBossState(STATEBOSS_1);        //将boss的状态指向变身状态
                    drawHpid = 1;                            //换boss第二波绘制方法
                    count = 0;
                }
                break;
            case STATEBOSS_1:    //boss在变身状态
                // Set on every transformation tick. fire() does nothing while it is true, and
                // draw() hides the health bar.
                Game.instance.bossIsChange = true; //boss变身开始了
                // count was reset to 0 when the transformation began, so with animationTime 30 the
                // second phase starts on the 30th following tick.
                if (count >= animationTime) {
                    drawTime = 0;
                    changeBossState(STATEBOSS_2); //boss状态指向第二波
                }
                break;
            case STATEBOSS_2:
                Game.instance.bossIsChange = false;//boss变身结束了
                // die() zeroes hp, not hp2, so hp2 stays ≤ 0 and this branch repeats every tick,
                // driving the same 40-tick explosion sequence as the single-phase path.
                if (hp2 <= 0) {    //当boss的血量小于等于0时
                    die(); //boss死亡
                    blastLastTime++;
                    if (blastLastTime >= 40) {
                        blastTime = -1;
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    //当前移动目标点
    private int moveTargetX;
    private int moveTargetY;

    short[][][] walk;

    short[][] enemyPosition;
    private int[][] fireTable;

    int[][] firePosition;

    byte[] laserOffset;
    byte[] laserSweep;

    /**
     * Move method.
     *
     * @param step short array type: {x, y, speed} or {-999, frames to wait}.
     * @return If the boss has reached the destination or finished waiting then return true; else
     *         return false.
     */
    private boolean move(short[] step) {
        boolean ret = false;
        // Wait step: walkCount counts calls and finishes when it equals step[1], so {-999, 20}
        // returns true on the 20th call. walkCount is a byte incremented before the test, so
        // step[1] must be between 1 and 127.
        if (step[0] == -999) {
            walkCount++;
            if (walkCount == step[1]) {
                walkCount = 0;
                ret = true;
            }
        } else {
            // Both branches apply the same scaling from the 480 by 800 reference. On a 720 by 1280
            // UI, {172, 17} becomes (258, 27) after integer division.
            if (Game.uiHeight == 480) {
                moveTargetX = step[0] * Game.uiWidth / 480;
                moveTargetY = step[1] * Game.uiHeight / 800;
            } else {
                moveTargetX = (step[0] * Game.uiWidth / 480);
                moveTargetY = (step[1] * Game.uiHeight / 800);
            }

            // Movement happens only on ticks where the global Tool.countTimes is a multiple of 3.
            // Example: from (240, 10) toward (172, 17) at speed 8, setTarget gives (-32, 0), so
            // mapX drops by 8 each time.
            if (Tool.countTimes % 3 == 0) {
                path = setTarget(mapX, mapY, moveTargetX, moveTargetY, step[2]);
                mapX += path[0] / 4;
                mapY += path[1] / 4;
            }
            // Arrival allows 8 pixels of slack in X and 10 in Y. It is checked on every tick,
            // including ticks without movement.
            if (Math.abs(mapX - moveTargetX) <= 8 && Math.abs(mapY - moveTargetY) <= 10) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * <p/>
     * Just boss move.<p/>
     */
    private void move() {
        // Chooses the path stage. Stages 1 and 2 advance walkIndex only when move(step) reports
        // that the step is finished.
        switch (bossMoveLevel) {
        case 0:
            mapY += 5;
            // Stage 0 ends once mapY minus half of sizeY reaches 10. Coming from -80 at 5 per
            // tick, with sizeY 0 that takes 18 ticks.
            if (mapY - (sizeY >> 1) >= 10) {
                bossMoveLevel = 1;
            }
            break;
        case 1:
            // walk[0] is empty for types 3, 4, 7, 8 and 11. Those types never run this stage,
            // because the block below moves them to stage 2 on the same call that stage 0 ends.
            if (move(walk[0][walkIndex])) {
                // Wraps so the path repeats: boss 1's 13-step walk[1] returns to step 0 after step
                // 12.
                walkIndex = (byte) (++walkIndex % walk[0].length);
            }
            break;
        case 2:
            if (move(walk[1][walkIndex])) {
                walkIndex = (byte) (++walkIndex % walk[1].length);
            }
            break;
        default:
            break;
        }
        // One-time switch made as soon as stage 0 is left. Every listed type takes the same
        // action, restarting at walk[1][0] and becoming damageable. Other types stay on stage 1
        // with canbeDamage false.
        if (canbeDamage == false && bossMoveLevel > 0)
        {
            switch (whichBoss) {
            case 1:
                walkIndex = 0;
                bossMoveLevel = 2;
                canbeDamage = true;
                break;
            case 3:
                walkIndex = 0;
                bossMoveLevel = 2;
                canbeDamage = true;
                break;
            case 4:
                walkIndex = 0;
                bossMoveLevel = 2;
                canbeDamage = true;
                break;
            case 7:
                walkIndex = 0;
                bossMoveLevel = 2;
                canbeDamage = true;
                break;
            case 8:
                walkIndex = 0;
                bossMoveLevel = 2;
                canbeDamage = true;
                break;
            case 11:
                walkIndex = 0;
                bossMoveLevel = 2;
                canbeDamage = true;
                break;
            default:
                break;
            }
        }
    }

    private void fire() {
        // Ticks skipped here do not advance BossAttackFlag, so a command interrupted by a
        // transformation resumes where it stopped.
        if (!Game.instance.bossIsChange) {
            //生成Boss子弹

            BossAttackFlag++;
            // Runs the current script row with the tick count since that row started. Example: row
            // {0, 0} fires at counters 0 and 10 and then hands over to the next row.
            if (fire(fireTable[fireIndex], BossAttackFlag)) {
                // 若本段发射动作完成则复位发射计时器,并转入下一组子弹表
                BossAttackFlag = -1;
                if (++fireIndex >= fireTable.length) {
                    fireIndex = 0;
                }
            }
        }
    }

    /**
     * <p/>
     * Automatic boss make some attack.<p/>
     *
     * @param comman  表达的命令数据;
     * @param counter 逐次计数器;
     * @return 本条命令执行完成时返回true
     */
    private boolean fire(int[] comman, int counter) {
        // The byte cast keeps the script's values, which range from -50 to 99. Negative values are
        // wait rows, handled at the end.
        byte fireMode = (byte) comman[0];
        if (fireMode >= 0) {
            // Every listed muzzle fires on each tick. Completion is tested only for the last
            // listed index, so the row can finish only when that last index is below
            // firePosition.length; out-of-range indices are skipped.
            for (int n = 1; n < comman.length; n++) {
                byte which = (byte) comman[n];
                if (which < firePosition.length) {
                    // Marks the muzzle's state column, which starts at -1 in the tables, as used.
                    firePosition[which][3] = 1;
                    switch (fireMode) {
                    case 0:
                        bombType = 0;
                        // Counter 0: five-shot arrowhead with X velocities -16 to 16 in steps of
                        // 8. The outer shots start up to 5 pixels higher.
                        if (counter == 0) {
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1] - 5, -16, 30, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1] - 3, -8, 30, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1] - 1, 0, 30, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1] - 3, 8, 30, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1] - 5, 16, 30, 999);

                        } else if (counter == 10) {
                            // Counter 10: four shots that fill the gaps between the first volley's
                            // directions. This volley ends the row.
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1] - 4, -12, 30, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1] - 2, -4, 30, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1] - 2, 4, 30, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1] - 4, 12, 30, 999);

                            if (n == comman.length - 1) {
                                return true;
                            }
                        }
                        break;
                    case 1:
                        bombType = 2;
                        // Two volleys 15 ticks apart. The second is wider, with side shots at X
                        // velocity ±20, and ends the row at counter 15.
                        if (counter == 0) {
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], -8, 15, 999);
                            createEshot(0, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], 0, 18, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], 8, 15, 999);
                        } else if (counter == 15) {
                            createEshot(0, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], -20, 20, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], 0, 23, 999);
                            createEshot(0, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], 20, 20, 999);
                            if (n == comman.length - 1) {
                                return true;
                            }
                        }
                        break;
                    case 2:
                        bombType = 5;
                        // One shot per tick over counters 0 to 5, angling inward as i grows. A
                        // left-facing muzzle at i = 2 fires (26, 36), and a right-facing one
                        // mirrors this to (-26, 36).
                        if (counter >= 0 && counter <= 5) {
                            int i = counter;
                            //根据发射点的左右方向决定发射角度
                            if (firePosition[which][2] < 0) {
                                createEshot(2, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], 40 - i * 7,
                                        30 + 3 * i, 999);
                            } else if (firePosition[which][2] > 0) {
                                createEshot(2, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], -40 + i * 7,
                                        30 + 3 * i, 999);
                            } else {
                                // A direction value of 0 fires a mirrored pair: (7, 30) and (-7,
                                // 30) at i = 0, widening to (42, 45) and (-42, 45) at i = 5.
                                createEshot(2, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], 7 + i * 7,
                                        30 + 3 * i, 999);
                                createEshot(2, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], -7 - i * 7,
                                        30 + 3 * i, 999);
                            }
                            // 命令表执行完成
                            if (counter == 5 && n == comman.length - 1) {
                                return true;
                            }
                        }
                        break;
                    case 3:
                        bombType = 4;
                        if (counter % 5 == 0) {
                            // One shot every 5 ticks around the circle. Counter 40 gives i = 8,
                            // the point (0, -10), scaled to (0, -50). Left-facing muzzles walk the
                            // table forward.
                            int i = (counter / 5) % CIRCLEX.length;
                            // 循环使用索引,截断高位索引
                            if (firePosition[which][2] < 0) {
                                createEshot(2, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], CIRCLEX[i] * 5,
                                        CIRCLEY[i] * 5, 999);
                            } else if (firePosition[which][2] > 0) {
                                // Right-facing muzzles read the same table backwards, so they turn
                                // the opposite way.
                                createEshot(2, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1],
                                        CIRCLEX[CIRCLEX.length - 1 - i] * 5,
                                        CIRCLEY[CIRCLEY.length - 1 - i] * 5, 999);
                            } else {
                                // Centre muzzles start 10 entries ahead and also run backwards.
                                // Counter 0 gives i = 10 and reversed index 22, the point (-3, 9),
                                // scaled to (-15, 45).
                                i = ((counter + 50) / 5) % CIRCLEX.length;
                                createEshot(2, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1],
                                        CIRCLEX[CIRCLEX.length - 1 - i] * 5,
                                        CIRCLEY[CIRCLEY.length - 1 - i] * 5, 999);
                            }
                            // 命令表执行完成
                            if (counter / 5 >= CIRCLEX.length && n == comman.length - 1) {
                                // Reached at counter 165 (33 × 5), after 34 shots per muzzle. The
                                // last shot wraps to i = 0 and repeats the first direction.
                                return true;
                            }
                        }
                        break;
                    case 4:
                        bombType = 5;
                        //定时随机偏移X坐标发射子弹
                        if (counter % 10 == 0) {
                            // Six straight-down shots at counters 0 to 50. Each X is nudged by the
                            // remainder of a random number divided by 3.
                            int nX = mapX + firePosition[which][0] + Tool.getNextRnd() % 3;
                            createEshot(2, nX, mapY + firePosition[which][1],
                                    0, 30, 999);
                            // 命令表执行完成
                            if (counter == 50 && n == comman.length - 1) {
                                return true;
                            }
                        }
                        break;
                    case 5:
                        bombType = 6;
                        //一次性发射向下的三个子弹
                        if (counter == 0) {
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], 0, 30, 999);
                            createEshot(2, mapX + firePosition[which][0] - 10,
                                    mapY + firePosition[which][1], -10, 30, 999);
                            createEshot(2, mapX + firePosition[which][0] + 10,
                                    mapY + firePosition[which][1], 10, 30, 999);
                        } else if (counter == 10) {
                            createEshot(2, mapX + firePosition[which][0] - 5,
                                    mapY + firePosition[which][1], -10, 30, 999);
                            createEshot(2, mapX + firePosition[which][0] + 5,
                                    mapY + firePosition[which][1], 10, 30, 999);
                            // 命令表执行完成
                            if (n == comman.length - 1) {
                                return true;
                            }
                        }
                        break;
                    case 6:
                        bombType = 7;
                        // counter + 16 runs from 16 to 32, covering the positive-Y half of the
                        // circle with a mirrored pair each tick. At counter 8, index 24 is (0,
                        // 10), so both shots are (0, 20).
                        if (counter >= 0 && counter <= 16) {
                            // 无间隔
                            createEshot(0, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], CIRCLEX[counter + 16] * 2,
                                    CIRCLEY[counter + 16] * 2, 999);
                            // X方向镜像
                            createEshot(0, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1],
                                    -CIRCLEX[counter + 16] * 2, CIRCLEY[counter + 16] * 2, 999);
                            // 命令表执行完成
                            if (counter == 16 && n == comman.length - 1) {
                                return true;
                            }
                        }
                        break;
                    case 7:
                        bombType = 0;
                        // Bursts at counters 0, 6, 12, 18, 24 and 30. Each burst uses indices 18
                        // to 28 in steps of 2, six directions that stop short of the horizontal
                        // points at 16 and 32.
                        if (counter % 6 == 0 && counter <= 30) {
                            // 每次生成一组弹头
                            for (int a = 2; a <= 12; a += 2) {
                                createEshot(0, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], CIRCLEX[a + 16] * 2,
                                        CIRCLEY[a + 16] * 2, 999);
                            }
                            if (counter == 30 && n == comman.length - 1) {
                                return true;
                            }
                        }
                        break;
                    case 8:
                        bombType = 2;
                        //一直生成与circleX对称的双排[右、左]子弹
                        if (counter >= 0 && counter < CIRCLEX.length) {
                            // Counters 0 to 32 cover the whole table, firing each point and its X
                            // mirror at 4×. Counter 0 fires (40, 0) and (-40, 0), and the row ends
                            // at counter 32.
                            createEshot(0, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], CIRCLEX[counter] * 4,
                                    CIRCLEY[counter] * 4, 999);
                            createEshot(0, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], -CIRCLEX[counter] * 4,
                                    CIRCLEY[counter] * 4, 999);
                            if (counter == CIRCLEX.length - 1 && n == comman.length - 1) {
                                return true;
                            }
                        }
                        break;
                    case 9:
                        bombType = 2;
                        //扫射
                        if (counter >= 0 && counter < 40) {
                            // Over each 9-tick cycle the three-shot fan swings from the centre to
                            // the far left, back through the centre to the far right, and back
                            // again. Counters 0 to 39 give just over four swings.
                            switch (counter % 9) {
                            case 0:
                            case 4:
                            case 8:
                                createEshot(0, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], -20, 45, 999);
                                createEshot(0, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], 0, 50, 999);
                                createEshot(0, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], 20, 45, 999);
                                break;
                            case 1:
                            case 3:
                                createEshot(0, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], -40, 40, 999);
                                createEshot(0, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], -20, 45, 999);
                                createEshot(0, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], 0, 50, 999);
                                break;
                            case 2:
                                createEshot(0, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], -60, 35, 999);
                                createEshot(0, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], -40, 40, 999);
                                createEshot(0, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], -20, 45, 999);
                                break;
                            case 5:
                            case 7:
                                createEshot(0, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], 40, 40, 999);
                                createEshot(0, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], 20, 45, 999);
                                createEshot(0, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], 0, 50, 999);
                                break;
                            case 6:
                                createEshot(0, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], 60, 35, 999);
                                createEshot(0, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], 40, 40, 999);
                                createEshot(0, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], 20, 45, 999);
                                break;
                            default:
                                break;
                            }
                            if (counter == 39 && n == comman.length - 1) {
                                return true;
                            }
                        }
                        break;
                    case 10:
                        bombType = 5;
                        //扇形的9发子弹
                        if (counter % 20 == 0 && counter <= 60) {
                            // Nine shots from indices 16 to 32 in steps of 2 with X negated, a
                            // half-circle fan at 3×. The fan fires at counters 0, 20, 40 and 60,
                            // and the row ends at 60.
                            for (int o = 0; o < 9; o++) {
                                createEshot(2, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1],
                                        -CIRCLEX[16 + o * 2] * 3, CIRCLEY[16 + o * 2] * 3, 999);
                            }
                            if (counter == 60 && n == comman.length - 1) {
                                return true;
                            }
                        }
                        break;
                    case 11:
                        bombType = 4;
                        //旋转的8方向辐射
                        if (counter >= 0 && counter < 6) {
                            // First of four rotating phases: eight spokes that start at the four
                            // axes and four diagonals (b = 0) and turn a little with each of six
                            // ticks. Counters 6 to 9 fire nothing.
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], counter * 7, -40, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], -counter * 7, 40, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], 40, counter * 7, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], -40, -counter * 7, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], counter * 5 + 40,
                                    counter * 5 - 40, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], 40 - counter * 5,
                                    counter * 5 + 40, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], counter * 5 - 40,
                                    -40 - counter * 5, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], -40 - counter * 5,
                                    40 - counter * 5, 999);
                        } else if (counter >= 10 && counter < 16) {
                            // Counters 10 to 15 restart from the same eight spokes and turn the
                            // other way.
                            byte b = (byte) (counter - 10);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], -b * 7, -40, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], b * 7, 40, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], -40, b * 7, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], 40, -b * 7, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], -40 - b * 5, b * 5 - 40,
                                    999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], b * 5 - 40, b * 5 + 40,
                                    999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], 40 - b * 5, -40 - b * 5,
                                    999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], b * 5 + 40, 40 - b * 5,
                                    999);
                        } else if (counter >= 20 && counter < 26) {
                            // Counters 20 to 25 repeat the first phase's turning direction.
                            byte b = (byte) (counter - 20);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], b * 7, -40, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], -b * 7, 40, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], 40, b * 7, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], -40, -b * 7, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], b * 5 + 40, b * 5 - 40,
                                    999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], 40 - b * 5, b * 5 + 40,
                                    999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], b * 5 - 40, -40 - b * 5,
                                    999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], -40 - b * 5, 40 - b * 5,
                                    999);
                        } else if (counter >= 30 && BossAttackFlag < 36) {
                            // Tests BossAttackFlag, which is the same value as counter when called
                            // from fire(), so this phase covers counters 30 to 35 and turns like
                            // the second phase. It ends the row at 35.
                            byte b = (byte) (counter - 30);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], -b * 7, -40, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], b * 7, 40, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], -40, b * 7, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], 40, -b * 7, 999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], -40 - b * 5, b * 5 - 40,
                                    999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], b * 5 - 40, b * 5 + 40,
                                    999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], 40 - b * 5, -40 - b * 5,
                                    999);
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], b * 5 + 40, 40 - b * 5,
                                    999);
                            if (counter == 35 && n == comman.length - 1) {
                                return true;
                            }
                        }
                        break;
                    case 12:
                        bombType = 5;
                        //两次扇形扫射
                        if (counter >= 0 && counter <= 7) {
                            // Counters 0 to 7 sweep indices 16 to 30 with X negated. Counters 10
                            // to 17 then repeat the sweep unmirrored, so the two fans cross, and
                            // the row ends at 17.
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], -CIRCLEX[16 + counter * 2] * 3,
                                    CIRCLEY[16 + counter * 2] * 3, 999);
                        } else if (counter >= 10 && counter <= 17) {
                            createEshot(2, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], CIRCLEX[16 + (counter - 10) * 2] * 3,
                                    CIRCLEY[16 + (counter - 10) * 2] * 3, 999);
                            if (counter == 17 && n == comman.length - 1) {
                                return true;
                            }
                        }
                        break;
                    case 13:
                        bombType = 6;
                        //随机方向的子弹
                        if (counter >= 0 && counter < 30) {
                            if (counter % 2 == 0) {
                                // Math.abs keeps the remainder between 0 and 15, so r lies in 16
                                // to 31: a random direction from the non-negative-Y half that
                                // never picks index 32. Three shots go out on every even counter
                                // from 0 to 28.
                                byte r = (byte) (Math.abs(Tool.getNextRnd() % 16) + 16);
                                createEshot(0, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], CIRCLEX[r] * 3,
                                        CIRCLEY[r] * 3, 999);
                                r = (byte) (Math.abs(Tool.getNextRnd() % 16) + 16);
                                createEshot(0, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], CIRCLEX[r] * 3,
                                        CIRCLEY[r] * 3, 999);
                                r = (byte) (Math.abs(Tool.getNextRnd() % 16) + 16);
                                createEshot(0, mapX + firePosition[which][0],
                                        mapY + firePosition[which][1], CIRCLEX[r] * 3,
                                        CIRCLEY[r] * 3, 999);
                            }
                            if (counter == 29 && n == comman.length - 1) {
                                return true;
                            }
                        }
                        break;
                    case 14:
                        bombType = 7;
                        //瞄准自机的子弹
                        if (counter == 0) {
                            // Aimed from the boss origin, not the muzzle. With the boss at (240,
                            // 100) and the plane at (240, 600), setTarget returns (0, 40), which
                            // createEshot reduces to a velocity of (0, 8).
                            path = setTarget(mapX, mapY, Game.plane.mapX, Game.plane.mapY, 10);
                            createEshot(3, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], path[0], path[1], 999);
                        } else if (counter == 10) {
                            // The remaining four shots at counters 10 to 40 use fixed diagonals,
                            // two of them with negative Y. The shot at 40 ends the row.
                            createEshot(3, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], -8, 30, 999);
                        } else if (counter == 20) {
                            createEshot(3, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], 8, -30, 999);
                        } else if (counter == 30) {
                            createEshot(3, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], 8, 30, 999);
                        } else if (counter == 40) {
                            createEshot(3, mapX + firePosition[which][0],
                                    mapY + firePosition[which][1], -8, -30, 999);
                            if (n == comman.length - 1) {
                                return true;
                            }
                        }
                        break;
                    case 99://表达boss有定点、曲线激光
                        bombType = 1;
                        // Only boss 3 at muzzle 7 fires a laser. For any other boss or muzzle the
                        // row returns true on the first pass, ending the whole command at once.
                        if (whichBoss == 3 && which == 7) {
                            if (counter == 0) {
                                // Spawns at the boss's own X with no muzzle X offset, 84 pixels
                                // below the muzzle's Y plus laserOffset, which is 0 after the
                                // previous run's reset.
                                createEshot(4, mapX,
                                        mapY + firePosition[which][1] + 84 + laserOffset[0], 0, 30, 999);
                            }
                            // From counter 16 laserOffset grows by 3 per tick. laserSweep rises by
                            // 3 over counters 16 to 25 and falls by 3 over 26 to 35, back to 0.
                            // The largest offset, 60, fits in a byte.
                            if (counter >= 16) {
                                laserOffset[0] += 3;
                                if (counter < 16 + 10) {
                                    laserSweep[0] += 3;
                                } else if (counter < 16 + 20) {
                                    laserSweep[0] -= 3;
                                }
                            }
                            // Counter 35 ends the laser and zeroes both arrays so the next run
                            // starts from the same place.
                            if (counter == 16 + 19 && n == comman.length - 1) {
                                laserOffset[0] = 0;
                                laserSweep[0] = 0;
                                return true;
                            }
                        } else {
                            return true;
                        }
                        break;
                    default:
                        break;
                    }
                }
            }
        } else {
            // Wait rows finish when the counter equals the wait length: {-20} returns true at
            // counter 20, the 21st call.
            return counter == -fireMode;
        }
        return false;
    }

    //计算朝目标点移动的速度向量：主方向分量为4，另一分量按比例缩放，再乘以speed
    public int[] setTarget(int mapX, int mapY, int targetX, int targetY, int speed) {
        int speedXX;
        int speedYY;

        // The larger axis gets ±4 and the smaller one is scaled by integer division. Because the
        // larger distance is strictly greater than the smaller, which is at least 0, the divisor
        // is at least 1. Example: dx = -68 and dy = 7 give (-4, 0).
        if (Math.abs(mapX - targetX) > Math.abs(mapY - targetY)) {
            if (targetX < mapX) {
                speedXX = -4;
            } else {
                speedXX = 4;
            }
            if (targetY < mapY) {
                speedYY = -(Math.abs(mapY - targetY) * 4 / (Math.abs(mapX - targetX)));
            } else {
                speedYY = Math.abs(mapY - targetY) * 4 / (Math.abs(mapX - targetX));
            }
        } else if (Math.abs(mapX - targetX) < Math.abs(mapY - targetY)) {
            if (targetY < mapY) {
                speedYY = -4;
            } else {
                speedYY = 4;
            }
            if (targetX < mapX) {
                speedXX = -(Math.abs(mapX - targetX) * 4 / (Math.abs(mapY - targetY)));
            } else {
                speedXX = Math.abs(mapX - targetX) * 4 / (Math.abs(mapY - targetY));
            }
        } else {
            // Equal distances, including standing exactly on the target, give ±4 on both axes. At
            // the target neither comparison is true, so the result is (4 × speed, 4 × speed).
            if (targetX < mapX) {
                speedXX = -4;
            } else {
                speedXX = 4;
            }
            if (targetY < mapY) {
                speedYY = -4;
            } else {
                speedYY = 4;
            }
        }
        // Scaled by speed: speed 8 turns (-4, 0) into (-32, 0), which move(step) divides by 4 into
        // an 8-pixel step.
        return new int[]{speedXX * speed, speedYY * speed};
    }

    /**
     * The sprite comes from the current bombType, so callers set it first. Velocities are divided
     * by 5 with integer truncation, so (-16, 30) becomes (-3, 6). Each bullet is placed in the
     * static Game.bomb before it is added.
     */
    private void createEshot(int type, int mapX, int mapY, int vx, int vy, int power) {
        Game.bomb = new Bomb((byte) 2, (byte) 2, Game.bombImgs[bombType],
                2, vx / 5, vy / 5);
        // Spawns 100 pixels below the given Y.
        Game.bomb.setPos(mapX, mapY + 100);
        Game.addBomb(Game.bomb);
    }

    public void getShootTimeNext() {
        // Picks the next shot delay from Tool.getNextRnd(0, 6) and restarts the shot timer.
        shootTimeNext = Tool.getNextRnd(0, 6);
        shootTime = 0;
    }

    //绘制boss及其血条
    @Override
    public void draw(Graphics g, int mx, int my, int dx, int dy) {
        // Converts map coordinates to screen coordinates: the map position minus the view origin
        // plus the drawing offset.
        int dXX = mapX - mx + dx;
        int dYY = mapY - my + dy;

        // blastTime becomes -1 after the 40th death tick, which hides the boss for good.
        if (blastTime >= 0 && blastLastTime <= 40) {
            // Boss types 7 and 8 draw an extra layer 4. Every boss draws layer 3 first and the
            // state layer (0, 1 or 2, matching bossState) last, so the state layer is on top.
            switch (whichBoss) {
            case 7:
            case 8:
                switch (bossState) {
                case STATEBOSS_0:
                    // Animations are anchored half a body height below mapY.
                    bossAn.drawAnimationCycle(g.adCanvas, images, 3, drawTime, dXX, dYY
                            + (bodyHeight / 2), zoom);
                    bossAn.drawAnimationCycle(g.adCanvas, images, 4, drawTime, dXX, dYY
                            + (bodyHeight / 2), zoom);
                    bossAn.drawAnimationCycle(g.adCanvas, images, 0, drawTime, dXX, dYY
                            + (bodyHeight / 2), zoom);
                    break;
                case STATEBOSS_1:
                    bossAn.drawAnimationCycle(g.adCanvas, images, 3, drawTime, dXX, dYY
                            + (bodyHeight / 2), zoom);
                    bossAn.drawAnimationCycle(g.adCanvas, images, 4, drawTime, dXX, dYY
                            + (bodyHeight / 2), zoom);
                    bossAn.drawAnimationCycle(g.adCanvas, images, 1, drawTime, dXX, dYY
                            + (bodyHeight / 2), zoom);

                    break;
                case STATEBOSS_2:
                    bossAn.drawAnimationCycle(g.adCanvas, images, 3, drawTime, dXX, dYY
                            + (bodyHeight / 2), zoom);
                    bossAn.drawAnimationCycle(g.adCanvas, images, 4, drawTime, dXX, dYY
                            + (bodyHeight / 2), zoom);
                    bossAn.drawAnimationCycle(g.adCanvas, images, 2, drawTime, dXX, dYY
                            + (bodyHeight / 2), zoom);
                    break;
                default:
                    break;
                }
                break;
            default:
                switch (bossState) {
                case STATEBOSS_0:
                    bossAn.drawAnimationCycle(g.adCanvas, images, 3, drawTime, dXX, dYY
                            + (bodyHeight / 2), zoom);
                    bossAn.drawAnimationCycle(g.adCanvas, images, 0, drawTime, dXX, dYY
                            + (bodyHeight / 2), zoom);
                    break;
                case STATEBOSS_1:
                    bossAn.drawAnimationCycle(g.adCanvas, images, 3, drawTime, dXX, dYY
                            + (bodyHeight / 2), zoom);
                    bossAn.drawAnimationCycle(g.adCanvas, images, 1, drawTime, dXX, dYY
                            + (bodyHeight / 2), zoom);
                    break;
                case STATEBOSS_2:
                    bossAn.drawAnimationCycle(g.adCanvas, images, 3, drawTime, dXX, dYY
                            + (bodyHeight / 2), zoom);
                    bossAn.drawAnimationCycle(g.adCanvas, images, 2, drawTime, dXX, dYY
                            + (bodyHeight / 2), zoom);
                    break;
                default:
                    break;
                }
                break;
            }
        }

        if (beChange == true) {
            // Hidden during the transformation, after death, and once hp2 is exactly 0.
            if (Game.instance.bossIsChange == false && bDead == false && hp2 != 0) {
                if (drawHpid == 0) {
                    // First phase: the frame image, then Game.instance.bossHpImg2 with its height
                    // scaled by hp1 / hpMax1. Multiplying before dividing keeps small fractions: a
                    // 200-pixel image at 300 of 600 gives 100. The bar is right-aligned at y 47.
                    Tool.drawImage(g, bossHpImg0, Game.uiWidth - bossHpImg0.getWidth(), 47, 0);
                    Tool.drawTile(g, Game.instance.bossHpImg2, 0, Game.instance.bossHpImg2.getWidth(),
                            Game.instance.bossHpImg2.getHeight() * hp1 / hpMax1, 0, Game.uiWidth
                            - Game.instance.bossHpImg2.getWidth(), 47);
                } else if (drawHpid == 1) {
                    // Second phase switches the fill to bossHpImg1, scaled by hp2 / hpMax2.
                    Tool.drawImage(g, bossHpImg0, Game.uiWidth - bossHpImg0.getWidth(), 47, 0);
                    Tool.drawTile(g, bossHpImg1, 0, bossHpImg1.getWidth(), bossHpImg1.getHeight()
                            * hp2 / hpMax2, 0, Game.uiWidth - bossHpImg1.getWidth(), 47);
                }
            }
        } else {
            // hpMax != 0 guards the division. With a 200-pixel fill image at 600 of 1200 the fill
            // height is 100.
            if (bDead == false && hpMax != 0) {
                Tool.drawTile(g, bossHpImg0, 0, bossHpImg0.getWidth(), bossHpImg0.getHeight(), 0,
                        Game.uiWidth - bossHpImg0.getWidth(), 47);
                Tool.drawTile(g, bossHpImg1, 0, bossHpImg1.getWidth(), bossHpImg1.getHeight()
                        * hp / hpMax, 0, Game.uiWidth - bossHpImg1.getWidth(), 47);
            }
        }
    }

    @Override
    public boolean isInScreen(int sx, int sy, int w, int h) {
        // Reports false for every area, regardless of the arguments.
        return false;
    }

    /**
     * Setting hp to 0 keeps the death test in cycle() true, so die() runs on every later tick.
     * bDead stops movement, firing and the health bar, and blast() advances only while blastTime
     * is not negative.
     */
    public void die() {
        hp = 0;
        bDead = true;
        if (blastTime >= 0) {
            blast();
        }
    }

    private void blast() {
        // Each call advances one step. Explosions appear at steps 1, 15 and 25, and step 25 resets
        // to 0. With cycle()'s 40-tick limit, explosions fall on death ticks 1, 15, 25, 26 and 40.
        blastTime++;
        if (blastTime == 1) {

            // The sound plays only on step 1 of each round and only when sound is enabled, using
            // entry 2 of soundPoolMap.
            if (Game.bSoundOn) {
                Game.instance.sp.play(Game.instance.soundPoolMap.get(2).intValue(), 1, 1, 0, 0, 1);
            }
            Blast bm = new Blast((byte) 2, Game.blastImgs[2],
                    Game.BLAST_TILE_NUMS[2], false);
            // The first explosion of each round follows the boss position.
            bm.setPos(mapX, mapY);
            Game.addBlast(bm);
        } else if (blastTime == 15) {
            Blast bm = new Blast((byte) 2, Game.blastImgs[2], Game.BLAST_TILE_NUMS[2],
                    false);
            // The later two use fixed coordinates, (100, 195) and (20, 70), regardless of where
            // the boss is.
            bm.setPos(100, 195);
            Game.addBlast(bm);
        } else if (blastTime == 25) {
            Blast bm = new Blast((byte) 2, Game.blastImgs[2], Game.BLAST_TILE_NUMS[2],
                    false);
            bm.setPos(20, 70);
            Game.addBlast(bm);
            // Resetting to 0 makes the next call step 1 again, so the three-explosion round
            // repeats every 25 calls until cycle() sets -1.
            blastTime = 0;
        }
    }
}
