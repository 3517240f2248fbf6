package com.android.gamelib.thirdpart.mircopayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.android.gamelib.GameLib;
import com.android.gamelib.network.Poll;
import com.android.gamelib.network.protocol.messages.GetPlatformSmsOrderPayReq;
import com.android.gamelib.network.protocol.messages.SmsPlatformPayResultReq;
import com.android.gamelib.server.GameLibServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MircoPaymentTest {
	private static final String PARM = "{appOrderId:'A1',appUserId:'u1',productId:'robot',productQuantity:1,requestPayAmount:600}";
	private GameLibServer server;
	private Activity act;
	private final TestChannel channel = new TestChannel();

	/** a caller's own channel: records what it was given, pays as the test says */
	static class TestChannel extends MircoPaymentChannel {
		boolean paid;
		String payOrderId;
		Map<String, String> parms;

		public byte getPaymentType() {
			return 1;
		}

		public void pay(Context context, String payOrderId, MircoPaymentParm parm, Map<String, String> channelParms) {
			this.payOrderId = payOrderId;
			parms = channelParms;
			onPayReuslt(paid, payOrderId, parm, paid ? parm.getRequestPayAmount() : 0, null);
		}
	}

	@Before
	public void setUp() throws Exception {
		server = new GameLibServer(null).start();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		GameLib.getInstance().initSDK(act, true);
		GameLib.getInstance().setPlatformFunction(act, null, null, new MircoPaymentChannel[] { channel }, null);
		Poll.logged("MircoPayReport total events count=0");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void payThroughTheServersOrderAndReport() throws Exception {
		channel.paid = true;
		GameLib.jni_MircoPay((byte) 1, PARM);
		Poll.until(() -> GameLib.jni_GetMircoPayStatus() == 513); // MIRCOPAY_SUCCESS
		GetPlatformSmsOrderPayReq req = server.received(GetPlatformSmsOrderPayReq.class).get(0);
		assertEquals("A1", req.getAppOrderId());
		assertEquals(600, req.getRequestPayAmount());
		assertEquals("payMethod=sms&orderId=" + channel.payOrderId + "&price=600", channel.parms.get("orderInfo"));
		JSONObject ret = new JSONObject(GameLib.jni_GetMircoPayRet());
		assertEquals("A1", ret.getString("appOrderId"));
		assertEquals(600, ret.getInt("payAmount"));

		SmsPlatformPayResultReq report = reported(channel.payOrderId);
		assertEquals(1, report.getPayStatus());
		assertEquals(600, report.getRealPayAmount());
	}

	/** waits until the result report of the order reached the server and its row was deleted on the echo */
	private SmsPlatformPayResultReq reported(final String payOrderId) throws Exception {
		final MircoPaymentDBHelper db = new MircoPaymentDBHelper(act);
		final List<SmsPlatformPayResultReq> found = new ArrayList<SmsPlatformPayResultReq>();
		Poll.until(() -> {
			for (SmsPlatformPayResultReq r : server.received(SmsPlatformPayResultReq.class)) {
				if (payOrderId.equals(r.getPayOrderId())) {
					found.add(r);
				}
			}
			return !found.isEmpty() && db.getAllPayEvents().isEmpty();
		});
		return found.get(0);
	}

	@Test
	public void confirmDialogThenUnpaidIs259() throws Exception {
		server.confirm = 1;
		GameLib.jni_MircoPay((byte) 1, PARM);
		Poll.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您将通过短信方式支付 6 元，是否确认？", shadowOf(dlg).getMessage());
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Poll.until(() -> GameLib.jni_GetMircoPayStatus() == 514); // MIRCOPAY_FAIL
		assertEquals("", GameLib.jni_GetMircoPayRet());
		assertEquals(2, reported(channel.payOrderId).getPayStatus());
	}

	@Test
	public void unknownPayTypeIs257AndZeroAmount260() {
		final List<Integer> events = new ArrayList<Integer>();
		MircoPaymentParm parm = new MircoPaymentParm();
		parm.setRequestPayAmount(600);
		GameLib.getInstance().mircoPay(act, (byte) 9, parm, (state, ret) -> events.add(state));
		parm.setRequestPayAmount(0);
		GameLib.getInstance().mircoPay(act, (byte) 1, parm, (state, ret) -> events.add(state));
		assertEquals(Arrays.asList(257, 260), events);
		assertTrue(server.received(GetPlatformSmsOrderPayReq.class).isEmpty());
	}
}
