package com.android.gamelib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.gamelib.assets.AssetsCopyListener;
import com.android.gamelib.assets.AssetsCopyUtil;
import com.android.gamelib.config.Config;
import com.android.gamelib.eventlog.EventLog;
import com.android.gamelib.network.protocol.objects.TerminalInfo;
import com.android.gamelib.thirdpart.chatroom.PlatformChatroom;
import com.android.gamelib.thirdpart.login.LoginListener;
import com.android.gamelib.thirdpart.login.LoginResult;
import com.android.gamelib.thirdpart.login.PlatformLogin;
import com.android.gamelib.thirdpart.mircopayment.MircoPaymentCenter;
import com.android.gamelib.thirdpart.mircopayment.MircoPaymentChannel;
import com.android.gamelib.thirdpart.mircopayment.MircoPaymentListener;
import com.android.gamelib.thirdpart.mircopayment.MircoPaymentParm;
import com.android.gamelib.thirdpart.mircopayment.MircoPaymentResult;
import com.android.gamelib.thirdpart.recharge.PlatformRecharge;
import com.android.gamelib.thirdpart.recharge.RechargeListener;
import com.android.gamelib.thirdpart.recharge.RechargeParm;
import com.android.gamelib.thirdpart.recharge.RechargeResult;
import com.android.gamelib.update.UpdateCenter;
import com.android.gamelib.update.UpdateListener;
import com.android.gamelib.util.CertUitl;
import com.android.gamelib.util.CommonUtil;
import com.android.gamelib.util.JsonUtil;
import com.android.gamelib.util.TerminalInfoUtil;

import java.io.File;
import java.util.Map;

import org.json.JSONException;

public class GameLib {

	private static boolean m_IsInited=false;
	private static GameLib m_Instance;
	protected static Handler m_JniHandler;
	private Callbacks m_Callbacks;
	private static Context m_Context;
	private AssetsCopyUtil m_AssetsCopyUtil;
	
	// //////////////////////第三方调用////////////////////////////////
	
	private PlatformLogin m_PlatformLogin;
	private PlatformRecharge m_PlatformRecharge;
	private MircoPaymentCenter m_MircoPaymentCenter;
	private PlatformChatroom m_PlatformChatroom;
	
	

	// //////////////////////java调用////////////////////////////////

	public static GameLib getInstance() {
		if (m_Instance == null) {
			m_Instance = new GameLib();
		}
		return m_Instance;
	}

