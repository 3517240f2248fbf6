/*
 * Hosts the game on a Canvas surface. It creates one static Game the first time the surface
 * appears and forwards painting, key, pointer and hide events to it, skipping any event that
 * arrives while no Game exists. On screens taller than 854 pixels it fits the 480x800 design area
 * to the surface with one uniform scale, and centres it along the spare axis.
 */
package com.zalsavel.leitingzhanji;

import android.util.Log;
import android.view.SurfaceHolder;

import com.zalsavel.common.Common;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class GameView extends Canvas {

    public static Game game;
    MIDlet midlet;

    public GameView(MIDlet midlet) {
        this.midlet = midlet;
    }

    /**
     * Picks the smaller of the two axis scales so the whole 480x800 area fits, then pads the other
     * axis equally on both sides. For a 1080x1920 view, sx = 2.25 and sy = 2.4, so scale = 2.25,
     * offX = 0 and offY = round((1920/2.25 - 800)/2) = 27. The fixed surface becomes 480x854.
     */
    private void autoAdaptView(SurfaceHolder holder) {
        Common.viewWidth = 480;
        Common.viewHeight = 800;

        int renderViewWidth = getWidth();
        int renderViewHeight = getHeight();
        Log.v("GameView", "autoAdaptView: width " + renderViewWidth + ", height " + renderViewHeight);

        float sx = renderViewWidth / (float) Common.viewWidth;
        float sy = renderViewHeight / (float) Common.viewHeight;
        float scale = (sx < sy ? sx : sy);

        if (sx < sy) {
            Common.viewOffX = 0;
            Common.viewOffY = Math.round(((float) renderViewHeight / scale - Common.viewHeight) / 2.0f);
        } else {
            Common.viewOffX = Math.round(((float) renderViewWidth / scale - Common.viewWidth) / 2.0f);
            Common.viewOffY = 0;
        }

        Common.viewScaleX = scale;
        Common.viewScaleY = scale;

        // The fixed surface is the design size plus both offsets, and the dirty rectangle is set
        // to cover all of it.
        int fixedWidth = Common.viewWidth + Common.viewOffX * 2;
        int fixedHeight = Common.viewHeight + Common.viewOffY * 2;
        Log.v("GameView", "autoAdaptView: fixedWidth " + fixedWidth + ", fixedHeight " + fixedHeight);
        dirtyRect.top = 0;
        dirtyRect.left = 0;
        dirtyRect.right = fixedWidth;
        dirtyRect.bottom = fixedHeight;
        holder.setFixedSize(fixedWidth, fixedHeight);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Adaptation runs only when the screen is taller than 854 pixels; other screens use the
        // surface as-is.
        if (Game.screenHeight > 854) {
            autoAdaptView(holder);
        }
        // game is static, so a recreated surface reuses the running Game and only rebinds it to
        // this view.
        if (game == null) {
            game = new Game(midlet, this);
            game.start();
        }
        game.setGameView(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (Game.screenHeight > 854) {
            autoAdaptView(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.v("GameView", "surfaceDestroyed~~~~~~");
    }

    @Override
    protected void paint(Graphics g) {
        if (game != null) {
            game.paint(g);
        }
    }

    @Override
    public void keyPressed(int keyCode) {
        if(game != null)
            game.keyPressed(keyCode);
    }

    @Override
    public void keyReleased(int keyCode) {
        if (game != null)
            game.keyReleased(keyCode);
    }

    @Override
    public void pointerPressed(float x, float y) {
        if(game != null)
            game.pointerPressed(x, y);
    }

    @Override
    public void pointerReleased(float x, float y) {
        if (game != null)
            game.pointerReleased(x, y);
    }

    @Override
    public void pointerDragged(float x, float y) {
        if (game != null)
            game.pointerDragged(x, y);
    }

    @Override
    public void hideNotify() {
        if(game != null)
            game.hideNotify();
    }
}
