package com.mellario.pay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

/**
 * SkyPay 支付的调用入口
 */
public class SkyPayServer {

	static final String ORDER_INFO = "orderInfo";

	private static SkyPayServer instance = null;

	/**
	 * 支付状态：1 无网络，7 检查通过，11 支付中，12 上次支付未完成，14 订单信息错误
	 */
	private static volatile int mPayStatus = 0;

	/**
	 * 调用方接收支付结果（what=1000）的 Handler
	 */
	Handler mHandler;

	public static synchronized SkyPayServer getInstance() {
		if (instance == null) {
			instance = new SkyPayServer();
		}
		return instance;
	}

	public int init(Handler handler) {
		mHandler = handler;
		return 0;
	}

	public int startActivityAndPay(Activity activity, String orderInfo) {
		Intent intent = new Intent(activity, SkyPayActivity.class);
		intent.putExtra(ORDER_INFO, orderInfo);
		activity.startActivity(intent);
		return 0;
	}

	public static int getmPayStatus() {
		return mPayStatus;
	}

	public static void setmPayStatus(int status) {
		mPayStatus = status;
	}
}
