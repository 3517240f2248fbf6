package com.mellario.payment.android.model.gamebase;

/**
 * GameBase 支付的参数。
 *
 */
public class GameBaseChannelInfo
{
    /**
     * GameBase 注册的地址
     */
    private String registerUrl;

    public GameBaseChannelInfo(String registerUrl)
    {
        this.registerUrl = registerUrl;
    }

    public String getRegisterUrl()
    {
        return registerUrl;
    }
}
