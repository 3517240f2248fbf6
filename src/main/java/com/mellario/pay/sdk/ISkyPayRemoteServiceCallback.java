package com.mellario.pay.sdk;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISkyPayRemoteServiceCallback extends IInterface
{
    public void retUIInfo(String desc, String btn1, String btn2) throws RemoteException;
    public void retPayResult(String result, boolean isNeedExit) throws RemoteException;
    public void startActivity(String intentAction, String type, String extra1, String extra2)
        throws RemoteException;
}
