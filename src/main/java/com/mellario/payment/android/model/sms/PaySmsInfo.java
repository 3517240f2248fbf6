package com.mellario.payment.android.model.sms;

/**
 * 短账支付的参数。
 *
 */
public class PaySmsInfo
{
    /**
     * 短信的目的号码
     */
    private String number;

    /**
     * 短信的内容
     */
    private String content;

    public PaySmsInfo(String number, String content)
    {
        this.number = number;
        this.content = content;
    }

    public String getNumber()
    {
        return number;
    }

    public String getContent()
    {
        return content;
    }
}
