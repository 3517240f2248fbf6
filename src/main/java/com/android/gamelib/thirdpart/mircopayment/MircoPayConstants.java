/*
 * Shared constants for the micro-payment package: the report resend interval, the server id, and
 * dev and release server settings chosen by build type. Also holds handler message codes, payment
 * type bytes, carrier setting keys and event-log names.
 */
package com.android.gamelib.thirdpart.mircopayment;

class MircoPayConstants {
	/**
	 * Milliseconds SendThread sleeps between report passes, that is one minute.
	 */
	protected final static int SEND_INTERVALE = 60000;

	/**
	 * MircoPaymentCenter and MircoPayReport both pass these to HTTPConnection and pick the dev or
	 * release pair from Config.isDevBuild.
	 */
	protected final static int MIRCOPAYORDER_SERVER_ID = 1;
	protected final static String MIRCOPAYORDER_SERVER_ADDRESS_DEV = "http://dev-pay.example:6900";
    protected final static String MIRCOPAYORDER_SERVER_ADDRESS_RELEASE = "http://pay.example:6900";
	protected final static String MIRCOPAYORDER_SERVER_KEY_DEV = "DEV_SERVER_KEY";
    protected final static String MIRCOPAYORDER_SERVER_KEY_RELEASE = "RELEASE_SERVER_KEY";

	/**
	 * Values of Message.what that MircoPaymentCenter's network handler switches on.
	 */
	protected final static int HANDLER_GET_ORDERID_SUCCESS = 2;
	protected final static int HANDLER_GET_ORDERID_FAIL = 1;

	/**
	 * Compared with MircoPaymentChannel.getPaymentType(); getSupportPayType reports the three
	 * carrier types as PAY_TYPE_JOYREACH.
	 */
	protected final static byte PAY_TYPE_JOYREACH = 6;
	protected final static byte PAY_TYPE_CHINA_MOBILE = 4;
	protected final static byte PAY_TYPE_CHINA_UNICOM = 5;
	protected final static byte PAY_TYPE_CHINA_TELCOM = 6;
	
	/**
	 * String keys for carrier-specific settings, grouped by carrier.
	 */
	public static final String CHINA_MOBILE_SMSCMD_KEY = "smsCmd";
	public static final String CHINA_MOBILE_DSTSMSPHONE_KEY = "dstSmsPhone";
	
	public static final String CHINA_UNICOM_CPID_KEY = "cpId";
	public static final String CHINA_UNICOM_APPNAME_KEY = "appName";
	public static final String CHINA_UNICOM_PAYCODE_KEY = "payCode";
	public static final String CHINA_UNICOM_COMPANYNAME_KEY = "companyName";
	public static final String CHINA_UNICOM_COMPANYPHONE_KEY = "companyPhone";
	public static final String CHINA_UNICOM_LIANTONGCHANNELID_KEY = "liantongChannelId";
	public static final String CHINA_UNICOM_LIANTONGWOAPPID_KEY = "liantongWoAppId";
	
	public static final String CHINA_TELCOM_GAMEID_KEY = "gameId";
	public static final String CHINA_TELCOM_SERVICECODE_KEY = "serviceCode";
	public static final String CHINA_TELCOM_CPCODE_KEY = "cpCode";
	public static final String CHINA_TELCOM_RESERVED_KEY = "reserved";
	

    /**
     * Event names passed to EventLog.onEvent as a payment moves from start to result.
     */
    protected final static String EVENT_CODE_STARTPAY = "pay_start";
    protected final static String EVENT_CODE_GETORDERIDSUCCESS = "pay_getorderidsuccess";
    protected final static String EVENT_CODE_GETORDERIDFAIL = "pay_getorderidfail";
    protected final static String EVENT_CODE_CALLTHIRDPAY = "pay_callthirdpay";
    protected final static String EVENT_CODE_PAYSUCCESS = "pay_paysuccess";
    protected final static String EVENT_CODE_PAYFAIL = "pay_payfail";
    protected final static String EVENT_CODE_PAYCHANNELID_ERROR = "pay_channeliderror";
    protected final static String EVENT_CODE_RUNTIME_ERROR = "pay_runtimeerror";

}
