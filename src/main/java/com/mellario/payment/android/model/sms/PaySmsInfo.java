package com.mellario.payment.android.model.sms;

/**
 * 短账支付的参数。
 *
 */
public class PaySmsInfo
{
}
