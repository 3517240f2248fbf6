package com.android.gamelib.config;

public class Config {
	/** true: 连接开发服务器；false: 连接正式服务器 */
	public static boolean isDevBuild = false;
}
