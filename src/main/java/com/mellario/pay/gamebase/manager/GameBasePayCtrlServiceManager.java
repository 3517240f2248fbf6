package com.mellario.pay.gamebase.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.DisplayMetrics;

import com.mellario.pay.common.service.IPayCtrlServiceCallback;
import com.mellario.pay.common.util.HttpUtil;
import com.mellario.pay.sms.aidl.ISmsService;
import com.mellario.payment.android.model.common.CollectInfo;
import com.mellario.payment.android.model.common.OperatorChannelInfo;
import com.mellario.payment.android.model.common.TerminalInfo;
import com.mellario.payment.android.model.gamebase.GameBasePayInfo;
import com.mellario.payment.android.model.sms.PaySmsInfo;
import com.mellario.payment.android.model.sms.ProviderConfigInfo;

import java.util.Timer;

import unnamed.ConverterUtils;
import unnamed.PayConstants;
import unnamed.PayCtrlServiceStub;
import unnamed.PhoneInfo;
import unnamed.RegInfo;
import unnamed.RegInfoStore;
import unnamed.RegisterRequestTask;
import unnamed.RegisterRetryTask;
import unnamed.SendingHintTask;
import unnamed.SmsCallbackStub;
import unnamed.SmsRetInfo;
import unnamed.SmsServiceStub;
import unnamed.TimeoutTask;
import unnamed.WifiHelper;
import unnamed.WifiRetryTask;

/**
 * 支付控制：向 SkyPay 支付服务器要计费通道，询问用户，确认后按通道用短信、GameBase 或第三方完成支付，
 * 结果以 msg_code=100&pay_status=102|101&pay_price=分&error_code=错误码 回传给回调
 */
public class GameBasePayCtrlServiceManager extends PayCtrlServiceStub {

	/** SkyPay 支付服务器：取计费通道的地址 */
	public static final String PAY_SERVER_URL = "http://pay.skypay.example:7900/skypay/channel";

	/** 错误码（其余见各任务：801 WIFI未关闭，802 短信超时，803 网络请求失败，806 GameBase未付费） */
	private static final int ERROR_SMS_FAILED = 804;
	private static final int ERROR_CANCELLED = 805;
	/** 已转给第三方支付界面，本次结果未知 */
	private static final int ERROR_THIRD_PARTY = 807;

	private static final long SMS_TIMEOUT = 60000;
	private static final long HINT_PERIOD = 500;
	private static final long RETRY_DELAY = 1000;

	private final Context mContext;
	private final WifiHelper mWifiHelper;
	private IPayCtrlServiceCallback mCallback;
	private ISmsService mSmsService;
	private Timer mTimer;

	/** 0 空闲，1 取通道并等待用户确认，2 支付中 */
	private volatile int mPayState = 0;
	private int mPrice;
	private OperatorChannelInfo mOperatorInfo;
	private GameBasePayInfo mPayInfo;
	private int mHintStep;
	private int mRegisterRetries;
	private int mRetryCount;
	private int mSmsIndex;
	/** 本次 GameBase 支付关闭了 WIFI，结束时重新开启 */
	private boolean mWifiOff;

	private final SmsCallbackStub mSmsCallback = new SmsCallbackStub() {

		@Override
		public void retSmsSendStatus(int status) {
			if (mPayState != 2) {
				return;
			}
			if (status != Activity.RESULT_OK) {
				finishPay(101, 0, ERROR_SMS_FAILED);
			} else if (++mSmsIndex < mOperatorInfo.getPaySmsInfos().size()) {
				sendSms();
			} else {
				finishPay(102, mPrice, 0);
			}
		}

		@Override
		public void retSmsInfo(SmsRetInfo smsRetInfo) {
		}
	};

