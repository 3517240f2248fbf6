package com.mellario.pay.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.mellario.pay.common.service.IPayCtrlService;
import com.mellario.pay.sdk.ISkyPayRemoteServiceCallback;

import unnamed.PayRemoteCallback;
import unnamed.RemoteServiceConnection;
import unnamed.RemoteServiceStub;

/**
 * 远程支付服务：接受支付界面的请求，转给支付控制服务，并把提示和结果回传给支付界面
 */
public class SkyPayRemoteService extends Service {

	private final Object mServiceLock = new Object();
	private IPayCtrlService mPayCtrlService;
	private final RemoteServiceConnection mConnection = new RemoteServiceConnection(this);
	private final PayRemoteCallback mPayCallback = new PayRemoteCallback(this);
	private final RemoteCallbackList<ISkyPayRemoteServiceCallback> mCallbacks = new RemoteCallbackList<ISkyPayRemoteServiceCallback>();

	/** 0 空闲，非0 支付进行中 */
	private volatile int mPayState = 0;

	private final RemoteServiceStub mBinder = new RemoteServiceStub() {

		@Override
		public void registerCallback(ISkyPayRemoteServiceCallback cb) {
			if (cb != null) {
				mCallbacks.register(cb);
			}
		}

		@Override
		public void unregisterCallback(ISkyPayRemoteServiceCallback cb) {
			if (cb != null) {
				mCallbacks.unregister(cb);
			}
		}

		@Override
		public void requestPay(String inPayInfo) throws RemoteException {
			mPayState = 1;
			synchronized (mServiceLock) {
				if (mPayCtrlService == null) {
					try {
						mServiceLock.wait();
					} catch (InterruptedException e) {
					}
				}
			}
			mPayCtrlService.registerCallback(mPayCallback);
			mPayCtrlService.requestPay(inPayInfo);
		}

		@Override
		public void onClickConfirm() throws RemoteException {
			mPayCtrlService.onClickConfirm();
		}

		@Override
		public void onClickCancel() throws RemoteException {
			mPayCtrlService.onClickCancel();
		}

		@Override
		public void onCloseUI() throws RemoteException {
			mPayCtrlService.onCloseUI();
		}

		@Override
		public int getPayStatus() {
			return mPayState;
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		bindService(new Intent(IPayCtrlService.class.getName()).setPackage(getPackageName()),
				mConnection, BIND_AUTO_CREATE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		unbindService(mConnection);
		super.onDestroy();
	}

	public static Object getServiceLock(SkyPayRemoteService s) {
		return s.mServiceLock;
	}

	public static void setPayCtrlService(SkyPayRemoteService s, IPayCtrlService service) {
		s.mPayCtrlService = service;
	}

	public static void setPayState(SkyPayRemoteService s, int state) {
		s.mPayState = state;
	}

	/**
	 * 把提示信息回传给已注册的支付界面
	 */
	public static void onUiInfo(SkyPayRemoteService s, String title, String confirmLabel, String cancelLabel) {
		synchronized (s.mCallbacks) {
			int n = s.mCallbacks.beginBroadcast();
			for (int i = 0; i < n; i++) {
				try {
					s.mCallbacks.getBroadcastItem(i).retUIInfo(title, confirmLabel, cancelLabel);
				} catch (RemoteException e) {
				}
			}
			s.mCallbacks.finishBroadcast();
		}
	}

	/**
	 * 把支付结果回传给已注册的支付界面；最后的结果结束本次支付
	 */
	public static void onPayResult(SkyPayRemoteService s, String payInfo, boolean isFinish) {
		if (isFinish) {
			s.mPayState = 0;
		}
		synchronized (s.mCallbacks) {
			int n = s.mCallbacks.beginBroadcast();
			for (int i = 0; i < n; i++) {
				try {
					s.mCallbacks.getBroadcastItem(i).retPayResult(payInfo, isFinish);
				} catch (RemoteException e) {
				}
			}
			s.mCallbacks.finishBroadcast();
		}
	}

	/**
	 * 让已注册的支付界面启动第三方支付的界面
	 */
	public static void startActivity(SkyPayRemoteService s, String packageName, String className,
			String extraKey, String extraValue) {
		synchronized (s.mCallbacks) {
			int n = s.mCallbacks.beginBroadcast();
			for (int i = 0; i < n; i++) {
				try {
					s.mCallbacks.getBroadcastItem(i).startActivity(packageName, className, extraKey, extraValue);
				} catch (RemoteException e) {
				}
			}
			s.mCallbacks.finishBroadcast();
		}
	}
}