	public void initSDK(Context context,boolean isDev) {
		Config.isDevBuild = isDev;
		TerminalInfoUtil.initPlatformInfo(context);
		EventLog.init(context);
		m_AssetsCopyUtil = new AssetsCopyUtil();
		m_Context = context;
		m_Callbacks = new Callbacks();
		m_JniHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				String extraData;
				Map<String, String> coustomParm;
				int payWay;
				MircoPaymentParm mircoPaymentParm;
				RechargeParm rechargeParm;
				switch (msg.what) {
				case JNI_HANDLE_USERCENTER:
					extraData = (String) msg.obj;
					coustomParm = null;
					if (extraData != null && extraData.length() > 0) {
						coustomParm = JsonUtil.json2Map(extraData);
					}
					userCenter(m_Context, coustomParm);
					break;
				case JNI_HANDLE_LOGOUT:
					extraData = (String) msg.obj;
					coustomParm = null;
					if (extraData != null && extraData.length() > 0) {
						coustomParm = JsonUtil.json2Map(extraData);
					}
					logout(m_Context, coustomParm);
					break;
				case JNI_HANDLE_MIRCOPAY:
					try {
						extraData = (String) msg.obj;
						payWay = msg.arg1;
						mircoPaymentParm = new MircoPaymentParm();
						mircoPaymentParm.fromJson(extraData);
						mircoPay(m_Context, (byte) payWay, mircoPaymentParm,
								m_Callbacks);
					} catch (JSONException e) {
						e.printStackTrace();
						m_MircopayStatus = MIRCOPAY_FAIL;
					}
					break;
				case JNI_HANDLE_RECHARGE:
					try {
						extraData = (String) msg.obj;
						rechargeParm = new RechargeParm();
						rechargeParm.fromJson(extraData);
						recharge(m_Context, rechargeParm, m_Callbacks);
					} catch (JSONException e) {
						e.printStackTrace();
						m_RechargeStatus = RECHANGE_FAIL;
					}
					break;
				case JNI_HANDLE_CHATROOM:
					extraData = (String) msg.obj;
					coustomParm = null;
					if (extraData != null && extraData.length() > 0) {
						coustomParm = JsonUtil.json2Map(extraData);
					}
					GameLib.getInstance().chatroom(m_Context,
							coustomParm);
					break;
				case JNI_HANDLE_UPGRADE:
					Boolean isForce=(Boolean)msg.obj;
					checkUpdate(m_Context,isForce, m_Callbacks);
					break;
				case JNI_HANDLE_COPYASSETS:
					copyAssets(m_Context, m_Callbacks);
					break;
				case JNI_HANDLE_LOGIN:
					extraData = (String) msg.obj;
					coustomParm = null;
					if (extraData != null && extraData.length() > 0) {
						coustomParm = JsonUtil.json2Map(extraData);
					}
					login(m_Context,coustomParm,m_Callbacks);
					break;
				default:
					break;
				}

			}
		};
		m_IsInited=true;
	}
	
	public void setContext(Context context){
		m_Context=context;
	}

	/**
	 * set platform function, a null platform means the function does nothing<br/>
	 * 
	 * @param mircoPaymentChannels
	 *            can be null or empty, then mircopay is not supported
	 */
	public void setPlatformFunction(Context context,
			PlatformLogin platformLogin,PlatformRecharge platformRecharge,MircoPaymentChannel[] mircoPaymentChannels,PlatformChatroom chatroom) {
		m_PlatformLogin=platformLogin;
		m_PlatformRecharge=platformRecharge;
		m_PlatformChatroom=chatroom;

		if (mircoPaymentChannels != null&&mircoPaymentChannels.length>0) {
			m_MircoPaymentCenter=new MircoPaymentCenter(context);
			for (int i = 0; i < mircoPaymentChannels.length; i++) {
				try {
					m_MircoPaymentCenter.addPaymentChannel(mircoPaymentChannels[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// //////////////////////jni调用////////////////////////////////

	protected static final int JNI_HANDLE_UPGRADE = 0x1000;
	protected static final int JNI_HANDLE_LOGIN = 0x1001;
	protected static final int JNI_HANDLE_USERCENTER = 0x1002;
	protected static final int JNI_HANDLE_LOGOUT = 0x1003;
	protected static final int JNI_HANDLE_MIRCOPAY = 0x1004;
	protected static final int JNI_HANDLE_RECHARGE = 0x1005;
	protected static final int JNI_HANDLE_CHATROOM = 0x1006;
	protected static final int JNI_HANDLE_COPYASSETS = 0x1007;

	private static volatile int m_UpdateStatus;
	protected static final int UPGRADE_WAITING = 0;
	protected static final int UPGRADE_NOUPGRADE = 1;
	protected static final int UPGRADE_FAIL = 2;

	private static volatile MircoPaymentResult m_MircoPaymentResult=null;
	private static volatile int m_MircopayStatus;
	protected static final int MIRCOPAY_WAITING = 512;
	protected static final int MIRCOPAY_SUCCESS = 513;
	protected static final int MIRCOPAY_FAIL = 514;

	private static volatile int m_RechargeStatus;
	private static volatile RechargeResult m_RechargeResult=null;
	protected static final int RECHANGE_WAITING = 768;
	protected static final int RECHANGE_SUCCESS = 769;
	protected static final int RECHANGE_FAIL = 770;

	private static volatile LoginResult m_LoginResult=null;
	private static volatile int m_LoginStatus;
	protected static final int LOGIN_WAITING = 256;
	protected static final int LOGIN_SUCCESS = 257;
	protected static final int LOGIN_FAIL = 258;

	private static volatile int m_CopyAssetsProgress;
	private static volatile int m_CopyAssetsStatus;
	protected static final int ASSETS_COPY_WAITING = 1024;
	protected static final int ASSETS_COPY_FAIL = 1025;
	protected static final int ASSETS_COPY_SUCCESS = 1026;
	protected static final int ASSETS_COPY_PROGRESS = 1027;

	public static boolean jni_IsDevBuild(){
		return getInstance().isDevBuild();
	}
	
	public boolean isDevBuild() {
		return Config.isDevBuild;
	}
	
	public static TerminalInfo jni_GetTerminalInfo(){
		return getInstance().getTerminalInfo();
	}
	
	public TerminalInfo getTerminalInfo(){
		if (!m_IsInited) {
			CommonUtil.printLog("SDK not init");
			return null;
		}
		return TerminalInfoUtil.getTerminalInfo();
	}
	
	public static int jni_GetVersionCode(){
		return getInstance().getVersionCode(m_Context);
	}
	
	 public int getVersionCode(Context context){
		 if (!m_IsInited) {
				CommonUtil.printLog("SDK not init");
				return 0;
			}
		 return TerminalInfoUtil.getAppVersionCode(context);
	 }
	 
	 
	 public static String jni_GetVersionName(){
		 return getInstance().getVersionName(m_Context);
		}
	 
	 public  String getVersionName(Context context){
		 if (!m_IsInited) {
				CommonUtil.printLog("SDK not init");
				return "";
			}
		 return TerminalInfoUtil.getAppVersionName(context);
		}
	 
	public static String jni_GetPackageName(){
			return getInstance().getPackageName(m_Context);
		}
	 
	 public String getPackageName(Context context){
		 if (!m_IsInited) {
				CommonUtil.printLog("SDK not init");
				return "";
			}
		 return TerminalInfoUtil.getPackageName(context);
		}
		
	 public static String jni_GetResourcePath(){
		return getInstance().getResourcePath(m_Context);
	 }
	 
	 public String getResourcePath(Context context){
			String r = "";
			try {
				r = CommonUtil.getExternalRootFolder(context) + File.separator
						+ "res";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return r;
		}
	 
	public static int jni_GetCopyAssetsStatus() {
		return m_CopyAssetsStatus;
	}
	
	public static int jni_GetCopyAssetsProgress() {
		return m_CopyAssetsProgress;
	}

	public static int jni_GetUpdateStatus() {
		return m_UpdateStatus;
	}

	public static String jni_GetLoginRet() {
		if (m_LoginResult != null) {
			try {
				return m_LoginResult.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public static String jni_GetMircoPayRet() {
		if (m_MircoPaymentResult != null) {
			try {
				return m_MircoPaymentResult.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public static String jni_GetRechargeRet() {
		if (m_RechargeResult!=null) {
			try {
				return m_RechargeResult.toJson();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public static int jni_GetMircoPayStatus() {
		return m_MircopayStatus;
	}
	
	public static int jni_GetLoginStatus() {
		return m_LoginStatus;
	}
	
	public static int jni_GetRechargeStatus() {
		return m_RechargeStatus;
	}

	/**
	 * 检查更新
	 * 
	 * @param forceCheck
	 *            '是否强制检查
	 */
	public static void jni_CheckUpdate(boolean forceCheck) {
		m_UpdateStatus = UPGRADE_WAITING;
		Message msg = new Message();
		msg.what = JNI_HANDLE_UPGRADE;
		msg.obj = forceCheck;
		m_JniHandler.sendMessage(msg);
	}
	
	/**
	 * 拷贝apk内的新资源到外部存储
	 */
	public static void jni_CopyAssets() {
		m_CopyAssetsProgress=0;
		m_CopyAssetsStatus = ASSETS_COPY_WAITING;
		m_JniHandler.sendEmptyMessage(JNI_HANDLE_COPYASSETS);
	}
	
	/**
	 * 发起微支付
	 * @param mircoPaymentParmStr
	 *            'json格式的MircoPaymentParm
	 */
	public static void jni_MircoPay(byte payType,String mircoPaymentParmStr) {
		m_MircopayStatus = MIRCOPAY_WAITING;
		m_MircoPaymentResult=null;
		Message msg = new Message();
		msg.what = JNI_HANDLE_MIRCOPAY;
		msg.arg1 = payType;
		msg.obj = mircoPaymentParmStr;
		m_JniHandler.sendMessage(msg);
	}

	public static void jni_Recharge(String rechargeParmStr) {
		m_RechargeStatus = RECHANGE_WAITING;
		m_RechargeResult=null;
		Message msg = new Message();
		msg.what = JNI_HANDLE_RECHARGE;
		msg.obj = rechargeParmStr;
		m_JniHandler.sendMessage(msg);
	}

	/**
	 * @param customParmStr
	 *            '参数需组装为json格式
	 */
	public static void jni_Chatroom(String customParmStr) {
		Message msg = new Message();
		msg.what = JNI_HANDLE_CHATROOM;
		msg.obj = customParmStr;
		m_JniHandler.sendMessage(msg);
	}


	public static void jni_Login(String customParmJson) {
		m_LoginStatus=LOGIN_WAITING;
		m_LoginResult=null;
		Message msg = new Message();
		msg.what = JNI_HANDLE_LOGIN;
		msg.obj = customParmJson;
		m_JniHandler.sendMessage(msg);
	}

	public static void jni_Logout(String customParmJson) {
		Message msg = new Message();
		msg.what = JNI_HANDLE_LOGOUT;
		msg.obj = customParmJson;
		m_JniHandler.sendMessage(msg);
	}

	public static void jni_UserCenter(String customParmJson) {
		Message msg = new Message();
		msg.what = JNI_HANDLE_USERCENTER;
		msg.obj = customParmJson;
		m_JniHandler.sendMessage(msg);
	}
	
	public static boolean jni_HasThirdLogin(){
		return getInstance().hasThirdLogin();
	}
	
	public static int jni_GetLoginPlatformType(){
		return getInstance().getLoginPlatformType();
	}

	public static int jni_GetRechargeMoneyType(){
		return getInstance().getRechargeMoneyType();
	}
	
	public static int jni_GetRechargePayType(){
		return getInstance().getRechargePayType();
	}
	
	public static byte[] jni_GetMircoPaymentTypes(){
		return getInstance().getMircoPaymentTypes();
	}
	
	public String jni_GetSignHash(){
		String r="";
		r=CertUitl.getSign(m_Context);
		return r;
	}

	// /////////////////////////kernal////////////////////////
	
	public String getSignHash(Context context){
		return CertUitl.getSign(context);
	}
	
	public boolean hasThirdLogin(){
		return m_PlatformLogin!=null;
	}
	
	public int getLoginPlatformType(){
		return m_PlatformLogin==null?0:m_PlatformLogin.getPlatformCode();
	}
	
	public int getRechargeMoneyType(){
		return m_PlatformRecharge!=null?m_PlatformRecharge.getMoneyType():0;
	}
	
	public int getRechargePayType(){
		return m_PlatformRecharge!=null?m_PlatformRecharge.getPayType():0;
	}
	
	public byte[] getMircoPaymentTypes(){
		return m_MircoPaymentCenter==null?null:m_MircoPaymentCenter.getSupportPayType();
	}
	
	public void login(Context context, Map<String, String> customParm,LoginListener listener){
		if(m_PlatformLogin==null){
			listener.onLoginEvent(771, null);
			return;
		}else{
			m_PlatformLogin.login(context, customParm, listener);
		}
	}

	public void userCenter(Context context, Map<String, String> customParm) {
		if (m_PlatformLogin != null) {
			m_PlatformLogin.openUserCenter(context, customParm);
		}
	}

	public void logout(Context context, Map<String, String> customParm) {
		if (m_PlatformLogin != null) {
			m_PlatformLogin.logout(context, customParm);
		}
	}

	public void chatroom(Context context,
			Map<String, String> customParm) {
		if (m_PlatformChatroom != null) {
			m_PlatformChatroom.openChatroom(context, customParm);
		}
	}

	public void mircoPay(Context context, byte payType, 
			MircoPaymentParm mircoPaymentParm,MircoPaymentListener listener) {
		if (m_MircoPaymentCenter==null) {
			listener.onPayEvent(259, null);
		}else{
			m_MircoPaymentCenter.pay(context, payType, mircoPaymentParm,listener);
		}
	}
	
	public void recharge(Context context,RechargeParm rechargeParm,RechargeListener listener){
		if (m_PlatformRecharge == null) {
			listener.onRechargeEvent(515, null);
		}else{
			m_PlatformRecharge.recharge(context, rechargeParm, listener);
		}
	}

	/**
	 * 可重写
	 */
	public void checkUpdate(Context context, boolean canForce,
			UpdateListener listener) {
		UpdateCenter updateCenter=new UpdateCenter();
		updateCenter.startUpdate(context, canForce, listener);
	}
	
	public void copyAssets(Context context,AssetsCopyListener assetsCopyListener){
		m_AssetsCopyUtil.startCopyAssets(context, assetsCopyListener);
	}

	class Callbacks implements UpdateListener, LoginListener,MircoPaymentListener,
			RechargeListener,AssetsCopyListener {

		// 升级回调
		@Override
		public void onUpdateEvent(int eventCode) {
			switch (eventCode) {
			case 1:
				m_UpdateStatus = UPGRADE_FAIL;
				break;
			case 2:
				m_UpdateStatus = UPGRADE_NOUPGRADE;
				break;
			}
		}

		// 平台登陆回调：
		@Override
		public void onLoginEvent(int type, LoginResult loginResult) {
			switch (type) {
			case 769:
				CommonUtil.printLog("platform login not set");
				m_LoginStatus=LOGIN_FAIL;
				break;
			case 771:
				CommonUtil.printLog("login fail or cancel");
				m_LoginStatus=LOGIN_FAIL;
				break;
			case 770:
				m_LoginResult=loginResult;
				CommonUtil.printLog("login success userid="
						+ m_LoginResult.getThirdUserId());
				m_LoginStatus=LOGIN_SUCCESS;
				break;
			}
		}

		// 微支付回调
		@Override
		public void onPayEvent(int payEvent,MircoPaymentResult mircoPaymentResult) {
			switch (payEvent) {
			case 256:
				m_MircopayStatus = MIRCOPAY_FAIL;
				CommonUtil.printLog("mircopay get order id fail");
				break;
			case 257:
				m_MircopayStatus = MIRCOPAY_FAIL;
				CommonUtil.printLog("mircopay get pay channel fail");
				break;
			case 259:
				m_MircopayStatus = MIRCOPAY_FAIL;
				CommonUtil.printLog("mircopay fail");
				break;
			case 260:
				m_MircopayStatus = MIRCOPAY_FAIL;
				CommonUtil.printLog("mircopay check mircopaymentparm fail");
				break;
			case 258:
				m_MircoPaymentResult=mircoPaymentResult;
				m_MircopayStatus = MIRCOPAY_SUCCESS;
				CommonUtil.printLog("mircopay success");
				break;
			}
		}

		// 充值接口回调
		@Override
		public void onRechargeEvent(int rechargeEvent,RechargeResult rechargeResult) {
			switch (rechargeEvent) {
			case 515:
				// 充值购买失败
				CommonUtil.printLog("recharge fail");
				m_RechargeStatus = RECHANGE_FAIL;
				break;
			case 513:
				// 渠道未设置或者不支持
				CommonUtil.printLog("recharge channel not set");
				m_RechargeStatus = RECHANGE_FAIL;
				break;
			case 512:
				// 获取游戏订单ID失败
				CommonUtil.printLog("recharge get order id fail");
				m_RechargeStatus = RECHANGE_FAIL;
				break;
			case 514:
				// 充值购买成功
				CommonUtil.printLog("recharge success");
				m_RechargeResult=rechargeResult;
				m_RechargeStatus = RECHANGE_SUCCESS;
				break;
			}
		}

		/* 拷贝Assets回调 */
		@Override
		public void onCopyResEvent(int type, int progress) {
			switch (type) {
			case ASSETS_COPY_FAIL:
				m_CopyAssetsStatus = ASSETS_COPY_FAIL;
				CommonUtil.printLog("asset copy fail");
				break;
			case ASSETS_COPY_SUCCESS:
				m_CopyAssetsStatus = ASSETS_COPY_SUCCESS;
				CommonUtil.printLog("asset copy finish");
				break;
			case ASSETS_COPY_PROGRESS:
				m_CopyAssetsStatus = ASSETS_COPY_PROGRESS;
				m_CopyAssetsProgress=progress;
				break;
			default:
				break;
			}
		}
	}

}
