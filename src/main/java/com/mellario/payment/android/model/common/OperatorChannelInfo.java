package com.mellario.payment.android.model.common;

import com.mellario.payment.android.model.gamebase.GameBaseChannelInfo;
import com.mellario.payment.android.model.sms.PaySmsInfo;
import com.mellario.payment.android.model.sms.ProviderConfigInfo;

import java.util.List;

/**
 * 运营商计费通道相关信息。
 *
 */
public class OperatorChannelInfo
{
    /**
     * 短账支付方式
     */
    public static final int    PAY_METHOD_SMS                = 100;

    /**
     * GameBase方式支付方式
     */
    public static final int    PAY_METHOD_GAMEBASE           = 101;

    /**
     * 模拟支付结果值
     */
    public static final int    RESULT_VALUE_SIMULATE_PAY     = 418;

    /**
     * 系统ID
     */
    private String             systemId;

    /**
     * 支付ID
     */
    private String             payId;

    /**
     * 服务器端的时间
     */
    private long               serverTime;

    /**
     * 支付方式 , 值可为 100 - 短账支付;101 - GameBase 支付
     */
    private int                payMethod;

    /**
     * 短账支付的参数列表
     */
    private List<PaySmsInfo>   paySmsInfos;

    /**
     * GameBase 支付的参数
     */
    private GameBaseChannelInfo gameBaseChannelInfo;

    /**
     * 支付通道配置信息
     */
    private ProviderConfigInfo providerConfigInfo;

    /**
     * 操作结果
     */
    private int                result;

    private List<String>       threatAppPackageNames;

    private boolean            scannFlag                     = true;

    private boolean            autoConfirm                   = true;

    public String getSystemId()
    {
        return systemId;
    }

    public void setSystemId(String systemId)
    {
        this.systemId = systemId;
    }

    public String getPayId()
    {
        return payId;
    }

    public void setPayId(String payId)
    {
        this.payId = payId;
    }

    public long getServerTime()
    {
        return serverTime;
    }

    public void setServerTime(long serverTime)
    {
        this.serverTime = serverTime;
    }

    public int getPayMethod()
    {
        return payMethod;
    }

    public void setPayMethod(int payMethod)
    {
        this.payMethod = payMethod;
    }

    public List<PaySmsInfo> getPaySmsInfos()
    {
        return paySmsInfos;
    }

    public void setPaySmsInfos(List<PaySmsInfo> paySmsInfos)
    {
        this.paySmsInfos = paySmsInfos;
    }

    public GameBaseChannelInfo getGameBaseChannelInfo()
    {
        return gameBaseChannelInfo;
    }

    public void setGameBaseChannelInfo(GameBaseChannelInfo gameBaseChannelInfo)
    {
        this.gameBaseChannelInfo = gameBaseChannelInfo;
    }

    public ProviderConfigInfo getProviderConfigInfo()
    {
        return providerConfigInfo;
    }

    public void setProviderConfigInfo(ProviderConfigInfo providerConfigInfo)
    {
        this.providerConfigInfo = providerConfigInfo;
    }

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public List<String> getThreatAppPackageNames()
    {
        return threatAppPackageNames;
    }

    public void setThreatAppPackageNames(List<String> threatAppPackageNames)
    {
        this.threatAppPackageNames = threatAppPackageNames;
    }

    public void setScannFlag(boolean scannFlag)
    {
        this.scannFlag = scannFlag;
    }

    public boolean isScannFlag()
    {
        return scannFlag;
    }

    public void setAutoConfirm(boolean autoConfirm)
    {
        this.autoConfirm = autoConfirm;
    }

    public boolean isAutoConfirm()
    {
        return autoConfirm;
    }

    @Override
    public String toString()
    {
        return "OperatorChannelInfo [autoConfirm=" + autoConfirm + ", gameBaseChannelInfo="
                + gameBaseChannelInfo + ", payId=" + payId + ", payMethod=" + payMethod
                + ", paySmsInfos=" + paySmsInfos + ", providerConfigInfo=" + providerConfigInfo
                + ", result=" + result + ", scannFlag=" + scannFlag + ", serverTime=" + serverTime
                + ", systemId=" + systemId + ", threatAppPackageNames=" + threatAppPackageNames
                + "]";
    }

}
