package com.android.gamelib.thirdpart.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.android.gamelib.GameLib;
import com.android.gamelib.network.Poll;
import com.android.gamelib.network.protocol.messages.AliPayReq;
import com.android.gamelib.network.protocol.messages.DanglePayReq;
import com.android.gamelib.network.protocol.messages.PayReq;
import com.android.gamelib.server.GameLibServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
	private GameLibServer server;
	private Activity act;
	private final TestRecharge platform = new TestRecharge(null);
	private final List<Integer> events = new ArrayList<Integer>();
	private Map customParms = Collections.singletonMap("dangle_callback", "http://back");

	/** a caller's own recharge platform: records the order and reports success */
	static class TestRecharge extends PlatformRecharge {
		byte moneyType;
		String payOrderId;
		Map channelParms;

		TestRecharge(Context c) {
			super(c);
		}

		public byte getMoneyType() {
			return moneyType;
		}

		public byte getPayType() {
			return 1;
		}

		protected void doRecharge(Context c, RechargeParm parm, String payOrderId, Map channelParms) {
			this.payOrderId = payOrderId;
			this.channelParms = channelParms;
			onRechargeReuslt(true, null);
		}
	}

	@Before
	public void setUp() throws Exception {
		server = new GameLibServer(null).start();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		GameLib.getInstance().initSDK(act, false); // release servers
		GameLib.getInstance().setPlatformFunction(act, null, platform, null, null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private int recharge(int moneyType) throws Exception {
		platform.moneyType = (byte) moneyType;
		platform.payOrderId = null;
		events.clear();
		RechargeParm parm = new RechargeParm();
		parm.setAppOrderId("R1");
		parm.setRechargeAmount(1000);
		parm.setCustomParms(customParms);
		GameLib.getInstance().recharge(act, parm, (state, ret) -> events.add(state));
		Poll.until(() -> !events.isEmpty());
		return events.get(0);
	}

	@Test
	public void eachMoneyTypeOrdersItsOwnRequest() throws Exception {
		assertEquals(514, recharge(100));
		assertEquals(1000, server.received(PayReq.class).get(0).getPayInfo().getTotalPrice());
		assertNotNull(platform.payOrderId);
		assertEquals(514, recharge(101));
		assertEquals(1, server.received(AliPayReq.class).size());
		assertTrue(((String) platform.channelParms.get("ALIPAY_SIGN_KEY")).startsWith("out_trade_no=" + platform.payOrderId));
		assertEquals(514, recharge(104));
		assertEquals("http://back", server.received(DanglePayReq.class).get(0).getDangLeBackUrl());
		assertTrue(platform.channelParms.containsKey("DANGLEPAYVERSTRING_KEY"));
	}

	@Test
	public void otherMoneyTypeIs513AndServerDown512() throws Exception {
		assertEquals(513, recharge(3));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		customParms = Collections.emptyMap(); // 104 without its callback url
		assertEquals(513, recharge(104));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		customParms = null; // 104 without any custom parameters
		assertEquals(513, recharge(104));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(server.received(PayReq.class).isEmpty() && server.received(DanglePayReq.class).isEmpty());
		server.down = true;
		assertEquals(512, recharge(100));
	}

	@Test
	public void jniRechargeSetsStatusAndResult() throws Exception {
		platform.moneyType = 100;
		GameLib.jni_Recharge("{zoneId:1,appUserId:'u',appOrderId:'R2',thirdUserId:'t',thirdUserToken:'k',productId:5,"
				+ "productName:'gem',rechargeAmount:600,Sign:'s',payDesc:'d'}");
		Poll.until(() -> GameLib.jni_GetRechargeStatus() == 769); // RECHANGE_SUCCESS
		assertEquals("R2", new JSONObject(GameLib.jni_GetRechargeRet()).getString("appOrderId"));
		assertEquals("gem", server.received(PayReq.class).get(0).getPayInfo().getProductName());
		RechargeParm parm = new RechargeParm();
		parm.setAppOrderId("R3"); // its other strings unset: toJson leaves them out
		GameLib.jni_Recharge(parm.toJson());
		Poll.until(() -> GameLib.jni_GetRechargeStatus() == 769);
		assertEquals("R3", new JSONObject(GameLib.jni_GetRechargeRet()).getString("appOrderId"));
	}
}
