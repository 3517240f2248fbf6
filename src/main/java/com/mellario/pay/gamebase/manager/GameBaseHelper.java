package com.mellario.pay.gamebase.manager;

import com.mellario.pay.common.util.HttpUtil;
import com.mellario.payment.android.model.gamebase.GameBaseResponse;

import unnamed.ConverterUtils;

/**
 * GameBase 注册：把支付信息（JSON）POST 到计费通道给的地址
 */
public class GameBaseHelper {

	private final String registerUrl;

	public GameBaseHelper(String registerUrl) {
		this.registerUrl = registerUrl;
	}

	/**
	 * 没有应答时返回 null
	 */
	public GameBaseResponse register(String json) {
		return (GameBaseResponse) ConverterUtils.fromJson(HttpUtil.post(registerUrl, json), GameBaseResponse.class);
	}
}
