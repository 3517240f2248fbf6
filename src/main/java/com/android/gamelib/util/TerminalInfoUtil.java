package com.android.gamelib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.android.gamelib.network.protocol.objects.TerminalInfo;

/**
 * 终端信息：应用编号、渠道编号取自manifest的meta-data
 */
public class TerminalInfoUtil {
	private static TerminalInfo m_TerminalInfo;

	public static void initPlatformInfo(Context context) {
		TerminalInfo info = new TerminalInfo();
		info.setAppId(getMetaData(context, UtilConstants.APPID_METADATA_KEY));
		info.setChannelId(getMetaData(context, UtilConstants.CHANNELID_METADATA_KEY));
		info.setPackageName(getPackageName(context));
		info.setAppVersion(getAppVersionCode(context));
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			info.setImei(tm.getDeviceId());
			info.setImsi(tm.getSubscriberId());
		} catch (Exception e) {
			printException(e);
		}
		info.setPhoneModel(Build.MODEL);
		info.setOsVersion(Build.VERSION.RELEASE);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		info.setScreenWidth((short) dm.widthPixels);
		info.setScreenHeight((short) dm.heightPixels);
		info.setNetworkType((byte) getNetworkType(context));
		m_TerminalInfo = info;
	}

	public static TerminalInfo getTerminalInfo() {
		return m_TerminalInfo;
	}

	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			printException(e);
			return 0;
		}
	}

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			printException(e);
			return "";
		}
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	private static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// 纯数字的值在manifest里被解析为整数
			Object value = ai.metaData == null ? null : ai.metaData.get(key);
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			printException(e);
			return null;
		}
	}

	private static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
		if (ni == null || !ni.isConnected()) {
			return UtilConstants.NERWORK_TYPE_FAIL;
		}
		if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
			return UtilConstants.NERWORK_TYPE_WIFI;
		}
		if (ni.getType() != ConnectivityManager.TYPE_MOBILE) {
			return UtilConstants.NERWORK_TYPE_UNKNOWN;
		}
		switch (ni.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return UtilConstants.NERWORK_TYPE_2G;
		default:
			return UtilConstants.NERWORK_TYPE_3G;
		}
	}

	private static void printException(Exception e) {
		CommonUtil.printLog(e.getMessage());
	}
}
