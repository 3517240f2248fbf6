/*
 * Callback for an element whose one-shot playback has ended.
 */
package com.zalsavel.lucidanimation;

public interface AnimationDelegate {
	public void onAnimationFinish(AnimationElement animationElement);
}
