/*
 * Plays one animation from an AnimationFile on a canvas, one tick per cycle call. startAnimation
 * picks the animation. cycle advances the frame index and integrates per-frame velocity and
 * acceleration into curPosX and curPosY. draw renders the current frame with the element's
 * bitmaps. Without a delegate the animation loops; with one it stops at the last frame and reports
 * once.
 */
package com.zalsavel.lucidanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class AnimationElement {
	public boolean bVisible;
	
	public AnimationData curAnimation;
	public int curAnimationIndex;
	public int curAnimationFrameIndex;
	public int curAnimationFrameTime;
	
	public float staticPosX, staticPosY;

	public float curPosX, curPosY; // 在动画过程中变换的偏移
	public float curVX, curVY;
	public AnimationFrame curAnimationFrame;

	public AnimationElement(AnimationFile animationFile, Bitmap[] images) {
		bVisible = true;
		this.animationFile = animationFile;
		this.images = images;
	}
	
	public AnimationDelegate getDelegate() {
		return delegate;
	}

	public void setDelegate(AnimationDelegate delegate) {
		this.delegate = delegate;
	}

	private AnimationDelegate delegate = null;

	private Bitmap[] images;

	private AnimationFile animationFile;
	
	public void setAnimationFile(AnimationFile animationFile) {
		this.animationFile = animationFile;
	}

	public void setStaticPos(int staticPosX, int staticPosY) {
		this.staticPosX = staticPosX;
		this.staticPosY = staticPosY;
	}
	
	public void startAnimation(int index) {
		if (animationFile == null) {
			this.curAnimation = null;
			return;
		}
		
		curAnimationIndex = index;
		
		this.curAnimation = animationFile.getAnimation(index);
		
		initCurAnimation();
	}
	
	/**
	 * Requires curAnimation to be set; an animation with no frames leaves curAnimationFrame null,
	 * so draw shows nothing.
	 */
	public void initCurAnimation() {
		int animationFrameNum = this.curAnimation.getAnimationFrameNum();
		
		if (animationFrameNum <= 0) {
			this.curAnimationFrame = null;
			return;
		}
		
		curAnimationFrameIndex = 0;
		curAnimationFrameTime = 0;

		this.curAnimationFrame = this.curAnimation.getAnimationFrame(curAnimationFrameIndex);

		this.curPosX = 0;
		this.curPosY = 0;
		this.curVX = 0;
		this.curVY = 0;
	}
	
	public void cycle() {
		if (!bVisible || animationFile == null || curAnimation == null) {
			return;
		}

		int animationFrameNum = curAnimation.getAnimationFrameNum();
		if (animationFrameNum <= 0) {
			this.curAnimationFrame = null;
			this.curAnimationFrameTime = 0; 
			return;
		}

		if (this.curAnimationFrame == null) {
			initCurAnimation();
			return;
		}
		
		if (animationFrameNum > 0) {
			// The switch happens on the tick the timer reaches frameTime. The switch tick leaves
			// the timer at 1, so later frames last frameTime calls and the first frame, starting
			// at 0, lasts one more.
			if (this.curAnimationFrameTime >= this.curAnimationFrame.frameTime) {
				curAnimationFrameIndex++;
				
				// 有回调时动画播放一次后停止
				if (delegate != null && curAnimationFrameIndex >= animationFrameNum) {
					// The index equals the count only on the first overflow, so the callback fires
					// once. Later calls keep incrementing the index and return, which leaves the
					// last frame on screen.
					if (curAnimationFrameIndex == animationFrameNum) {
						delegate.onAnimationFinish(this);
					}
					return;
				}
				
				// In the looping case the index wraps to 0, and the offset is reset below when the
				// loop restarts.
				curAnimationFrameIndex %= animationFrameNum;

				curAnimationFrame = curAnimation.getAnimationFrame(curAnimationFrameIndex);
				
				// Velocity is replaced only on entering a frame that sets the flag; otherwise it
				// carries over.
				if (curAnimationFrame.bModifyVX) {
					curVX = curAnimationFrame.vX;
				}
				if (curAnimationFrame.bModifyVY) {
					curVY = curAnimationFrame.vY;
				}

				curAnimationFrameTime = 0;
				if (curAnimationFrameIndex == 0) {
					curPosX = 0;
					curPosY = 0;
				}
			} else {
				// Position moves by the velocity before the frame's acceleration is added to it.
				curPosX += curVX;
				curPosY += curVY;
				curVX += curAnimationFrame.aX;
				curVY += curAnimationFrame.aY;
			}

			curAnimationFrameTime++;
		}
	}
	
	public void draw(Canvas c) {
		draw(c, staticPosX, staticPosY, 1);
	}

	public void draw(Canvas c, float originX, float originY, float zoom) {
		if (!bVisible || curAnimationFrame == null) {
			return;
		}

		animationFile.drawFrame(c, images, curAnimationFrame.getFrameData(), originX, originY, zoom);
	}
	
	public void drawFrame(Canvas c, int frameIndex, float originX, float originY, float zoom) {
		if (!bVisible) {
			return;
		}
		
		animationFile.drawFrame(c, images, frameIndex, originX, originY, zoom);
	}
	
	public void drawFrame(Canvas c, FrameData frame, float originX,	float originY, float zoom) {
		if (!bVisible) {
			return;
		}
		
		animationFile.drawFrame(c, images, frame, originX, originY, zoom);
	}

}
