package com.mellario.pay.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.widget.TextView;

import com.mellario.pay.services.SkyPayRemoteService;
import com.mellario.payjar.R;

import java.util.Timer;

import unnamed.ActivityCallback;
import unnamed.CancelClickTask;
import unnamed.ConfirmClickTask;
import unnamed.PayChecker;
import unnamed.PayConstants;
import unnamed.PayErrorClickListener;
import unnamed.PayMessageHandler;
import unnamed.PayRequestTask;
import unnamed.PayServiceConnection;
import unnamed.PayStartupTask;
import unnamed.PayStateReceiver;
import unnamed.PayTimeoutTask;
import unnamed.SettingsClickListener;

/**
 * 支付界面：检查支付环境，连接远程支付服务，显示提示与按钮
 */
public class SkyPayActivity extends Activity {

	/** 等待网络恢复：每秒检查一次，最多检查的次数 */
	private static final int WAIT_NETWORK_COUNT = 30;

	/** 连接远程服务的锁 */
	private final Object mServiceLock = new Object();
	private final Object mClickLock = new Object();

	private ISkyPayRemoteService mRemoteService;
	private ActivityCallback mCallback;
	private PayMessageHandler mHandler;
	private PayServiceConnection mConnection;
	private PayStateReceiver mReceiver;

	private TextView mHintTv;
	private TextView mConfirmBtn;
	private TextView mCancelBtn;

	private String mPayRequest;

	/** 带按钮的提示正在显示，等待用户选择 */
	private boolean mUiVisible = false;

	private int mWaitCount;
	private Timer mWaitTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayConstants.init(this);
		setContentView(R.layout.main_sm_sky_pay);
		mHintTv = (TextView) findViewById(R.id.hint_tv);
		mConfirmBtn = (TextView) findViewById(R.id.comfirm_btn);
		mCancelBtn = (TextView) findViewById(R.id.cancel_btn);
		mConfirmBtn.setOnClickListener(new SettingsClickListener(this));
		mCancelBtn.setOnClickListener(new PayErrorClickListener(this));

