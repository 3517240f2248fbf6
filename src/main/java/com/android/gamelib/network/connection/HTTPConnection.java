package com.android.gamelib.network.connection;

import android.os.Handler;

import com.android.gamelib.network.protocol.serializer.AttributeUitl;
import com.android.gamelib.network.protocol.serializer.JRCom_Codec;
import com.android.gamelib.network.protocol.serializer.JRCom_Message;
import com.android.gamelib.network.protocol.serializer.SignalCode;
import com.android.gamelib.util.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 向服务器POST一条消息，应答在Handler上返回：what=1 失败，what=2 obj为应答的JRCom_Message
 */
public class HTTPConnection {
	/** 设置了这个系统属性时，请求发往该主机（端口和路径不变） */
	public static final String HOST_PROPERTY = "gamelib.host";
	private static final int MAX_RETRY = 2;
	private static final int TIMEOUT = 10000;

	private final int m_ServerId;
	private final String m_Url;
	private final String m_Key;

	public HTTPConnection(int serverId, String url, int reserved, String key) {
		m_ServerId = serverId;
		m_Url = url;
		m_Key = key;
	}

	public void sendRequest(Object req, final Handler handler) throws Exception {
		final byte[] data = JRCom_Codec.encode(req, m_Key);
		SignalCode sc = AttributeUitl.getMessageAttribute(req.getClass());
		final int maxRetry = sc != null && sc.autoRetry() ? MAX_RETRY : 0;
		new Thread() {
			public void run() {
				JRCom_Message resp = null;
				for (int retry = 0; resp == null && retry <= maxRetry; retry++) {
					try {
						resp = JRCom_Codec.decode(post(data), m_Key);
						resp.retryCount = retry;
					} catch (Exception e) {
						CommonUtil.printLog("server " + m_ServerId + " request fail: " + e);
					}
				}
				if (resp == null) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendMessage(handler.obtainMessage(2, resp));
				}
			}
		}.start();
	}

	private byte[] post(byte[] data) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) resolve(m_Url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("http " + conn.getResponseCode());
			}
			return readAll(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	/** url的主机换成系统属性gamelib.host（如果设置了） */
	public static URL resolve(String url) throws Exception {
		URL u = new URL(url);
		String host = System.getProperty(HOST_PROPERTY);
		if (host == null || host.length() == 0) {
			return u;
		}
		return new URL(u.getProtocol(), host, u.getPort(), u.getFile());
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
