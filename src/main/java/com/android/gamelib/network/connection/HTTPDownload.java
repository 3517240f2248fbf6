package com.android.gamelib.network.connection;

import android.os.Handler;

import com.android.gamelib.update.UpdateConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * GET一个文件保存到savePath，进度和结果按UpdateConstants的消息发给Handler
 */
public class HTTPDownload {
	private final String m_Url;
	private final String m_SavePath;

	public HTTPDownload(String url, String savePath, boolean reserved) {
		m_Url = url;
		m_SavePath = savePath;
	}

	public void startDownload(final Handler handler) {
		new Thread() {
			public void run() {
				try {
					download(handler);
					handler.sendEmptyMessage(UpdateConstants.HANDLER_DOWNLOAD_SUCCESS);
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(UpdateConstants.HANDLER_DOWNLOAD_FAIL, String.valueOf(e)));
				}
			}
		}.start();
	}

	private void download(Handler handler) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) HTTPConnection.resolve(m_Url).openConnection();
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("http " + conn.getResponseCode());
			}
			int total = conn.getContentLength();
			File file = new File(m_SavePath);
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n, done = 0;
			try {
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					done += n;
					if (total > 0) {
						handler.sendMessage(handler.obtainMessage(UpdateConstants.HANDLER_DOWNLOAD_STEP, (int) ((long) done * 100 / total), 0));
					}
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
