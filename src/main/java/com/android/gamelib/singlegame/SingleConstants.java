/*
 * Shared settings for the payment code: the server address and key for each build type, the
 * handler message codes, the order success code and the report resend interval.
 */
package com.android.gamelib.singlegame;

class SingleConstants{
	protected final static int PAYORDER_SERVER_ID=1;
	
	protected final static String PAYORDER_SERVER_ADDRESS_DEV="http://dev-pay.example:6868";
	protected final static String PAYORDER_SERVER_ADDRESS_RELEASE="http://pay.example:4320";
	protected final static String MIRCOPAYMENT_KEY_DEV="DEV__KEY";
	protected final static String MIRCOPAYMENT_KEY_RELEASE="REL__KEY";
	
	protected final static int HANDLER_GET_ORDERID_SUCCESS=2;
	protected final static int HANDLER_GET_ORDERID_FAIL=1;
	protected final static int GET_ORDER_SUCCESS=0;
    
	/**
	 * Value is in milliseconds: 60*1000 = 60000 ms, so one minute between report passes.
	 */
	protected final static int SEND_INTERVALE=60*1000;

}
