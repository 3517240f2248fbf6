package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.mellario.pay.common.service.IPayCtrlService;
import com.mellario.pay.common.service.IPayCtrlServiceCallback;
import com.mellario.pay.common.util.LocalDataDecrpty;
import com.mellario.pay.sdk.ISkyPayRemoteService;
import com.mellario.pay.sdk.SkyPayActivity;
import com.mellario.pay.sdk.SkyPayServer;
import com.mellario.pay.services.SkyPayRemoteService;
import com.mellario.payjar.R;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class SkyPayTest {
	private static final String ORDER = "orderId=7&price=600&payMethod=sms";
	private static final String STARTING = "正在启动，请稍候…";
	private static final String NO_NETWORK = "当前网络不可用，请点击“确定”设置网络。";

	private Application app;
	private ISkyPayRemoteService remoteService;
	private ShadowConnectivityManager network;
	private final BlockingQueue<String> results = new LinkedBlockingQueue<String>();
	private final BlockingQueue<String> payCtrlCalls = new LinkedBlockingQueue<String>();
	private volatile IPayCtrlServiceCallback payCtrlCallback;

	/** Takes the pay-control service's place (its engine is another part): records what reaches it. */
	private final PayCtrlServiceStub payCtrl = new PayCtrlServiceStub() {
		public void requestPay(String payInfo) { payCtrlCalls.add("requestPay " + payInfo); }
		public void onClickConfirm() { payCtrlCalls.add("onClickConfirm"); }
		public void onClickCancel() { payCtrlCalls.add("onClickCancel"); }
		public void onCloseUI() { payCtrlCalls.add("onCloseUI"); }
		public void registerCallback(IPayCtrlServiceCallback cb) { payCtrlCallback = cb; }
	};

	/** A binder without its local interface: calls go through the proxies and Parcels, as between processes. */
	static IBinder remote(final IBinder local) {
		return new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				return local.transact(code, data, reply, flags);
			}
		};
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; !condition.call(); i++) {
			assertTrue("timed out", i < 1000);
			Thread.sleep(10);
			idle();
		}
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
		// binds the app's services as the device would
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(IPayCtrlService.class.getName()).setPackage(app.getPackageName()), null, remote(payCtrl));
		IBinder binder = Robolectric.buildService(SkyPayRemoteService.class).create().get().onBind(null);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SkyPayRemoteService.class),
				new ComponentName(app, SkyPayRemoteService.class), remote(binder));
		remoteService = RemoteServiceStub.asInterface(binder);
		idle();
		assertEquals(0, SkyPayServer.getInstance().init(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1000) {
					results.add((String) msg.obj);
				}
			}
		}));
	}

	private SkyPayActivity start(String orderInfo) {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(0, SkyPayServer.getInstance().startActivityAndPay(caller, orderInfo));
		SkyPayActivity a = Robolectric.buildActivity(SkyPayActivity.class, shadowOf(caller).getNextStartedActivity())
				.setup().get();
		idle();
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private String cancel(Activity a) {
		a.findViewById(R.id.cancel_btn).performClick();
		idle();
		assertTrue(a.isFinishing());
		assertEquals(0, SkyPayServer.getmPayStatus());
		return results.poll();
	}

	@Test
	public void payGoesThroughTheRemoteServiceAndBack() throws Exception {
		SkyPayActivity a = start(ORDER);
		assertEquals(STARTING, text(a, R.id.hint_tv));
		assertEquals(11, SkyPayServer.getmPayStatus());
		assertEquals("requestPay " + ORDER, payCtrlCalls.poll(5, SECONDS));
		assertEquals(1, remoteService.getPayStatus());

		// the pay-control side answers across the binder: the activity's registered callback shows it
		IPayCtrlServiceCallback engine = PayCtrlCallbackStub.asInterface(remote(payCtrlCallback.asBinder()));
		engine.retUIInfo("支付6.00元", "确定", "取消");
		idle();
		assertEquals("支付6.00元", text(a, R.id.hint_tv));
		assertEquals("确定", text(a, R.id.comfirm_btn));
		assertEquals("取消", text(a, R.id.cancel_btn));
		// a second prompt while one waits for the user is closed, not shown
		engine.retUIInfo("again", "确定", "取消");
		assertEquals("onCloseUI", payCtrlCalls.poll(5, SECONDS));
		a.findViewById(R.id.comfirm_btn).performClick();
		assertEquals("onClickConfirm", payCtrlCalls.poll(5, SECONDS));

		engine.retPayResult("msg_code=100&pay_status=102&pay_price=600", true);
		idle();
		assertEquals("msg_code=100&pay_status=102&pay_price=600", results.poll());
		assertTrue(a.isFinishing());
		assertEquals(0, SkyPayServer.getmPayStatus());
		assertEquals(0, remoteService.getPayStatus());
	}

	@Test
	public void badOrderInfoEndsWith209() {
		SkyPayActivity a = start("orderId=7&payMethod=wap");
		assertEquals(14, SkyPayServer.getmPayStatus());
		assertEquals("订单信息不合法，无法支付！", text(a, R.id.hint_tv));
		assertEquals("msg_code=101&error_code=209", cancel(a));
	}

	@Test
	public void noNetworkOpensSettingsAndWaits() throws Exception {
		NetworkInfo connected = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		network.setActiveNetworkInfo(null);
		SkyPayActivity a = start(ORDER);
		assertEquals(1, SkyPayServer.getmPayStatus());
		assertEquals(NO_NETWORK, text(a, R.id.hint_tv));
		a.findViewById(R.id.comfirm_btn).performClick();
		idle();
		assertEquals("com.android.settings.Settings", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(STARTING, text(a, R.id.hint_tv));
		// the wait runs out: the user is asked again
		SkyPayActivity.setWaitCount(a, 1);
		new PayTimeoutTask(a).run();
		idle();
		assertEquals(1, SkyPayServer.getmPayStatus());
		assertEquals(NO_NETWORK, text(a, R.id.hint_tv));
		assertEquals("msg_code=101&error_code=200", cancel(a));

		// the network comes back while waiting: the payment goes on
		SkyPayActivity b = start(ORDER);
		network.setActiveNetworkInfo(connected);
		new PayTimeoutTask(b).run();
		idle();
		assertEquals(11, SkyPayServer.getmPayStatus());
		assertEquals("requestPay " + ORDER, payCtrlCalls.poll(5, SECONDS));
	}

	@Test
	public void busyRemoteServiceEndsWith201() throws Exception {
		remoteService.requestPay(ORDER); // an earlier payment still runs
		final SkyPayActivity a = start(ORDER);
		await(() -> SkyPayServer.getmPayStatus() == 12 && text(a, R.id.hint_tv).startsWith("上次支付"));
		assertEquals("上次支付正在进行中，请您稍后再试！", text(a, R.id.hint_tv));
		// its one button is the cancel button: the running payment is not confirmed
		assertEquals(View.GONE, a.findViewById(R.id.comfirm_btn).getVisibility());
		assertEquals("确定", text(a, R.id.cancel_btn));
		assertEquals("msg_code=101&error_code=201", cancel(a));
	}

	@Test
	public void merchantSignatureAndBase64() throws Exception {
		String sign = PaySigner.sign("k3y", "orderId", "7", "memo", "", "price", 600, "note", null);
		byte[] md5 = MessageDigest.getInstance("MD5").digest("orderId=7&price=600&key=k3y".getBytes("UTF-8"));
		assertEquals(String.format("%032X", new BigInteger(1, md5)), sign);

		byte[] data = ("雷霆战机:" + sign).getBytes("UTF-8");
		String encoded = Base64Codec.encode(data);
		assertEquals(Base64.getEncoder().encodeToString(data), encoded);
		assertArrayEquals(data, Base64Codec.decode(encoded));
		assertNull(Base64Codec.decode("ab$="));
	}

	@Test
	public void payCheckerChecksOrderInfoThenNetworkThenPayMethod() {
		assertEquals(14, PayChecker.checkPayStatus(app, null));
		assertEquals(7, PayChecker.checkPayStatus(app, "payMethod=3rd&orderId=7"));
		assertEquals(14, PayChecker.checkPayStatus(app, "orderId=7"));
		network.setActiveNetworkInfo(null);
		assertEquals(14, PayChecker.checkPayStatus(app, ""));
		assertEquals(1, PayChecker.checkPayStatus(app, "payMethod=wap"));
	}

	@Test
	public void regInfoStoreKeepsTheUserIdEncryptedAndChecked() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSubscriberId("460001234567890");
		RegInfo info = new RegInfo();
		info.setUserId("gb-42");
		RegInfoStore.saveRegInfo(app, info);
		SharedPreferences prefs = app.getSharedPreferences("GB_REG_INFO", Context.MODE_PRIVATE);
		String data = prefs.getString("GameBaseRegInfo", null);
		assertFalse(data.contains("gb-42"));
		assertFalse(prefs.getString("IMSI", null).contains("4600"));
		assertEquals("gb-42", RegInfoStore.loadRegInfo(app).getUserId());

		// a user id the check data was not made for, and data that does not decrypt
		prefs.edit().putString("GameBaseRegInfo", LocalDataDecrpty.encrypt("{\"userId\":\"gb-43\"}")).commit();
		assertNull(RegInfoStore.loadRegInfo(app));
		prefs.edit().putString("GameBaseRegInfo", "not base64!").commit();
		assertNull(RegInfoStore.loadRegInfo(app));
		// another SIM
		prefs.edit().putString("GameBaseRegInfo", data).commit();
		shadowOf(tm).setSubscriberId("460009999999999");
		assertNull(RegInfoStore.loadRegInfo(app));
	}
}
