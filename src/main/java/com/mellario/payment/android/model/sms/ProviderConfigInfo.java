package com.mellario.payment.android.model.sms;

/**
 * 支付通道配置信息。
 *
 */
public class ProviderConfigInfo
{
}
