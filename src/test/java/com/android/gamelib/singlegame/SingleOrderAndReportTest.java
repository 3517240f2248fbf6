package com.android.gamelib.singlegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.android.gamelib.GameLib;
import com.android.gamelib.SingleGameLib;
import com.android.gamelib.network.Poll;
import com.android.gamelib.network.protocol.messages.GetOrderIdExtReq;
import com.android.gamelib.network.protocol.messages.SmsPayResultReq;
import com.android.gamelib.server.GameLibServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SingleOrderAndReportTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private GameLibServer server;
	private SingleGameLib lib = SingleGameLib.getInstance();

	@Before
	public void setUp() throws Exception {
		server = new GameLibServer(null).start();
		GameLib.getInstance().initSDK(app, true);
		lib.initSDK(app, false);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Object[] order() throws Exception {
		SingleOrderParm parm = new SingleOrderParm();
		parm.setProductId("robot");
		parm.setProductQuantity(1);
		parm.setRequestPayAmount(600);
		parm.setSupportPayTypeList(new byte[] { 1 });
		final List<Object[]> got = new ArrayList<Object[]>();
		lib.getSinglePayOrderId(app, parm, (code, type, id) -> got.add(new Object[] { code, type, id }));
		Poll.until(() -> !got.isEmpty());
		assertEquals(1, got.size());
		return got.get(0);
	}

	@Test
	public void orderIdFromTheServerOr1280WhenDown() throws Exception {
		Object[] first = order();
		assertEquals(1281, first[0]);
		assertEquals((byte) 1, first[1]);
		assertNotNull(first[2]);
		assertNotEquals(first[2], order()[2]);
		GetOrderIdExtReq req = server.received(GetOrderIdExtReq.class).get(0);
		assertEquals("robot", req.getProductId());
		assertEquals(600, req.getRequestPayAmount());
		assertEquals("10001", req.getTermInfo().getAppId());

		server.down = true;
		Object[] down = order();
		assertEquals(1280, down[0]);
		assertEquals(null, down[2]);
	}

	private String sent(int payStatus, int amount) {
		StringBuilder ids = new StringBuilder();
		for (SmsPayResultReq r : server.received(SmsPayResultReq.class)) {
			if (r.getPayStatus() == payStatus && r.getRealPayAmount() == amount && ids.indexOf(r.getOrderId()) < 0) {
				ids.append(r.getOrderId());
			}
		}
		return ids.toString();
	}

	@Test
	public void reportIsKeptUntilTheServerEchoesIt() throws Exception {
		final SinglePaymentDBHelper db = new SinglePaymentDBHelper(app);
		Poll.logged("SinglePayReport total events count=0");
		lib.reportPayResult("S1", 600, true);
		Poll.until(() -> db.getAllPayEvents().isEmpty());
		assertEquals("S1", sent(1, 600));

		server.down = true;
		lib.reportPayResult("S2", 0, false);
		Poll.until(() -> server.refused.get() > 0);
		assertEquals("S2", db.getAllPayEvents().get(0).getOrderId());
		server.down = false;
		lib.reportPayResult("S3", 600, true);
		Poll.until(() -> db.getAllPayEvents().isEmpty());
		assertEquals("S2", sent(2, 0));
		assertEquals("S1S3", sent(1, 600));
	}
}
