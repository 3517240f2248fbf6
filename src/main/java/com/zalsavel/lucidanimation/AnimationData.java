/*
 * Holds one animation as an ordered list of frames, each lasting frameTime ticks, and finds the
 * frame showing at a given time by summing those durations. load reads the frame count and the
 * frames from a stream, resolves each frame to shared FrameData and totals the durations into
 * animationTime.
 */
package com.zalsavel.lucidanimation;

import java.io.DataInputStream;
import java.util.Vector;

public class AnimationData {
	public int animationID;
	public String name;
	public int attackRange;
	
	// animation
	private Vector<AnimationFrame> animationFrameSet;
	private int animationTime; // animation的期限
	
	public AnimationData(int id) {
		animationID = id;
		animationFrameSet = new Vector<AnimationFrame>();
	}
	
	public AnimationData(int id, String str) {
		this(id);
		name = str;
	}
	
	public int getAnimationFrameIndex(AnimationFrame animationFrame) {
		return animationFrameSet.indexOf(animationFrame);
	}
	
	public Vector<AnimationFrame> getAnimationFrameSet() {
		return animationFrameSet;
	}
	
	public AnimationFrame getAnimationFrame(int index) {
		return animationFrameSet.elementAt(index);
	}
	
	public int getAnimationFrameNum() {
		return animationFrameSet.size();
	}
	
	public int getAnimationTime() {
		return animationTime;
	}
	
	/**
	 * Returns a frame's start time, the sum of the durations before it, so index 0 gives 0.
	 */
	public int getAnimationFrameTime(int animationFrameIndex) {
		int animationFrameTime = 0;
		AnimationFrame aFrame;
		for (int i = 0; i < animationFrameIndex; i++) {
			aFrame = animationFrameSet.elementAt(i);
			animationFrameTime += aFrame.frameTime;
		}
		return animationFrameTime;
	}
	
	/**
	 * Returns the first frame whose running end time exceeds the given time: with durations 3, 5,
	 * 2, times 0-2 give frame 0, 3-7 give frame 1, 8-9 give frame 2, and 10 or more give null.
	 */
	public AnimationFrame getAnimationFrameAtTime(int animationTime) {
		int time = 0;
		AnimationFrame aFrame;
		for (int i = 0; i < animationFrameSet.size(); i++) {
			aFrame = animationFrameSet.elementAt(i);
			time += aFrame.frameTime;
			if (time > animationTime) {
				return aFrame;
			}
		}
		return null;
	}
	
	/**
	 * Same scan as above, but it returns the index, or -1 past the end.
	 */
	public int getAnimationFrameIndexAtTime(int animationTime) {
		int time = 0;
		AnimationFrame aFrame;
		for (int i = 0; i < animationFrameSet.size(); i++) {
			aFrame = animationFrameSet.elementAt(i);
			time += aFrame.frameTime;
			if (time > animationTime) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Appends to the frame list without clearing it, while animationTime restarts at zero.
	 */
	public void load(DataInputStream din, int version, Vector<FrameData> frameSet) throws Exception {
		
		attackRange = din.readShort();
		
		animationTime = 0;
		
		AnimationFrame animationFrame;
		int animationFrameNum = din.readShort();
		for (int i = 0; i < animationFrameNum; i++) {
			animationFrame = new AnimationFrame(i);
			
			animationFrame.load(din, version, frameSet);
			
			animationFrameSet.addElement(animationFrame);
			
			// 加上 动画期限
			animationTime += animationFrame.frameTime;
		}
	}
	
}
