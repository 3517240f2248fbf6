package com.mellario.payment.android.model.common;

import java.util.List;

public class CollectInfo extends TerminalInfo
{
    private List<Long> appStartDates;

    private List<Long> payStartDates;

    private String    packageName;

    private String    orderInfo;

    public List<Long> getAppStartDates()
    {
        return appStartDates;
    }

    public void setAppStartDates(List<Long> appStartDates)
    {
        this.appStartDates = appStartDates;
    }

    public List<Long> getPayStartDates()
    {
        return payStartDates;
    }

    public void setPayStartDates(List<Long> payStartDates)
    {
        this.payStartDates = payStartDates;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public String getOrderInfo()
    {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo)
    {
        this.orderInfo = orderInfo;
    }

    @Override
    public String toString()
    {
        return "CollectInfo [appStartDates=" + appStartDates + ", orderInfo=" + orderInfo
                + ", packageName=" + packageName + ", payStartDates=" + payStartDates
                + ", toString()=" + super.toString() + "]";
    }

}
