package com.zalsavel.leitingzhanji;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
