package com.mellario.payment.android.model.gamebase;

/**
 * GameBase 注册的应答。
 *
 */
public class GameBaseResponse
{
    private String userId;

    private String responseCode;

    private int    paidPrice;

    public String getUserId()
    {
        return userId;
    }

    public String getResponseCode()
    {
        return responseCode;
    }

    public int getPaidPrice()
    {
        return paidPrice;
    }
}
