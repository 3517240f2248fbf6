package com.mellario.payment.android.model.sms;

/**
 * 支付通道配置信息。
 *
 */
public class ProviderConfigInfo
{
    /**
     * 第三方支付界面所在的包、类，以及要带给它的参数
     */
    private String packageName;

    private String className;

    private String extraKey;

    private String extraValue;

    public ProviderConfigInfo(String packageName, String className, String extraKey, String extraValue)
    {
        this.packageName = packageName;
        this.className = className;
        this.extraKey = extraKey;
        this.extraValue = extraValue;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public String getClassName()
    {
        return className;
    }

    public String getExtraKey()
    {
        return extraKey;
    }

    public String getExtraValue()
    {
        return extraValue;
    }
}