		mPayRequest = getIntent().getStringExtra(SkyPayServer.ORDER_INFO);
		mCallback = new ActivityCallback(this);
		mHandler = new PayMessageHandler(this);
		mHandler.post(new PayStartupTask(this));
	}

	/**
	 * 检查支付环境：订单信息错误、无网络时提示并等待按钮；检查通过则连接远程服务发起支付
	 */
	public static void startPayment(SkyPayActivity a) {
		int status = PayChecker.checkPayStatus(a, a.mPayRequest);
		SkyPayServer.setmPayStatus(status);

		Message m = new Message();
		m.what = 100;
		switch (status) {
			case 14:
				m.obj = new String[]{PayConstants.getString("R.string.STRING_HINT_ORDER_INFO_LEGAL_ERROR"), null,
						PayConstants.getString("R.string.STRING_HINT_CANCEL")};
				break;
			case 1:
				m.obj = new String[]{PayConstants.getString("R.string.STRING_HINT_NO_NETWORK_ERROR"),
						PayConstants.getString("R.string.STRING_HINT_CONFIRM"),
						PayConstants.getString("R.string.STRING_HINT_CANCEL")};
				a.mWaitCount = WAIT_NETWORK_COUNT;
				a.mWaitTimer = new Timer();
				a.mWaitTimer.schedule(new PayTimeoutTask(a), 1000, 1000);
				break;
			default:
				SkyPayServer.setmPayStatus(11);
				a.mReceiver = new PayStateReceiver(a);
				a.registerReceiver(a.mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
				a.mConnection = new PayServiceConnection(a);
				a.bindService(new Intent(a, SkyPayRemoteService.class), a.mConnection, Context.BIND_AUTO_CREATE);
				new Thread(new PayRequestTask(a)).start();
				return;
		}
		sendUiMessage(a, m);
	}

	/**
	 * 结束支付：注销回调，断开服务，复位支付状态并关闭界面
	 */
	public void finishPay(final boolean bUnregister) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (bUnregister && (mRemoteService != null)) {
						mRemoteService.unregisterCallback(mCallback);
					}
				} catch (RemoteException e) {
				}
				cancelWaitTimer(SkyPayActivity.this);
				if (mReceiver != null) {
					unregisterReceiver(mReceiver);
					mReceiver = null;
				}
				if (mConnection != null) {
					unbindService(mConnection);
					mConnection = null;
				}
				SkyPayServer.setmPayStatus(0);
				finish();
			}
		});
	}

	/**
	 * 界面被系统销毁而没有经过 finishPay 时，释放等待计时器、广播接收器和服务连接
	 */
	@Override
	protected void onDestroy() {
		cancelWaitTimer(this);
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		if (mConnection != null) {
			unbindService(mConnection);
			mConnection = null;
		}
		super.onDestroy();
	}

	/**
	 * 离开支付界面（Home 键）：支付中先按取消结束本次支付，再关闭界面
	 */
	public static void exitPay(SkyPayActivity a) {
		if (SkyPayServer.getmPayStatus() == 11) {
			new CancelClickTask(a).run();
		}
		a.finishPay(false);
	}

	/**
	 * 返回键：同取消按钮
	 */
	@Override
	public void onBackPressed() {
		mCancelBtn.performClick();
	}

	public static void handleConfirmClick(SkyPayActivity a) {
		a.mUiVisible = false;
		new Thread(new ConfirmClickTask(a)).start();
	}

	public static void handleCancelClick(SkyPayActivity a) {
		a.mUiVisible = false;
		new Thread(new CancelClickTask(a)).start();
	}

	/**
	 * 显示提示（what=100，obj 为 {提示, 确定按钮, 取消按钮}）
	 */
	public static void sendUiMessage(SkyPayActivity a, Message msg) {
		a.mUiVisible = ((String[]) msg.obj)[1] != null;
		a.mHandler.sendMessage(msg);
	}

	/**
	 * 支付结果（what=1000）交给调用方 init 时给的 Handler
	 */
	public static void sendResultMessage(SkyPayActivity a, Message msg) {
		SkyPayServer.getInstance().mHandler.sendMessage(msg);
	}

	public static Object getServiceLock(SkyPayActivity a) {
		return a.mServiceLock;
	}

	public static Object getClickLock(SkyPayActivity a) {
		return a.mClickLock;
	}

	public static ISkyPayRemoteService getRemoteService(SkyPayActivity a) {
		return a.mRemoteService;
	}

	public static void setRemoteService(SkyPayActivity a, ISkyPayRemoteService service) {
		a.mRemoteService = service;
	}

	public static ISkyPayRemoteServiceCallback getCallback(SkyPayActivity a) {
		return a.mCallback;
	}

	public static TextView getHintView(SkyPayActivity a) {
		return a.mHintTv;
	}

	public static TextView getConfirmButton(SkyPayActivity a) {
		return a.mConfirmBtn;
	}

	public static TextView getCancelButton(SkyPayActivity a) {
		return a.mCancelBtn;
	}

	public static boolean isUiVisible(SkyPayActivity a) {
		return a.mUiVisible;
	}

	public static Context getHostContext(SkyPayActivity a) {
		return a;
	}

	public static String getPayRequest(SkyPayActivity a) {
		return a.mPayRequest;
	}

	public static int getWaitCount(SkyPayActivity a) {
		return a.mWaitCount;
	}

	public static void setWaitCount(SkyPayActivity a, int count) {
		a.mWaitCount = count;
	}

	public static void cancelWaitTimer(SkyPayActivity a) {
		if (a.mWaitTimer != null) {
			a.mWaitTimer.cancel();
			a.mWaitTimer = null;
		}
	}

	/**
	 * 等待网络结束（网络恢复或次数用完）：重新检查并启动支付
	 */
	public static void onWaitFinished(SkyPayActivity a) {
		a.mHandler.post(new PayStartupTask(a));
	}
}
