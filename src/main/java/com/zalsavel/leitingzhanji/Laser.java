/*
 * Models the player's laser beam. Each cycle grows or sets its length through a small state
 * machine and rebuilds the rectangle used for hit tests against enemies and bosses. draw keeps the
 * beam attached to Game.plane, drawing a three-frame beam strip cropped to the current length plus
 * end animations chosen by Game.attackLevel. setLaserimg must assign an image before cycle runs,
 * because the length rules read Laser_image's height.
 */
package com.zalsavel.leitingzhanji;

import com.zalsavel.common.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Laser extends MapElement {
    public static final byte STATE_INIT = 0;
    public static final byte STATE_ATTACKED = 1;
    public static final byte STATE_NORMAL = 2;
    public int AttackDx;
    public int AttackDy;
    public int Attackwidth;
    public int Attackheight;
    public Image Laser_image;
    public byte state;                      //初始STATE_INIT,被攻攻击 STATE_ATTACKED 正常STATE_NORMAL
    public int isChange;                    //0 正常 1 从被攻击转到正常，2，无法变正常，3可以从无法变到正常
    /**
     * Length used while in STATE_ATTACKED; setLaserNature copies it into fheight unless it exceeds
     * the image height minus 50.
     */
    public int fheightAttacked;
    private int fheight;
    int drawTime;

    public Laser() {
        init();
    }

    /**
     * Updates length and hit rectangle first, then forces STATE_NORMAL once the beam is within 50
     * pixels of full image height, or when isChange is 1 or 3.
     */
    public void cycle() {
        setLaserNature();
        if (fheight >= Laser_image.getHeight() - 50) {
            changeState(STATE_NORMAL);
        }
        if (isChange == 1 || isChange == 3) {
            changeState(STATE_NORMAL);
        }
    }

    /**
     * Attack levels 2, 3 and 4 select Laser_imgs 0, 1 and 2; any other level leaves the current
     * image unchanged.
     */
    public void setLaserimg(int attacklevel) {
        switch (attacklevel) {
            case 2:
                Laser_image = Game.Laser_imgs[0];
                break;
            case 3:
                Laser_image = Game.Laser_imgs[1];
                break;
            case 4:
                Laser_image = Game.Laser_imgs[2];
                break;
        }
    }

    /**
     * The laser's map position is copied from the plane every draw, so it never moves on its own.
     * drawTime advances the end animations.
     */
    public void draw(Graphics g, int mapX, int mapY, int dx, int dy) {
        drawTime++;
        this.mapX = Game.plane.mapX;
        this.mapY = Game.plane.mapY;
        dx = this.mapX - mapX + dx;
        dy = this.mapY - mapY + dy;
        if (Laser_image != null) {
            if (Game.plane.planeID == 2) {
                // Draws frame Tool.countTimes % 3 of a strip three frames wide, cropped to
                // fheight. Shifting by a sixth of the image width (half a frame) centres the beam
                // on the plane.
                Tool.drawTile(g, Laser_image, Tool.countTimes % 3, Laser_image.getWidth() / 3, fheight, 0, dx - Laser_image.getWidth() / 6, dy, 180, dx, dy - 10);
                if (Game.attackLevel == 2 || Game.attackLevel == 3) {
                    Game.instance.LaserAs.drawAnimationCycle(g.adCanvas, Game.LaserAs_imgs, 2, drawTime, dx, dy - 40, 1.0f);
                    Game.instance.LaserAs.drawAnimationCycle(g.adCanvas, Game.LaserAs_imgs, 3, drawTime, dx, dy - fheight - 25, 1.0f);
                } else if (Game.attackLevel == 4) {
                    Game.instance.LaserAs.drawAnimationCycle(g.adCanvas, Game.LaserAs_imgs, 0, drawTime, dx, dy - 40, 1.0f);
                    Game.instance.LaserAs.drawAnimationCycle(g.adCanvas, Game.LaserAs_imgs, 1, drawTime, dx, dy - fheight, 1.0f);
                }
            } else {
                // Offsets for other planes are derived from the plane's bodyHeight rather than the
                // fixed numbers used for plane 2.
                Tool.drawTile(g, Laser_image, Tool.countTimes % 3, Laser_image.getWidth() / 3, fheight, 0, dx - Laser_image.getWidth() / 6, dy, 180, dx, dy - Game.plane.bodyHeight);
                if (Game.attackLevel == 2 || Game.attackLevel == 3) {
                    Game.instance.LaserAs.drawAnimationCycle(g.adCanvas, Game.LaserAs_imgs, 2, drawTime, dx, dy - Game.plane.bodyHeight * 2, 1.0f);
                    Game.instance.LaserAs.drawAnimationCycle(g.adCanvas, Game.LaserAs_imgs, 3, drawTime, dx, dy - fheight - Game.plane.bodyHeight - 25, 1.0f);
                } else if (Game.attackLevel == 4) {
                    Game.instance.LaserAs.drawAnimationCycle(g.adCanvas, Game.LaserAs_imgs, 0, drawTime, dx, dy - Game.plane.bodyHeight * 2, 1.0f);
                    Game.instance.LaserAs.drawAnimationCycle(g.adCanvas, Game.LaserAs_imgs, 1, drawTime, dx, dy - fheight - Game.plane.bodyHeight - 35, 1.0f);
                }
            }
        }
    }

    public boolean isInScreen(int x, int y, int w, int h) {
        return mapY < 0;
    }

    public void die() {
        bDead = true;
    }

    public void init() {
        fheight = 0;
        fheightAttacked = 0;
        isChange = 0;
        state = STATE_INIT;
    }

    /**
     * In STATE_INIT the beam grows by a twentieth of the image height per cycle. With a 600-pixel
     * image it grows 30 per cycle and reaches the 550 switch point on the 19th cycle (570). In
     * STATE_NORMAL the length is taken from mapY, which draw last copied from the plane.
     */
    public void setLaserNature() {
        switch (state) {
            case STATE_INIT:
                fheight += Laser_image.getHeight() / 20;
                isChange = 0;
                break;
            case STATE_ATTACKED:
                if (fheightAttacked > Laser_image.getHeight() - 50) {
                    changeState(STATE_NORMAL);
                } else {
                    fheight = fheightAttacked;
                }
                break;
            case STATE_NORMAL:
                fheight = mapY;
                isChange = 0;
                break;
        }
        // The hit rectangle is half the image width, centred on the plane's x, fheight tall, with
        // its bottom 150 pixels above the plane's y. A 300-wide image gives a box from mapX - 75
        // that is 150 wide.
        AttackDx = Game.plane.mapX - Laser_image.getWidth() / 4;
        AttackDy = Game.plane.mapY - fheight - 150;
        Attackwidth = Laser_image.getWidth() / 2;
        Attackheight = fheight;
    }

    /**
     * Tests against the rectangle computed by the most recent setLaserNature call, not the drawn
     * position.
     */
    public boolean isAttackEnemy(Enemy enemy) {
        return Tool.isRectIntersected(AttackDx, AttackDy, Attackwidth, Attackheight,
                enemy.bodyDx, enemy.bodyDy, enemy.bodyWidth, enemy.bodyHeight);
    }

    public boolean isAttackBoss(Boss boss) {
        return Tool.isRectIntersected(AttackDx, AttackDy, Attackwidth, Attackheight,
                boss.bodyDx, boss.bodyDy, boss.bodyWidth, boss.bodyHeight);
    }

    public void changeState(byte state) {
        this.state = state;
    }
}
