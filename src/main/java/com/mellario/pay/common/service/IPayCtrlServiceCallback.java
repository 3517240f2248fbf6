package com.mellario.pay.common.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPayCtrlServiceCallback extends IInterface
{
    public void retUIInfo(String title, String confirmLabel, String cancelLabel) throws RemoteException;
    public void retPayResult(String payInfo, boolean isFinish) throws RemoteException;
    public void startActivity(String packageName, String className, String extraKey, String extraValue)
        throws RemoteException;
}
