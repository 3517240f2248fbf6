/*
 * Shared SkyPay keys: the channelParms key for the order string and the channel byte used both in
 * the order request and as the channel's payment type.
 */
package com.android.gamelib;

public class SkypayConstants
{
	public static final String SKYPAY_ORDERINFO_KEY = "orderInfo";
	public static final byte CHANNEL_SKY_PAY = 1;
}
