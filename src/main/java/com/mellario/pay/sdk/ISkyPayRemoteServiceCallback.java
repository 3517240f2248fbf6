package com.mellario.pay.sdk;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISkyPayRemoteServiceCallback extends IInterface
{
    public void retUIInfo(String desc, String confirmLabel, String cancelLabel) throws RemoteException;
    public void retPayResult(String result, boolean isNeedExit) throws RemoteException;
    public void startActivity(String packageName, String className, String extraKey, String extraValue)
        throws RemoteException;
}
