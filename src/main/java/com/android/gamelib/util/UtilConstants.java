package com.android.gamelib.util;

/**
 * 常量
 */

class UtilConstants {
	/** 渠道id在manifast里预留的字段 */
	protected static final String CHANNELID_METADATA_KEY = "jr_channel_id";

	/**
	 * 游戏id在manifast里预留的字段名
	 */
	protected static final String APPID_METADATA_KEY = "jr_appid";

	/** SDCARD内存文件存放路径 */
	protected static final String SDCARD_FILE_ROOT = ".sdk.com.Joyreach";
	/** 无法网络连接 */
	protected static final int NERWORK_TYPE_FAIL = 0;

	/** 2G网络 */
	protected static final int NERWORK_TYPE_2G = 1;

	/** 3G网络 */
	protected static final int NERWORK_TYPE_3G = 2;

	/** wifi网络 */
	protected static final int NERWORK_TYPE_WIFI = 3;

	/** 其他网络 */
	protected static final int NERWORK_TYPE_UNKNOWN = 4;

	/** 日志存放文件 */
	protected static final String LOG_FILE = "qwert.qw";

}
