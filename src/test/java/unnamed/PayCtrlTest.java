package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.mellario.pay.common.service.IPayCtrlService;
import com.mellario.pay.gamebase.manager.GameBasePayCtrlServiceManager;
import com.mellario.pay.sdk.ISkyPayRemoteService;
import com.mellario.pay.sdk.SkyPayActivity;
import com.mellario.pay.sdk.SkyPayServer;
import com.mellario.pay.server.SkyPayBillingServer;
import com.mellario.pay.services.GameBasePayCtrlService;
import com.mellario.pay.services.SkyPayRemoteService;
import com.mellario.pay.sms.SmsService;
import com.mellario.pay.sms.aidl.ISmsService;
import com.mellario.payjar.R;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

/** The pay-control engine behind SkyPayActivity, with the SkyPay pay server stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class PayCtrlTest {
	private static final String CHINA_MOBILE = "460001234567890";

	private Application app;
	private SkyPayBillingServer server;
	private GameBasePayCtrlServiceManager engine;
	private ISkyPayRemoteService remoteService;
	private final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
	private final BlockingQueue<String> results = new LinkedBlockingQueue<String>();

	@Before
	public void setUp() throws Exception {
		server = new SkyPayBillingServer().start();
		app = RuntimeEnvironment.getApplication();
		// binds the app's services as the device would, through Parcels as between processes
		bind(ISmsService.class.getName(), Robolectric.buildService(SmsService.class).create().get().onBind(null));
		engine = (GameBasePayCtrlServiceManager) Robolectric.buildService(GameBasePayCtrlService.class).create().get()
				.onBind(null);
		bind(IPayCtrlService.class.getName(), engine);
		IBinder binder = Robolectric.buildService(SkyPayRemoteService.class).create().get().onBind(null);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SkyPayRemoteService.class),
				new ComponentName(app, SkyPayRemoteService.class), SkyPayTest.remote(binder));
		remoteService = RemoteServiceStub.asInterface(binder);
		SkyPayTest.idle();
		SkyPayServer.getInstance().init(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				results.add((String) msg.obj);
			}
		});
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void bind(String action, IBinder binder) {
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(action).setPackage(app.getPackageName()), null, SkyPayTest.remote(binder));
	}

	/** Starts a payment and waits for the engine's question. */
	private SkyPayActivity ask(String orderInfo) throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		SkyPayServer.getInstance().startActivityAndPay(caller, orderInfo);
		final SkyPayActivity a = Robolectric.buildActivity(SkyPayActivity.class,
				shadowOf(caller).getNextStartedActivity()).setup().get();
		SkyPayTest.await(() -> text(a, R.id.hint_tv).startsWith("您将支付"));
		return a;
	}

	private SkyPayActivity confirmed(String orderInfo) throws Exception {
		SkyPayActivity a = ask(orderInfo);
		a.findViewById(R.id.comfirm_btn).performClick();
		return a;
	}

	private String result() throws Exception {
		SkyPayTest.await(() -> !results.isEmpty());
		return results.poll();
	}

	private ShadowSmsManager.TextSmsParams sentSms() throws Exception {
		SkyPayTest.await(() -> sms.getLastSentTextMessageParams() != null);
		ShadowSmsManager.TextSmsParams p = sms.getLastSentTextMessageParams();
		sms.clearLastSentTextMessageParams();
		return p;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private WifiManager wifi() {
		return (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
	}

	private void chinaMobile() {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(CHINA_MOBILE);
	}

	@Test
	public void smsPayIsPaidWhenEverySmsIsSent() throws Exception {
		SkyPayActivity a = ask("orderId=7&price=1500&payMethod=sms");
		assertEquals("您将支付15.00元，是否确认支付？", text(a, R.id.hint_tv));
		a.findViewById(R.id.comfirm_btn).performClick();
		ShadowSmsManager.TextSmsParams first = sentSms();
		assertEquals("10658810", first.getDestinationAddress());
		assertTrue(first.getText().startsWith("SKYPAY 7 1000 "));
		SkyPayTest.await(() -> text(a, R.id.hint_tv).startsWith("正在发送短信"));
		first.getSentIntent().send(Activity.RESULT_OK);
		ShadowSmsManager.TextSmsParams second = sentSms();
		assertEquals("10658805", second.getDestinationAddress());
		assertTrue(second.getText().startsWith("SKYPAY 7 500 "));
		assertTrue(results.isEmpty());
		second.getSentIntent().send(Activity.RESULT_OK);
		assertEquals("msg_code=100&pay_status=102&pay_price=1500&error_code=0", result());
		SkyPayTest.await(() -> a.isFinishing());
	}

	@Test
	public void smsSendFailureOrNoStatusFails() throws Exception {
		confirmed("orderId=8&price=600&payMethod=sms");
		sentSms().getSentIntent().send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals("msg_code=100&pay_status=101&pay_price=0&error_code=804", result());

		confirmed("orderId=9&price=600&payMethod=sms");
		sentSms();
		new TimeoutTask(engine).run(); // the time for the send status runs out
		assertEquals("msg_code=100&pay_status=101&pay_price=0&error_code=802", result());
	}

	@Test
	public void gameBaseUnpaidEndsWith806() throws Exception {
		chinaMobile();
		confirmed("orderId=10&price=600&payMethod=sms");
		assertEquals("msg_code=100&pay_status=101&pay_price=0&error_code=806", result());
		assertTrue(wifi().isWifiEnabled()); // off while registering, on again at the end
		assertEquals(CHINA_MOBILE, server.channelRequests.get(0).getImsi());
		assertEquals("orderId=10&price=600&payMethod=sms", server.channelRequests.get(0).getOrderInfo());
		assertEquals(1, server.registers.size());
	}

	@Test
	public void gameBasePaidKeepsTheUserIdForTheNextRun() throws Exception {
		chinaMobile();
		server.setPaid(true);
		confirmed("orderId=11&price=600&payMethod=sms");
		assertEquals("msg_code=100&pay_status=102&pay_price=600&error_code=0", result());
		assertNull(server.registers.get(0).getUserId());
		assertTrue(wifi().isWifiEnabled());
		String userId = RegInfoStore.loadRegInfo(app).getUserId();
		assertTrue(userId.length() > 0);

		SkyPayTest.await(() -> remoteService.getPayStatus() == 0 && SkyPayServer.getmPayStatus() == 0);
		confirmed("orderId=12&price=800&payMethod=sms");
		assertEquals("msg_code=100&pay_status=102&pay_price=800&error_code=0", result());
		assertEquals(userId, server.registers.get(1).getUserId());
	}

	@Test
	public void wifiThatNeverGoesOffEndsWith801AfterFourChecks() throws Exception {
		chinaMobile();
		shadowOf(wifi()).setWifiModifiable(false);
		SkyPayActivity a = ask("orderId=13&price=600&payMethod=sms");
		long start = System.currentTimeMillis();
		a.findViewById(R.id.comfirm_btn).performClick();
		assertEquals("msg_code=100&pay_status=101&pay_price=0&error_code=801", result());
		assertTrue(System.currentTimeMillis() - start >= 4000);
		assertTrue(server.registers.isEmpty());
	}

	@Test
	public void serverDownEndsWith803AfterFourRegisterTries() throws Exception {
		chinaMobile();
		SkyPayActivity a = ask("orderId=14&price=600&payMethod=sms");
		server.down = true;
		a.findViewById(R.id.comfirm_btn).performClick();
		assertEquals("msg_code=100&pay_status=101&pay_price=0&error_code=803", result());
		assertEquals(4, server.refused.get());
	}

	@Test
	public void thirdPartyStartsTheProviderWithItsExtra() throws Exception {
		SkyPayActivity a = confirmed("orderId=15&price=600&payMethod=3rd");
		assertEquals("msg_code=100&pay_status=101&pay_price=0&error_code=807", result());
		Intent provider = shadowOf(a).getNextStartedActivity();
		assertEquals(SkyPayBillingServer.PROVIDER_CLASS, provider.getComponent().getClassName());
		assertTrue(provider.getStringExtra("orderInfo").endsWith("&orderId=15&price=600&payMethod=3rd"));
	}

	@Test
	public void cancelAtTheDialogFailsAndFreesTheService() throws Exception {
		SkyPayActivity a = ask("orderId=16&price=600&payMethod=sms");
		a.findViewById(R.id.cancel_btn).performClick();
		assertEquals("msg_code=100&pay_status=101&pay_price=0&error_code=805", result());
		SkyPayTest.await(() -> a.isFinishing());
		assertEquals(0, remoteService.getPayStatus());
		assertEquals(0, SkyPayServer.getmPayStatus());
	}

	@Test
	public void backAtTheQuestionCancelsOnceAndTheNextPaymentAsks() throws Exception {
		SkyPayActivity a = ask("orderId=17&price=600&payMethod=sms");
		a.onBackPressed();
		assertEquals("msg_code=100&pay_status=101&pay_price=0&error_code=805", result());
		SkyPayTest.await(() -> a.isFinishing());
		ask("orderId=18&price=600&payMethod=sms");
		assertTrue(results.isEmpty());
	}

	@Test
	public void homeAtTheQuestionCancelsOnceAndTheNextPaymentAsks() throws Exception {
		SkyPayActivity a = ask("orderId=19&price=600&payMethod=sms");
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		assertEquals("msg_code=100&pay_status=101&pay_price=0&error_code=805", result());
		SkyPayTest.await(() -> a.isFinishing());
		ask("orderId=20&price=600&payMethod=sms");
		assertTrue(results.isEmpty());
	}
}
