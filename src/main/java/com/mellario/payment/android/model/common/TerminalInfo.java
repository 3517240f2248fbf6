package com.mellario.payment.android.model.common;

/**
 * 终端信息。
 *
 */
public class TerminalInfo
{
    public static final String NETWORK_TYPE_NULL   = "null";

    public static final String NETWORK_TYPE_CMNET  = "cmnet";

    public static final String NETWORK_TYPE_CMWAP  = "cmwap";

    public static final String NETWORK_TYPE_CTNET  = "ctnet";

    public static final String NETWORK_TYPE_CTWAP  = "ctwap";

    public static final String NETWORK_TYPE_UNNET  = "uninet";

    public static final String NETWORK_TYPE_UNWAP  = "uniwap";

    public static final String NETWORK_TYPE_WIFI   = "wifi";

    protected int              charver;

    protected int              charmodelid;

    protected long             date;

    protected long             totalRomSize;

    protected long             availRomSize;

    protected long             totalSdcardSize;

    protected long             availSdcardSize;

    protected int              height;

    protected int              width;

    protected String           haman;

    protected String           hstype;

    protected String           imsi;

    protected String           imei;

    protected String           mobileNumber;

    protected String           sdk;

    protected String           smsc             = "";

    protected boolean          isVerifySmsc;

    protected boolean          is182User        = false;

    protected String           networkType;

    protected boolean          isNetworkRoaming;

    protected int              cellId;

    protected int              lac;

    protected String           ip;

    protected boolean          cheatMerchant    = false;

    protected String           securitySoftwareNames;

    public int getCharver()
    {
        return charver;
    }

    public void setCharver(int charver)
    {
        this.charver = charver;
    }

    public int getCharmodelid()
    {
        return charmodelid;
    }

    public void setCharmodelid(int charmodelid)
    {
        this.charmodelid = charmodelid;
    }

    public long getDate()
    {
        return date;
    }

    public void setDate(long date)
    {
        this.date = date;
    }

    public long getTotalRomSize()
    {
        return totalRomSize;
    }

    public void setTotalRomSize(long totalRomSize)
    {
        this.totalRomSize = totalRomSize;
    }

    public long getAvailRomSize()
    {
        return availRomSize;
    }

    public void setAvailRomSize(long availRomSize)
    {
        this.availRomSize = availRomSize;
    }

    public long getTotalSdcardSize()
    {
        return totalSdcardSize;
    }

    public void setTotalSdcardSize(long totalSdcardSize)
    {
        this.totalSdcardSize = totalSdcardSize;
    }

    public long getAvailSdcardSize()
    {
        return availSdcardSize;
    }

    public void setAvailSdcardSize(long availSdcardSize)
    {
        this.availSdcardSize = availSdcardSize;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public String getHaman()
    {
        return haman;
    }

    public void setHaman(String haman)
    {
        this.haman = haman;
    }

    public String getHstype()
    {
        return hstype;
    }

    public void setHstype(String hstype)
    {
        this.hstype = hstype;
    }

    public String getImsi()
    {
        return imsi;
    }

    public void setImsi(String imsi)
    {
        this.imsi = imsi;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public String getMobileNumber()
    {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber)
    {
        this.mobileNumber = mobileNumber;
    }

    public String getSdk()
    {
        return sdk;
    }

    public void setSdk(String sdk)
    {
        this.sdk = sdk;
    }

    public String getSmsc()
    {
        return smsc;
    }

    public void setSmsc(String smsc)
    {
        this.smsc = smsc;
    }

    public boolean isVerifySmsc()
    {
        return isVerifySmsc;
    }

    public void setVerifySmsc(boolean isVerifySmsc)
    {
        this.isVerifySmsc = isVerifySmsc;
    }

    public boolean isIs182User()
    {
        return is182User;
    }

    public void setIs182User(boolean is182User)
    {
        this.is182User = is182User;
    }

    public String getNetworkType()
    {
        return networkType;
    }

    public void setNetworkType(String networkType)
    {
        this.networkType = networkType;
    }

    public boolean isNetworkRoaming()
    {
        return isNetworkRoaming;
    }

    public void setNetworkRoaming(boolean isNetworkRoaming)
    {
        this.isNetworkRoaming = isNetworkRoaming;
    }

    public int getCellId()
    {
        return cellId;
    }

    public void setCellId(int cellId)
    {
        this.cellId = cellId;
    }

    public int getLac()
    {
        return lac;
    }

    public void setLac(int lac)
    {
        this.lac = lac;
    }

    public String getIp()
    {
        return ip;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public boolean isCheatMerchant()
    {
        return cheatMerchant;
    }

    public void setCheatMerchant(boolean cheatMerchant)
    {
        this.cheatMerchant = cheatMerchant;
    }

    public String getSecuritySoftwareNames()
    {
        return securitySoftwareNames;
    }

    public void setSecuritySoftwareNames(String securitySoftwareNames)
    {
        this.securitySoftwareNames = securitySoftwareNames;
    }

    @Override
    public String toString()
    {
        return "TerminalInfo [availRomSize=" + availRomSize + ", availSdcardSize=" + availSdcardSize
                + ", cellId=" + cellId + ", charmodelid=" + charmodelid + ", charver=" + charver
                + ", cheatMerchant=" + cheatMerchant + ", date=" + date + ", haman=" + haman
                + ", height=" + height + ", hstype=" + hstype + ", imei=" + imei + ", imsi=" + imsi
                + ", ip=" + ip + ", is182User=" + is182User + ", isNetworkRoaming="
                + isNetworkRoaming + ", isVerifySmsc=" + isVerifySmsc + ", lac=" + lac
                + ", mobileNumber=" + mobileNumber + ", networkType=" + networkType + ", sdk=" + sdk
                + ", securitySoftwareNames=" + securitySoftwareNames + ", smsc=" + smsc
                + ", totalRomSize=" + totalRomSize + ", totalSdcardSize=" + totalSdcardSize
                + ", width=" + width + "]";
    }

}
