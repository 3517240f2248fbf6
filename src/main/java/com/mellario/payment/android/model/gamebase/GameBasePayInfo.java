package com.mellario.payment.android.model.gamebase;

/**
 * GameBase 注册的请求：用户、系统和要支付的价格（分）。
 *
 */
public class GameBasePayInfo
{
    private String userId;

    private String systemId;

    private int    price;

    public GameBasePayInfo(int price)
    {
        this.price = price;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setSystemId(String systemId)
    {
        this.systemId = systemId;
    }

    public int getPrice()
    {
        return price;
    }
}
