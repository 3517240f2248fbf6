package com.android.gamelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;

import com.android.gamelib.network.Poll;
import com.android.gamelib.network.protocol.objects.TerminalInfo;
import com.android.gamelib.thirdpart.chatroom.PlatformChatroom;
import com.android.gamelib.thirdpart.login.LoginResult;
import com.android.gamelib.thirdpart.login.PlatformLogin;
import com.android.gamelib.thirdpart.mircopayment.MircoPaymentChannel;
import com.android.gamelib.thirdpart.mircopayment.MircoPaymentParm;
import com.android.gamelib.thirdpart.recharge.PlatformRecharge;
import com.android.gamelib.thirdpart.recharge.RechargeParm;

import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameLibTest {
	private Application app;
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Field inited = GameLib.class.getDeclaredField("m_IsInited");
		inited.setAccessible(true);
		inited.set(null, false);
		Field instance = GameLib.class.getDeclaredField("m_Instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void appFactsAnswerAfterInitOnly() throws Exception {
		GameLib lib = GameLib.getInstance();
		assertNull(lib.getTerminalInfo());
		assertEquals(0, lib.getVersionCode(app));
		assertEquals("", lib.getVersionName(app));
		assertEquals("", lib.getPackageName(app));

		byte[] cert = { 1, 2, 3 };
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature(cert) };
		lib.initSDK(app, true);
		TerminalInfo info = GameLib.jni_GetTerminalInfo();
		assertEquals("10001", info.getAppId());
		assertEquals("20001", info.getChannelId());
		assertEquals(1, GameLib.jni_GetVersionCode());
		assertEquals("1.0", GameLib.jni_GetVersionName());
		assertEquals("com.melravio.LongHuoZhanJiTurbo", GameLib.jni_GetPackageName());
		assertTrue(GameLib.jni_IsDevBuild());
		assertTrue(GameLib.jni_GetResourcePath().endsWith(File.separator + ".sdk.com.Joyreach" + File.separator + "res"));
		StringBuilder md5 = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(cert)) {
			md5.append(String.format("%02x", b));
		}
		assertEquals(md5.toString(), lib.getSignHash(app));
		assertEquals(md5.toString(), lib.jni_GetSignHash());
		lib.initSDK(app, false);
		assertFalse(GameLib.jni_IsDevBuild());
	}

	@Test
	public void copyAssetsLandsTheListedFiles() throws Exception {
		GameLib.getInstance().initSDK(app, false);
		GameLib.jni_CopyAssets();
		Poll.until(() -> GameLib.jni_GetCopyAssetsStatus() == GameLib.ASSETS_COPY_SUCCESS);
		assertEquals(100, GameLib.jni_GetCopyAssetsProgress());
		assertEquals("1.0\n", read(new File(GameLib.jni_GetResourcePath(), "version.txt")));
		assertTrue(new File(GameLib.jni_GetResourcePath(), "notice.txt").length() > 0);
	}

	@Test
	public void copyRulesFollowVersionAndForceFlag() throws Exception {
		GameLib.getInstance().initSDK(app, false);
		File res = new File(GameLib.jni_GetResourcePath());
		File notice = new File(res, "notice.txt"), version = new File(res, "version.txt");
		copyOnce();
		write(notice, "x");
		write(version, "x");
		// same app version: only missing files are copied, even forced ones stay
		version.delete();
		copyOnce();
		assertEquals("x", read(notice));
		assertEquals("1.0\n", read(version));
		// older stored version: forced files are replaced, the others only when missing
		write(version, "x");
		app.getSharedPreferences("asset_sharedpreferences", Context.MODE_PRIVATE).edit().putInt("asset_version_key", 0).commit();
		copyOnce();
		assertEquals("x", read(notice));
		assertEquals("1.0\n", read(version));
	}

	private void copyOnce() throws Exception {
		final int[] result = { 0 };
		new com.android.gamelib.assets.AssetsCopyUtil().startCopyAssets(app, (type, progress) -> {
			if (type != 1027) {
				result[0] = type;
			}
		});
		Poll.until(() -> result[0] != 0);
		assertEquals(1026, result[0]);
	}

	@Test
	public void loginWithoutPlatformFails() throws Exception {
		GameLib lib = GameLib.getInstance();
		lib.initSDK(app, false);
		lib.setPlatformFunction(app, null, null, null, null);
		GameLib.jni_Login("{\"a\":\"1\"}");
		Poll.until(() -> GameLib.jni_GetLoginStatus() == GameLib.LOGIN_FAIL);
		assertFalse(lib.hasThirdLogin());
		assertEquals(0, lib.getLoginPlatformType());
		assertEquals(0, lib.getRechargeMoneyType());
		assertNull(lib.getMircoPaymentTypes());
	}

	@Test
	public void handedInPlatformsCarryLoginAndTheirFunctions() throws Exception {
		GameLib lib = GameLib.getInstance();
		lib.initSDK(app, false);
		lib.setPlatformFunction(app, new TestLogin(), new TestRecharge(app),
				new MircoPaymentChannel[] { new TestChannel((byte) 1), new TestChannel((byte) 4) }, new PlatformChatroom() {
					@Override
					protected void doOpenChatroom(Context context, Map<String, String> customParm) {
						calls.add("chatroom " + customParm);
					}
				});
		GameLib.jni_Login("{\"user\":\"u1\"}");
		Poll.until(() -> GameLib.jni_GetLoginStatus() == GameLib.LOGIN_SUCCESS);
		JSONObject ret = new JSONObject(GameLib.jni_GetLoginRet());
		assertEquals("id-u1", ret.getString("thirdUserId"));
		GameLib.jni_UserCenter("");
		GameLib.jni_Logout("{\"k\":\"v\"}");
		GameLib.jni_Chatroom("{\"room\":\"7\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[userCenter null, logout {k=v}, chatroom {room=7}]", calls.toString());
		assertTrue(GameLib.jni_HasThirdLogin());
		assertEquals(9, GameLib.jni_GetLoginPlatformType());
		assertEquals(101, GameLib.jni_GetRechargeMoneyType());
		assertEquals(2, GameLib.jni_GetRechargePayType());
		byte[] types = GameLib.jni_GetMircoPaymentTypes();
		List<Byte> list = new ArrayList<Byte>();
		for (byte b : types) {
			list.add(b);
		}
		Collections.sort(list);
		assertEquals("[1, 6]", list.toString());
	}

	@Test
	public void parmAndResultJsonRoundTrips() throws Exception {
		MircoPaymentParm parm = new MircoPaymentParm();
		parm.fromJson("{\"appOrderId\":\"o1\",\"appUserId\":\"u\",\"productId\":\"p9\",\"productQuantity\":2,\"requestPayAmount\":300,\"customParms\":{\"k\":\"v\"}}");
		MircoPaymentParm again = new MircoPaymentParm();
		again.fromJson(parm.toJson());
		assertEquals("p9", again.getProductId());
		assertEquals(300, again.getRequestPayAmount());
		assertEquals("v", again.getCustomParms().get("k"));

		RechargeParm rp = new RechargeParm();
		rp.fromJson("{\"zoneId\":3,\"appUserId\":\"u\",\"appOrderId\":\"r1\",\"thirdUserId\":\"t\",\"thirdUserToken\":\"k\",\"productId\":5,"
				+ "\"productName\":\"gem\",\"rechargeAmount\":600,\"Sign\":\"s\",\"payDesc\":\"d\",\"customParms\":{\"dangle_callback\":\"http://cb\"}}");
		RechargeParm rp2 = new RechargeParm();
		rp2.fromJson(rp.toJson());
		assertEquals("r1", rp2.getAppOrderId());
		assertEquals(600, rp2.getRechargeAmount());
		assertEquals(3, rp2.getZoneId());
		assertEquals("http://cb", rp2.getCustomParms().get("dangle_callback"));

		LoginResult lr = new LoginResult();
		lr.setThirdUserId("t");
		lr.setThirdUserToken("tok");
		lr.setThirdUserSecurityKey("sec");
		lr.setCustomRet(Collections.singletonMap("a", "b"));
		LoginResult lr2 = new LoginResult();
		lr2.fromJson(lr.toJson());
		assertEquals("tok", lr2.getThirdUserToken());
		assertEquals("b", lr2.getCustomRet().get("a"));
	}

	static String read(File f) throws Exception {
		return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
	}

	static void write(File f, String s) throws Exception {
		java.nio.file.Files.write(f.toPath(), s.getBytes("UTF-8"));
	}

	class TestLogin extends PlatformLogin {
		@Override
		public int getPlatformCode() {
			return 9;
		}

		@Override
		protected void doLogin(Context context, Map<String, String> customParm) {
			onLoginReuslt(true, "id-" + customParm.get("user"), "token", "key", null);
		}

		@Override
		protected boolean doOpenUserCenter(Context context, Map<String, String> customParm) {
			return calls.add("userCenter " + customParm);
		}

		@Override
		protected boolean doLogout(Context context, Map<String, String> customParm) {
			return calls.add("logout " + customParm);
		}
	}

	static class TestRecharge extends PlatformRecharge {
		TestRecharge(Context c) {
			super(c);
		}

		@Override
		public byte getMoneyType() {
			return 101;
		}

		@Override
		public byte getPayType() {
			return 2;
		}

		@Override
		protected void doRecharge(Context c, RechargeParm rechargeParm, String payOrderId, Map channelParms) {
		}
	}

	static class TestChannel extends MircoPaymentChannel {
		private final byte type;

		TestChannel(byte type) {
			this.type = type;
		}

		@Override
		public byte getPaymentType() {
			return type;
		}

		@Override
		public void pay(Context context, String payOrderId, MircoPaymentParm parm, Map<String, String> channelParms) {
		}
	}
}
