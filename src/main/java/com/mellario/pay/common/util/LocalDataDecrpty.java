package com.mellario.pay.common.util;

import java.nio.charset.Charset;

import unnamed.Base64Codec;

/**
 * 本地数据的加密与解密（可逆）
 */
public class LocalDataDecrpty {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final byte[] KEY = "SkyPayLocalData".getBytes(UTF8);

	public static String encrypt(String data) {
		return Base64Codec.encode(xor(data.getBytes(UTF8)));
	}

	/**
	 * 数据为 null 或格式不对时返回 null
	 */
	public static String decrypt(String data) {
		byte[] bytes = Base64Codec.decode(data);
		return bytes == null ? null : new String(xor(bytes), UTF8);
	}

	private static byte[] xor(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] ^= KEY[i % KEY.length];
		}
		return bytes;
	}
}
