package com.android.gamelib.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class CommonUtil {
	private static final String TAG = "gamelib";

	public static void printLog(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void printInfoLog(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	/**
	 * SD卡上的sdk根目录，不存在则创建
	 */
	public static String getExternalRootFolder(Context context) throws IOException {
		File root = new File(Environment.getExternalStorageDirectory(), UtilConstants.SDCARD_FILE_ROOT);
		if (!root.isDirectory() && !root.mkdirs()) {
			throw new IOException("can not create " + root);
		}
		return root.getAbsolutePath();
	}
}
