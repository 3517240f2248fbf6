package com.mellario.pay.sdk;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISkyPayRemoteService extends IInterface
{
    public void onClickConfirm() throws RemoteException;
    public void onClickCancel() throws RemoteException;
    public void onCloseUI() throws RemoteException;
    public void requestPay(String inPayInfo) throws RemoteException;
    public int getPayStatus() throws RemoteException;
    public void registerCallback(ISkyPayRemoteServiceCallback cb) throws RemoteException;
    public void unregisterCallback(ISkyPayRemoteServiceCallback cb) throws RemoteException;
}
