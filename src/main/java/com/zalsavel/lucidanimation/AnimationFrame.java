/*
 * Describes one step of an animation: which shared FrameData to show, for how many ticks, and
 * optional velocity and acceleration changes.
 */
package com.zalsavel.lucidanimation;

import java.io.DataInputStream;
import java.util.Vector;

public class AnimationFrame {
	int animationFrameID;
	private FrameData frameData;
	public int frameTime; // 该帧时长。
	public boolean bModifyVX, bModifyVY; // 修改了速度vx/vy？
	public float vX, vY; // pixel / cycle
	public float aX, aY; // acceleration pixel / cycle^2
	public boolean bAttackFrame;
	

	public AnimationFrame(int animationFrameID) {
		this.animationFrameID = animationFrameID;
		
		bModifyVX = false;
		bModifyVY = false;
		vX = 0;
		vY = 0;
		aX = 0;
		aY = 0;
		bAttackFrame = false;
	}
	
	public FrameData getFrameData() { // 图片 + 碰撞
		return frameData;
	}
	
	// read
	public void load(DataInputStream dis, int version, Vector<FrameData> frameSet) throws Exception {
		// Fields are read in a fixed order; the referenced frame must already be in frameSet, or
		// elementAt throws.
		int frameDataID = dis.readShort();
		frameData = frameSet.elementAt(frameDataID);
		this.frameTime = dis.readShort();
		bModifyVX = dis.readBoolean();
		bModifyVY = dis.readBoolean();
		vX = dis.readFloat();
		vY = dis.readFloat();
		aX = dis.readFloat();
		aY = dis.readFloat();
		bAttackFrame = dis.readBoolean();
	}
}
