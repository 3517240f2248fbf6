/*
 * Plain holder for a patch header: the block size, MD5 digests expected for the original and
 * rebuilt files, and a list saying where each output block comes from.
 */
package com.android.gamelib.update;

/**
 * 更新包定义
 * 
 */
public class PatchDefine {
	private int blockSize = 0;			//分割块大小
	private byte[] originalFileMD5;
	private byte[] newFileMD5;
	/**
	 * Read one entry per output block: a positive value copies that block of the original file,
	 * any other value takes the next block of patch content.
	 */
	private int[] patchSourceList;		//定义更新包的组成
	
	public int getBlockSize() {
		return blockSize;
	}
	public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
	}
	public byte[] getOriginalFileMD5() {
		return originalFileMD5;
	}
	public void setOriginalFileMD5(byte[] originalFileMD5) {
		this.originalFileMD5 = originalFileMD5;
	}
	public byte[] getNewFileMD5() {
		return newFileMD5;
	}
	public void setNewFileMD5(byte[] newFileMD5) {
		this.newFileMD5 = newFileMD5;
	}
	public int[] getPatchSourceList() {
		return patchSourceList;
	}
	public void setPatchSourceList(int[] patchSourceList) {
		this.patchSourceList = patchSourceList;
	}
	
}
