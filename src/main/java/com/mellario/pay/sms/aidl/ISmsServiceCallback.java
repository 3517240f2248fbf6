package com.mellario.pay.sms.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import unnamed.SmsRetInfo;

public interface ISmsServiceCallback extends IInterface
{
    public void retSmsSendStatus(int status) throws RemoteException;
    public void retSmsInfo(SmsRetInfo smsRetInfo) throws RemoteException;
}
