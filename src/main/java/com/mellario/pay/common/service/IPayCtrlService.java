package com.mellario.pay.common.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPayCtrlService extends IInterface
{
    public void requestPay(String payInfo) throws RemoteException;
    public void onClickConfirm() throws RemoteException;
    public void onClickCancel() throws RemoteException;
    public void onCloseUI() throws RemoteException;
    public void registerCallback(IPayCtrlServiceCallback cb) throws RemoteException;
}
