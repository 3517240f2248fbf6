package com.mellario.payment.android.model.gamebase;

/**
 * GameBase 支付的参数。
 *
 */
public class GameBaseChannelInfo
{
}
