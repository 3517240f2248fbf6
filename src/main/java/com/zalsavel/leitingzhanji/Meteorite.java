/*
 * Falling background or obstacle objects that drift down the map at a random speed and draw one of
 * two images chosen by index. Both constructors start at a random x in the 480-wide layout. The
 * stage constructor begins above the view with slower, purely vertical motion. isInScreen tests
 * the body box against the view and caches the result in bInScreen.
 */
package com.zalsavel.leitingzhanji;

import com.zalsavel.common.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Meteorite extends MapElement {
    Image meteoriteImg;
    Image meteorite0Img;// 第一种陨石相关的
    Image meteorite1Img;// 第二种陨石相关的
    int speedY;
    int speedX;
    private int index;
    int bodyWidth;
    int bodyHeight;

    /**
     * Speeds are random per object: 3 to 6 down and -2 to 2 sideways. The hit box comes from the
     * first image.
     */
    public Meteorite(int index) {
        this.index = index;
        mapX = Tool.getNextRnd(0, 480 - 30);
        speedY = Tool.getNextRnd(3, 6);
        speedX = Tool.getNextRnd(-2, 2);
        meteorite0Img = Game.loadResImage("/meteorite0.png");
        meteorite1Img = Game.loadResImage("/meteorite1.png");

        bodyWidth = meteorite0Img.getWidth();
        bodyHeight = meteorite0Img.getHeight();
    }

    /**
     * Starts at y -150 so it enters from above the view. The hit box here comes from the second
     * image.
     */
    public Meteorite(int index, byte stage) {
        this.index = index;
        mapX = Tool.getNextRnd(0, 480 - 30);
        mapY = -150;
        switch (stage) {
            case 0:
            case 1:
            case 2:
            case 7:
            case 11:
                speedY = Tool.getNextRnd(1, 3);
                speedX = 0;
                meteorite0Img = Game.loadResImage("/yun.png");
                meteorite1Img = Game.loadResImage("/yun1.png");
                break;
        }

        bodyWidth = meteorite1Img.getWidth();
        bodyHeight = meteorite1Img.getHeight();
    }

    /**
     * Moves by twice the speed each cycle. Index 0 or 1 selects the image to draw; any other index
     * leaves meteoriteImg null, so draw shows nothing.
     */
    public void cycle() {
        mapY += speedY * 2;
        mapX += speedX * 2;
        if (index == 0) {
            meteoriteImg = meteorite0Img;
        } else if (index == 1) {
            meteoriteImg = meteorite1Img;
        }
    }

    public void draw(Graphics g, int vx, int vy, int dx, int dy) {
        dx = mapX - vx + dx;
        dy = mapY - vy + dy;
        if (meteoriteImg != null) {
            Tool.drawImage(g, meteoriteImg, dx, dy, 0);
        }
    }

    public boolean isInScreen(int vx, int vy, int w, int h) {
        bInScreen = Tool.isRectIntersected(mapX, mapY, bodyWidth, bodyHeight, vx, vy, w, h);
        return bInScreen;
    }
}
