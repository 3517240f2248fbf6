package com.mellario.pay.common.util;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * SDK 的 HTTP 请求：POST 一段 JSON，取回应答。
 * 设置了系统属性 gamelib.host 时，请求发往该主机（端口和路径不变）。
 */
public class HttpUtil {

	private static final int TIMEOUT = 10000;

	/**
	 * 失败（连不上、非200应答）时返回 null
	 */
	public static String post(String url, String json) {
		try {
			URL u = new URL(url);
			String host = System.getProperty("gamelib.host");
			if (host != null && host.length() > 0) {
				u = new URL(u.getProtocol(), host, u.getPort(), u.getFile());
			}
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			try {
				conn.setConnectTimeout(TIMEOUT);
				conn.setReadTimeout(TIMEOUT);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(json.getBytes("UTF-8"));
				out.close();
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				return new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
