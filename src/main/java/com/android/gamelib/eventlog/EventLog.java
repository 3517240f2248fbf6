package com.android.gamelib.eventlog;

import android.content.Context;

import com.android.gamelib.util.CommonUtil;

/**
 * 事件统计，仅用于日志
 */
public class EventLog {

	public static void init(Context context) {
		CommonUtil.printLog("EventLog init " + context.getPackageName());
	}

	public static void onEvent(String eventId) {
		CommonUtil.printLog("event: " + eventId);
	}

	public static void onEvent(String eventId, String value) {
		CommonUtil.printLog("event: " + eventId + "=" + value);
	}
}
