/*
 * Holds the channel ids that PlatformRecharge matches against getMoneyType, the order-server
 * address and key for development and release builds, the server id passed to HTTPConnection, and
 * the customParms key for the callback URL.
 */
package com.android.gamelib.thirdpart.recharge;

class RechargeConstants
{
	/**
	 * Selects a PayReq; each channel id must fit in a byte to match getMoneyType.
	 */
	protected static final int RECHARGE_CHANNEL_UC = 100;
	// 支付宝渠道
	protected static final int RECHARGE_CHANNEL_ALIPAY = 101;
	// 91渠道
	protected static final int RECHARGE_CHANNEL_91 = 3;
	// 乐逗渠道
	protected static final int RECHARGE_CHANNEL_LEDOU = 103;
	// 当乐渠道
	protected static final int RECHARGE_CHANNEL_DANGLE = 104;

	// 支付订单号id生成服务器地址 开发
	protected static final String RECHARGEORDER_SERVER_ADDRESS_DEV = "http://dev.payorder.example:6900";
	// 充值服务器key 开发
	protected static final String RECHARGEORDER_SERVER_KEY_DEV = "DEV_SERVER_KEY";

	// 支付订单号id生成服务器地址 正式
	protected static final String RECHARGEORDER_SERVER_ADDRESS_RELEASE = "http://release.payorder.example:6900";
	// 充值服务器key 正式
	protected static final String RECHARGEORDER_SERVER_KEY_RELEASE = "RELEASE_SERVER_KEY";

	// 充值订单服务间编号
	protected static final int PAYORDER_SERVER_ID = 1;

      //当乐界面回调地址key
        protected static final String DANGLE_CALLBACKURL_KEY = "dangle_callback";
}
