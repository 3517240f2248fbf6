package com.zalsavel.leitingzhanji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.gamelib.network.Poll;
import com.android.gamelib.network.protocol.messages.SmsPayResultReq;
import com.android.gamelib.network.protocol.messages.SmsPlatformPayResultReq;
import com.zalsavel.J2meTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The game buys the robot in plane select through gamelib's PayActivity and SkyPay, with both servers standing in. */
@RunWith(J2meTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class BuyRobotTest {
	static final String BUY = "tap 240 335; tap 240 670"; // plane select, then the buy button
	static final String FAILED = "很抱歉，支付失败，请检查您的手机和网络是否工作正常";
	final Start s = new Start();
	Game game;

	@Before
	public void open() throws Exception {
		game = s.open();
	}

	@After
	public void close() {
		s.close();
	}

	/** Waits until both pay reports (single-game and micro-pay) with this status reached the server. */
	void reported(byte status) throws Exception {
		Poll.until(() -> s.gameLibServer.received(SmsPayResultReq.class).stream().anyMatch(r -> r.getPayStatus() == status)
				&& s.gameLibServer.received(SmsPlatformPayResultReq.class).stream().anyMatch(r -> r.getPayStatus() == status));
	}

	@Test
	public void unpaidBuyGivesNothingReportsTheFailureAndTheGameGoesOn() throws Exception {
		s.play(BUY + "; pay ok");
		assertEquals(1, s.billingServer.registers.size());
		assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
		assertFalse(game.isbBuyRobot());
		reported((byte) 2);
		s.play("tap 240 755; wait 5");
		assertEquals(Game.STATE_PLAY, game.state);
		assertEquals(Game.WING_PLANES, Game.wingPlaneNum);
	}

	@Test
	public void paidBuyGivesTheRobotAndItsWingPlanes() throws Exception {
		s.billingServer.setPaid(true);
		s.play(BUY + "; pay ok");
		assertEquals("支付成功，感谢您的支持", ShadowToast.getTextOfLatestToast());
		assertTrue(game.isbBuyRobot());
		reported((byte) 1);
		assertEquals(Game.ROBOT_PRICE, s.gameLibServer.received(SmsPayResultReq.class).get(0).getRealPayAmount());
		s.play("tap 240 670"); // the button is gone: no second purchase
		assertEquals(1, s.activities.size());
		s.play("tap 240 755; wait 5");
		assertEquals(Game.WING_PLANES + Game.ROBOT_WING_PLANES, Game.wingPlaneNum);
	}

	@Test
	public void cancelAtSkyPaysQuestionGivesNothingAndOneFailure() throws Exception {
		s.play(BUY + "; pay cancel");
		assertTrue(s.billingServer.registers.isEmpty());
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
		assertFalse(game.isbBuyRobot());
		reported((byte) 2);
	}
}
