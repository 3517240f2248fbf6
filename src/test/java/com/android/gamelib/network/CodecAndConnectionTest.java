package com.android.gamelib.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.gamelib.network.connection.HTTPConnection;
import com.android.gamelib.network.protocol.messages.SmsPayResultReq;
import com.android.gamelib.network.protocol.messages.SmsPayResultResp;
import com.android.gamelib.network.protocol.objects.ModInfo;
import com.android.gamelib.network.protocol.serializer.ByteField;
import com.android.gamelib.network.protocol.serializer.JRCom_Codec;
import com.android.gamelib.network.protocol.serializer.JRCom_ResponseBody;
import com.android.gamelib.network.protocol.serializer.MessageRecognizer;
import com.android.gamelib.network.protocol.serializer.SignalCode;
import com.android.gamelib.server.GameLibServer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodecAndConnectionTest {
	/** every field kind the codec knows; indexes out of source order, encrypt off */
	@SignalCode(messageCode = 299001, encrypt = false)
	public static class AllKinds extends JRCom_ResponseBody {
		@ByteField(index = 3) short s;
		@ByteField(index = 2) int i;
		@ByteField(index = 4) byte b;
		@ByteField(index = 5) long l;
		@ByteField(index = 6) boolean z;
		@ByteField(index = 7) String str;
		@ByteField(index = 8) String nul;
		@ByteField(index = 9) byte[] bytes;
		@ByteField(index = 10) ModInfo obj;
		@ByteField(index = 11) List<ModInfo> list;
		@ByteField(index = 12) List<ModInfo> nulList;
	}

	private static ModInfo mod(String id, int ver) {
		ModInfo m = new ModInfo();
		m.setIdentify(id);
		m.setModVer(ver);
		return m;
	}

	@Test
	public void everyFieldKindRoundTripsInIndexOrderParentFirst() throws Exception {
		MessageRecognizer.addClass(AllKinds.class);
		AllKinds a = new AllKinds();
		a.setErrorCode(3);
		a.setErrorMessage("错误");
		a.s = -2;
		a.i = 0x01020304;
		a.b = -1;
		a.l = Long.MIN_VALUE;
		a.z = true;
		a.str = "雷霆";
		a.bytes = new byte[] { 9, 8 };
		a.obj = mod("pkg", 7);
		a.list = new ArrayList<ModInfo>(Arrays.asList(mod("a", 1), mod(null, 2)));
		byte[] data = JRCom_Codec.encode(a, "DEV__KEY");
		// not encrypted although a key is given; head code, then errorCode, errorMessage, then i before s
		ByteBuffer buf = ByteBuffer.wrap(data);
		assertEquals(299001, buf.getInt());
		assertEquals(3, buf.getInt());
		assertEquals(6, buf.getInt());
		buf.position(buf.position() + 6);
		assertEquals(0x01020304, buf.getInt());
		assertEquals(-2, buf.getShort());

		AllKinds d = (AllKinds) JRCom_Codec.decode(data, "DEV__KEY").message;
		assertEquals(3, d.getErrorCode());
		assertEquals("错误", d.getErrorMessage());
		assertEquals(a.s, d.s);
		assertEquals(a.i, d.i);
		assertEquals(a.b, d.b);
		assertEquals(a.l, d.l);
		assertTrue(d.z);
		assertEquals("雷霆", d.str);
		assertNull(d.nul);
		assertArrayEquals(a.bytes, d.bytes);
		assertEquals("pkg", d.obj.getIdentify());
		assertEquals(7, d.obj.getModVer());
		assertEquals(2, d.list.size());
		assertEquals("a", d.list.get(0).getIdentify());
		assertNull(d.list.get(1).getIdentify());
		assertEquals(2, d.list.get(1).getModVer());
		assertNull(d.nulList);
	}

	@Test
	public void bodyIsEncryptedOnlyWithAKey() throws Exception {
		MessageRecognizer.addClass(SmsPayResultResp.class);
		SmsPayResultResp r = new SmsPayResultResp();
		r.setErrorCode(7);
		r.setOrderId("ab");
		byte[] plain = JRCom_Codec.encode(r, "");
		assertArrayEquals(ByteBuffer.allocate(18).putInt(226003).putInt(7).putInt(-1).putInt(2).put("ab".getBytes()).array(), plain);

		byte[] enc = JRCom_Codec.encode(r, "DEV__KEY");
		assertEquals(4 + 12 + 14 + 16, enc.length); // head, IV, body, tag
		assertArrayEquals(Arrays.copyOf(plain, 4), Arrays.copyOf(enc, 4));
		assertFalse(Arrays.equals(Arrays.copyOfRange(plain, 4, 18), Arrays.copyOfRange(enc, 16, 30)));
		assertFalse(Arrays.equals(enc, JRCom_Codec.encode(r, "DEV__KEY"))); // the same message encrypts differently each time
		SmsPayResultResp back = (SmsPayResultResp) JRCom_Codec.decode(enc, "DEV__KEY").message;
		assertEquals(7, back.getErrorCode());
		assertNull(back.getErrorMessage());
		assertEquals("ab", back.getOrderId());
		try {
			JRCom_Codec.decode(enc, "REL__KEY");
			fail("decoded with the wrong key");
		} catch (Exception expected) {
		}
	}

	@Test
	public void connectionAnswersOneAfterItsRetriesWhenTheServerIsDown() throws Exception {
		GameLibServer server = new GameLibServer(null).start();
		try {
			server.down = true;
			final List<Integer> whats = new ArrayList<Integer>();
			Handler h = new Handler(Looper.getMainLooper()) {
				public void handleMessage(Message msg) {
					whats.add(msg.what);
				}
			};
			new HTTPConnection(1, "http://dev-pay.example:6868", 0, "DEV__KEY").sendRequest(new SmsPayResultReq(), h);
			Poll.until(() -> !whats.isEmpty());
			assertEquals(Arrays.asList(1), whats);
			assertTrue(server.refused.get() >= 3);
		} finally {
			server.stop();
		}
	}
}
