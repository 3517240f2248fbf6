/*
 * Helpers for the patch format: boxing byte arrays into lists, writing and reading 32-bit ints in
 * little-endian order, and unboxing lists back to arrays.
 */
package com.android.gamelib.update;

import java.util.List;

public class PatchUtil {
	
	/**
	 * Copies at most size bytes, stopping early if array is shorter.
	 */
	public static void addByte2Array(List<Byte> in, byte[] array, int size){
		for(int i = 0;i < array.length && i < size;i++){
			Byte b = new Byte(array[i]);
			in.add(b);
		}
	}
	
	/**
	 * Appends the low byte first; e.g. 0x01020304 becomes 04 03 02 01.
	 */
	public static void putInt(List<Byte> list, int x) {
		list.add(new Byte((byte) ((x >> 0) & 0xff)));
		list.add(new Byte((byte) ((x >> 8) & 0xff)));
		list.add(new Byte((byte) ((x >> 16) & 0xff)));
		list.add(new Byte((byte) ((x >> 24) & 0xff)));
	}
	
	/**
	 * Inverse of putInt; index+3 must lie within bb.
	 */
	public static int getInt(byte[] bb, int index) {
	        return (((bb[index + 3] & 0xff) << 24) 
						| ((bb[index + 2] & 0xff) << 16) 	
						| ((bb[index + 1] & 0xff) << 8) 	
						| ((bb[index + 0] & 0xff) << 0));
	}
	
	public static byte[] list2ByteArray(List<Byte> in){
		int n = in.size();
		byte[] ret = new byte[n];
		for(int i = 0;i < n;i++){
			ret[i] = in.get(i);
		}
		return ret;
	}
	
	public static int[] list2IntArray(List<Integer> in){
		int n = in.size();
		int[] ret = new int[in.size()];
		for(int i = 0;i < n;i++){
			ret[i] = in.get(i);
		}
		return ret;
	}
}