	private final ServiceConnection mSmsConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mSmsService = SmsServiceStub.asInterface(service);
			try {
				mSmsService.registerCallback(mSmsCallback);
			} catch (RemoteException e) {
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mSmsService = null;
		}
	};

	public GameBasePayCtrlServiceManager(Context context) {
		mContext = context;
		mWifiHelper = new WifiHelper(context);
		context.bindService(new Intent(ISmsService.class.getName()).setPackage(context.getPackageName()),
				mSmsConnection, Context.BIND_AUTO_CREATE);
	}

	public void close() {
		cancelTimer(this);
		mContext.unbindService(mSmsConnection);
	}

	@Override
	public void registerCallback(IPayCtrlServiceCallback cb) {
		mCallback = cb;
	}

	/**
	 * 把订单和终端信息发给支付服务器取计费通道，再请用户确认
	 */
	@Override
	public void requestPay(final String payInfo) {
		mPayState = 1;
		new Thread() {
			@Override
			public void run() {
				try {
					mPrice = Integer.parseInt(ConverterUtils.parseFormData(payInfo).get("price"));
					mOperatorInfo = (OperatorChannelInfo) ConverterUtils.fromJson(HttpUtil.post(PAY_SERVER_URL,
							ConverterUtils.toJson(collectInfo(payInfo))), OperatorChannelInfo.class);
				} catch (NumberFormatException e) {
					mOperatorInfo = null;
				}
				if (mOperatorInfo == null) {
					finishPay(101, 0, 803);
					return;
				}
				String price = String.format("%d.%02d", mPrice / 100, mPrice % 100);
				showHint(GameBasePayCtrlServiceManager.this,
						String.format(PayConstants.getString("R.string.STRING_HINT_FIRST_CONFIRM"), price),
						PayConstants.getString("R.string.STRING_HINT_CONFIRM"),
						PayConstants.getString("R.string.STRING_HINT_CANCEL"));
			}
		}.start();
	}

	@Override
	public void onClickConfirm() {
		if (mPayState != 1) {
			return;
		}
		mPayState = 2;
		mRegisterRetries = 0;
		startPay();
	}

	@Override
	public void onClickCancel() {
		if (mPayState == 1) {
			finishPay(101, 0, ERROR_CANCELLED);
		}
	}

	/**
	 * 界面上的提示还在等用户选择，新提示没有显示：继续等待
	 */
	@Override
	public void onCloseUI() {
	}

	/**
	 * 按计费通道开始支付：短信逐条发送；GameBase 先关闭 WIFI 再注册；其它交给第三方支付界面
	 */
	public void startPay() {
		switch (mOperatorInfo.getPayMethod()) {
			case OperatorChannelInfo.PAY_METHOD_SMS:
				mSmsIndex = 0;
				scheduleTimer(this, 2);
				sendSms();
				break;
			case OperatorChannelInfo.PAY_METHOD_GAMEBASE:
				mRetryCount = 0;
				mPayInfo = new GameBasePayInfo(mPrice);
				showHint(this, PayConstants.getString("R.string.STRING_HINT_SYN_DATA"), null, null);
				mWifiOff = mWifiHelper.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
				mWifiHelper.disableWifi();
				scheduleTimer(this, 3);
				break;
			default:
				ProviderConfigInfo provider = mOperatorInfo.getProviderConfigInfo();
				try {
					mCallback.startActivity(provider.getPackageName(), provider.getClassName(),
							provider.getExtraKey(), provider.getExtraValue());
				} catch (RemoteException e) {
				}
				finishPay(101, 0, ERROR_THIRD_PARTY);
				break;
		}
	}

	private void sendSms() {
		PaySmsInfo sms = mOperatorInfo.getPaySmsInfos().get(mSmsIndex);
		try {
			mSmsService.sendSms(sms.getNumber(), sms.getContent());
		} catch (Exception e) {
			finishPay(101, 0, ERROR_SMS_FAILED);
		}
	}

	/**
	 * 结束本次支付：停止定时任务，回传最后的结果
	 */
	public void finishPay(int payStatus, int price, int errorCode) {
		cancelTimer(this);
		dispatchPayResult(this, payStatus, true, price, errorCode);
	}

	private CollectInfo collectInfo(String orderInfo) {
		PhoneInfo phone = PhoneInfo.getInstance(mContext);
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		NetworkInfo net = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		CollectInfo info = new CollectInfo();
		info.setImsi(phone.getImsi());
		info.setImei(phone.getImei());
		info.setNetworkRoaming(phone.isNetworkRoaming());
		info.setNetworkType(net == null ? TerminalInfo.NETWORK_TYPE_NULL
				: net.getType() == ConnectivityManager.TYPE_WIFI ? TerminalInfo.NETWORK_TYPE_WIFI
				: String.valueOf(net.getExtraInfo()).toLowerCase());
		info.setHaman(Build.MANUFACTURER);
		info.setHstype(Build.MODEL);
		info.setSdk(Build.VERSION.RELEASE);
		info.setWidth(dm.widthPixels);
		info.setHeight(dm.heightPixels);
		info.setDate(System.currentTimeMillis());
		info.setPackageName(mContext.getPackageName());
		info.setOrderInfo(orderInfo);
		return info;
	}

	public static int getHintStep(GameBasePayCtrlServiceManager m) {
		return m.mHintStep;
	}

	public static void setHintStep(GameBasePayCtrlServiceManager m, int step) {
		m.mHintStep = step;
	}

	/**
	 * 提示用户（按钮文字为 null 时不显示该按钮）
	 */
	public static void showHint(GameBasePayCtrlServiceManager m, String text, String confirmLabel, String cancelLabel) {
		try {
			m.mCallback.retUIInfo(text, confirmLabel, cancelLabel);
		} catch (RemoteException e) {
		}
	}

	public static int getRegisterRetries(GameBasePayCtrlServiceManager m) {
		return m.mRegisterRetries;
	}

	public static void setRegisterRetries(GameBasePayCtrlServiceManager m, int retries) {
		m.mRegisterRetries = retries;
	}

	public static int getRetryCount(GameBasePayCtrlServiceManager m) {
		return m.mRetryCount;
	}

	public static void setRetryCount(GameBasePayCtrlServiceManager m, int count) {
		m.mRetryCount = count;
	}

	public static void cancelTimer(GameBasePayCtrlServiceManager m) {
		synchronized (m) {
			if (m.mTimer != null) {
				m.mTimer.cancel();
				m.mTimer = null;
			}
		}
	}

	/**
	 * 定时任务：1 注册重试，2 短信发送中的提示和超时，3 等待 WIFI 关闭
	 */
	public static void scheduleTimer(GameBasePayCtrlServiceManager m, int kind) {
		synchronized (m) {
			if (m.mTimer == null) {
				m.mTimer = new Timer(true);
			}
			if (kind == 1) {
				m.mTimer.schedule(new RegisterRetryTask(m), RETRY_DELAY);
			} else if (kind == 3) {
				m.mTimer.schedule(new WifiRetryTask(m), RETRY_DELAY);
			} else {
				m.mTimer.schedule(new SendingHintTask(m), 0, HINT_PERIOD);
				m.mTimer.schedule(new TimeoutTask(m), SMS_TIMEOUT);
			}
		}
	}

	/**
	 * WIFI 已关闭或到了重试的时间：（再）向 GameBase 注册
	 */
	public static void triggerResume(GameBasePayCtrlServiceManager m) {
		new Thread(new RegisterRequestTask(m)).start();
	}

	public static void setPayState(GameBasePayCtrlServiceManager m, int state) {
		m.mPayState = state;
	}

	public static WifiHelper getWifiHelper(GameBasePayCtrlServiceManager m) {
		return m.mWifiHelper;
	}

	public static GameBasePayInfo getPayInfo(GameBasePayCtrlServiceManager m) {
		return m.mPayInfo;
	}

	/**
	 * 以前注册得到、保存在本机的用户ID
	 */
	public static String getUserId(GameBasePayCtrlServiceManager m) {
		RegInfo regInfo = RegInfoStore.loadRegInfo(m.mContext);
		return regInfo == null ? null : regInfo.getUserId();
	}

	public static OperatorChannelInfo getOperatorInfo(GameBasePayCtrlServiceManager m) {
		return m.mOperatorInfo;
	}

	public static GameBaseHelper getGameBaseHelper(GameBasePayCtrlServiceManager m) {
		return new GameBaseHelper(m.mOperatorInfo.getGameBaseChannelInfo().getRegisterUrl());
	}

	public static Context getContext(GameBasePayCtrlServiceManager m) {
		return m.mContext;
	}

	/**
	 * 回传支付结果；最后的结果结束本次支付
	 */
	public static void dispatchPayResult(GameBasePayCtrlServiceManager m, int payStatus, boolean isFinish,
			int paidPrice, int errorCode) {
		if (isFinish) {
			m.mPayState = 0;
			if (m.mWifiOff) {
				m.mWifiOff = false;
				m.mWifiHelper.enableWifi();
			}
		}
		try {
			m.mCallback.retPayResult("msg_code=100&pay_status=" + payStatus + "&pay_price=" + paidPrice
					+ "&error_code=" + errorCode, isFinish);
		} catch (RemoteException e) {
		}
	}
}
