package com.android.gamelib.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static byte[] getBuffMD5(byte[] buffer) throws NoSuchAlgorithmException {
		return MessageDigest.getInstance("MD5").digest(buffer);
	}

	public static String bufferToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
		}
		return sb.toString();
	}

	public static String getFileMD5Str(String fileName) throws NoSuchAlgorithmException, IOException {
		InputStream in = new FileInputStream(fileName);
		try {
			return bufferToHex(getInputStreamMD5(in));
		} finally {
			in.close();
		}
	}

	public static byte[] getInputStreamMD5(InputStream in) throws NoSuchAlgorithmException, IOException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			md.update(buf, 0, n);
		}
		return md.digest();
	}
}
