/*
 * Converts a PatchDefine to and from a little-endian byte layout: block size, then each MD5 as a
 * length-prefixed byte run, then the source list as a count followed by one 4-byte int per entry.
 * Both methods walk the fields in the same order, so a change to one must be matched in the other.
 */
package com.android.gamelib.update;

import java.util.ArrayList;

public class PatchDefineCodec {
	
	//编码
	public ArrayList<Byte> serializePatchDefine(PatchDefine define) throws Exception{
		ArrayList<Byte> result = new ArrayList<Byte>();
		
		PatchUtil.putInt(result, define.getBlockSize());
		
		PatchUtil.putInt(result, define.getOriginalFileMD5().length);
		PatchUtil.addByte2Array(result, define.getOriginalFileMD5(), define.getOriginalFileMD5().length);
		
		PatchUtil.putInt(result, define.getNewFileMD5().length);
		PatchUtil.addByte2Array(result, define.getNewFileMD5(), define.getNewFileMD5().length);
		
		PatchUtil.putInt(result, define.getPatchSourceList().length);
		for(int i = 0;i < define.getPatchSourceList().length;i++){
			PatchUtil.putInt(result, define.getPatchSourceList()[i]);
		}
		return result;
	}
	
	//解码
	public PatchDefine derializePatchDefine(byte[] data, int offset) throws Exception{
		PatchDefine define = new PatchDefine();
		int pos = offset;
		
		int blockSize = PatchUtil.getInt(data, pos);
		pos += 4;
		define.setBlockSize(blockSize);
		
		int originalFileMD5Length = PatchUtil.getInt(data, pos);
		pos += 4;
		byte[] originalFileMD5 = new byte[originalFileMD5Length];
		System.arraycopy(data, pos, originalFileMD5, 0, originalFileMD5Length);
		pos += originalFileMD5Length;
		define.setOriginalFileMD5(originalFileMD5);
		
		int newFileMD5Length = PatchUtil.getInt(data, pos);
		pos += 4;
		byte[] newFileMD5 = new byte[newFileMD5Length];
		System.arraycopy(data, pos, newFileMD5, 0, newFileMD5Length);
		pos += newFileMD5Length;
		define.setNewFileMD5(newFileMD5);
		
		int patchSourceListLength = PatchUtil.getInt(data, pos);
		pos += 4;
		int[] patchSourceList = new int[patchSourceListLength];
		for(int i = 0;i < patchSourceListLength; i++){
			patchSourceList[i] = PatchUtil.getInt(data, pos);
			pos += 4;
		}
		define.setPatchSourceList(patchSourceList);
		return define;
		
	}
}
