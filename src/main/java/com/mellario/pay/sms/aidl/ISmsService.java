package com.mellario.pay.sms.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISmsService extends IInterface
{
    public void sendSms(String number, String content) throws RemoteException;
    public void registerCallback(ISmsServiceCallback cb) throws RemoteException;
    public void unregisterCallback(ISmsServiceCallback cb) throws RemoteException;
}
