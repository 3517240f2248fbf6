package com.mellario.pay.sms;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.telephony.SmsManager;

import com.mellario.pay.sms.aidl.ISmsServiceCallback;

import unnamed.SmsServiceStub;

/**
 * 短信服务：用 SmsManager 发送短信，把每条短信的发送状态（发送结果码，Activity.RESULT_OK 为已发送）回传给注册的回调
 */
public class SmsService extends Service {

	private static final String ACTION_SMS_SENT = "com.mellario.pay.sms.SMS_SENT";

	private final RemoteCallbackList<ISmsServiceCallback> mCallbacks = new RemoteCallbackList<ISmsServiceCallback>();

	private final BroadcastReceiver mSentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int n = mCallbacks.beginBroadcast();
			for (int i = 0; i < n; i++) {
				try {
					mCallbacks.getBroadcastItem(i).retSmsSendStatus(getResultCode());
				} catch (RemoteException e) {
				}
			}
			mCallbacks.finishBroadcast();
		}
	};

	private final SmsServiceStub mBinder = new SmsServiceStub() {

		@Override
		public void sendSms(String number, String content) {
			Intent sent = new Intent(ACTION_SMS_SENT).setPackage(getPackageName());
			SmsManager.getDefault().sendTextMessage(number, null, content,
					PendingIntent.getBroadcast(SmsService.this, 0, sent, 0), null);
		}

		@Override
		public void registerCallback(ISmsServiceCallback cb) {
			mCallbacks.register(cb);
		}

		@Override
		public void unregisterCallback(ISmsServiceCallback cb) {
			mCallbacks.unregister(cb);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(mSentReceiver, new IntentFilter(ACTION_SMS_SENT));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mSentReceiver);
		super.onDestroy();
	}
}
