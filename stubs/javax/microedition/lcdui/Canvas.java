/*
 * Stand-in for the J2ME lcdui Canvas of the J2ME-on-Android layer the game was written against:
 * a SurfaceView that is its own SurfaceHolder.Callback. repaint() paints a frame into the offscreen
 * bitmap `screen` through a Graphics and posts it to the surface when the holder gives a canvas;
 * touches and keys reach pointer* / key* in the game's coordinates (Common's view scale and offsets).
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalsavel.common.Common;
import com.zalsavel.common.XTool;

public abstract class Canvas extends SurfaceView implements SurfaceHolder.Callback {
	/** The surface's fixed size when the game set one (empty: the view's size). */
	public Rect dirtyRect = new Rect();
	public Bitmap screen;

	// the view lives in XTool's activity: XTool.init must have run
	public Canvas() {
		super(XTool.getActivity());
		getHolder().addCallback(this);
		setFocusable(true);
	}

	protected abstract void paint(Graphics g);

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
	}

	public void pointerPressed(float x, float y) {
	}

	public void pointerReleased(float x, float y) {
	}

	public void pointerDragged(float x, float y) {
	}

	public void hideNotify() {
	}

	/** Paints one frame now, on the calling thread, and posts it. */
	public void repaint() {
		int w = dirtyRect.isEmpty() ? getWidth() : dirtyRect.width();
		int h = dirtyRect.isEmpty() ? getHeight() : dirtyRect.height();
		if (screen == null || screen.getWidth() != w || screen.getHeight() != h) {
			screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}
		android.graphics.Canvas c = new android.graphics.Canvas(screen);
		c.translate(Common.viewOffX, Common.viewOffY);
		paint(new Graphics(c));
		c = getHolder().lockCanvas();
		if (c != null) {
			c.drawBitmap(screen, 0, 0, null);
			getHolder().unlockCanvasAndPost(c);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float x = e.getX() / Common.viewScaleX - Common.viewOffX;
		float y = e.getY() / Common.viewScaleY - Common.viewOffY;
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			pointerDragged(x, y);
			break;
		case MotionEvent.ACTION_UP:
			pointerReleased(x, y);
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		keyPressed(keyCode);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		keyReleased(keyCode);
		return true;
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility != VISIBLE) {
			hideNotify();
		}
	}
}
