/*
 * Stand-in for gamelib's servers, not the real ones: the single-game order and pay report server
 * (SingleConstants: 6868 dev, 4320 release), the micro-pay order and report server (MircoPayConstants)
 * and the recharge order server (RechargeConstants), both on 6900, and the update query and download
 * server (UpdateConstants: 6667 dev, 6020 release). One small HTTP server on the loopback address that
 * decodes and answers with gamelib's own JRCom_Codec and message classes, keeps every request it is
 * told, issues new order ids, and offers the file in the update folder it is given (downloads: GET /files/name).
 */
package com.android.gamelib.server;

import com.android.gamelib.network.protocol.messages.AliPayReq;
import com.android.gamelib.network.protocol.messages.AliPayResp;
import com.android.gamelib.network.protocol.messages.DanglePayReq;
import com.android.gamelib.network.protocol.messages.DanglePayResp;
import com.android.gamelib.network.protocol.messages.GetOrderIdExtReq;
import com.android.gamelib.network.protocol.messages.GetOrderIdExtResp;
import com.android.gamelib.network.protocol.messages.GetPlatformSmsOrderPayReq;
import com.android.gamelib.network.protocol.messages.GetPlatformSmsOrderPayResp;
import com.android.gamelib.network.protocol.messages.GetUpdateModReq;
import com.android.gamelib.network.protocol.messages.GetUpdateModResp;
import com.android.gamelib.network.protocol.messages.PayReq;
import com.android.gamelib.network.protocol.messages.PayResp;
import com.android.gamelib.network.protocol.messages.SmsPayResultReq;
import com.android.gamelib.network.protocol.messages.SmsPayResultResp;
import com.android.gamelib.network.protocol.messages.SmsPlatformPayResultReq;
import com.android.gamelib.network.protocol.messages.SmsPlatformPayResultResp;
import com.android.gamelib.network.protocol.objects.FileLocationInfoExt;
import com.android.gamelib.network.protocol.objects.ModInfo;
import com.android.gamelib.network.protocol.serializer.JRCom_Codec;
import com.android.gamelib.network.protocol.serializer.JRCom_Message;
import com.android.gamelib.network.protocol.serializer.JRCom_ResponseBody;
import com.android.gamelib.network.protocol.serializer.MessageRecognizer;
import com.android.gamelib.util.MD5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class GameLibServer implements HttpHandler {
	/** port, then the keys its clients encrypt with (the constants' keys; the update connection's key is "") */
	private static final Object[][] PORTS = { { 6868, "DEV__KEY" }, { 4320, "REL__KEY" },
			{ 6900, "DEV_SERVER_KEY", "RELEASE_SERVER_KEY" }, { 6667, "" }, { 6020, "" } };
	private static final String FILES = "/files/";
	private static final AtomicInteger NEXT_ID = new AtomicInteger();

	private final File m_UpdateDir;
	private final List<HttpServer> m_Servers = new ArrayList<HttpServer>();
	/** every request decoded, in arrival order */
	private final List<Object> requests = Collections.synchronizedList(new ArrayList<Object>());
	/** while set the server is down: connections are dropped unanswered, and counted in refused */
	public volatile boolean down;
	public final AtomicInteger refused = new AtomicInteger();
	/** when not 0 every answer carries this error code */
	public volatile int errorCode;
	/** micro-pay answers: confirm flag (not 0 = the client asks the user) and SkyPay's payMethod */
	public volatile byte confirm;
	public volatile String payMethod = "sms";
	/** policy of the offered update (1 force, 2 optional) */
	public volatile int updatePolicy = 2;

	/** @param updateDir folder whose one file is offered as the update; null or empty = no update */
	public GameLibServer(File updateDir) {
		m_UpdateDir = updateDir;
		MessageRecognizer.addClass(GetOrderIdExtReq.class);
		MessageRecognizer.addClass(GetOrderIdExtResp.class);
		MessageRecognizer.addClass(SmsPayResultReq.class);
		MessageRecognizer.addClass(SmsPayResultResp.class);
	}

	public GameLibServer start() throws IOException {
		try {
			for (Object[] p : PORTS) {
				HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), (Integer) p[0]), 0);
				s.createContext("/", this);
				s.start();
				m_Servers.add(s);
			}
		} catch (IOException e) {
			stop();
			throw e;
		}
		return this;
	}

	public void stop() {
		for (HttpServer s : m_Servers) {
			s.stop(0);
		}
		m_Servers.clear();
	}

	public <T> List<T> received(Class<T> type) {
		List<T> list = new ArrayList<T>();
		synchronized (requests) {
			for (Object o : requests) {
				if (type.isInstance(o)) {
					list.add(type.cast(o));
				}
			}
		}
		return list;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			if (down) {
				refused.incrementAndGet();
				return;
			}
			byte[] body;
			if ("GET".equals(ex.getRequestMethod())) {
				body = Files.readAllBytes(file(new File(ex.getRequestURI().getPath()).getName()).toPath());
			} else {
				body = answer(readAll(ex.getRequestBody()), ex.getLocalAddress().getPort(), "http://" + ex.getRequestHeaders().getFirst("Host"));
			}
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
		} catch (Exception e) {
			ex.sendResponseHeaders(e instanceof NoSuchFileException ? 404 : 500, -1);
		} finally {
			ex.close();
		}
	}

	private byte[] answer(byte[] data, int port, String base) throws Exception {
		for (Object[] p : PORTS) {
			for (int i = 1; i < p.length && (Integer) p[0] == port; i++) {
				JRCom_Message req;
				try {
					req = JRCom_Codec.decode(data, (String) p[i]);
				} catch (Exception wrongKey) {
					continue;
				}
				requests.add(req.message);
				JRCom_ResponseBody resp = respond(req.message, base);
				if (errorCode != 0) {
					resp.setErrorCode(errorCode);
					resp.setErrorMessage("error " + errorCode);
				}
				return JRCom_Codec.encode(resp, (String) p[i]);
			}
		}
		throw new IOException("request not understood on port " + port);
	}

	private JRCom_ResponseBody respond(Object m, String base) throws Exception {
		if (m instanceof GetOrderIdExtReq) {
			byte[] types = ((GetOrderIdExtReq) m).getClientSupportPayTypeList();
			GetOrderIdExtResp resp = new GetOrderIdExtResp();
			resp.setRealPayType(types == null || types.length == 0 ? 0 : types[0]);
			resp.setOrderId(newId("S"));
			return resp;
		} else if (m instanceof SmsPayResultReq) {
			SmsPayResultResp resp = new SmsPayResultResp();
			resp.setOrderId(((SmsPayResultReq) m).getOrderId());
			return resp;
		} else if (m instanceof GetPlatformSmsOrderPayReq) {
			GetPlatformSmsOrderPayReq req = (GetPlatformSmsOrderPayReq) m;
			GetPlatformSmsOrderPayResp resp = new GetPlatformSmsOrderPayResp();
			resp.setRealPayType(req.getPayType());
			resp.setPayOrderId(newId("M"));
			if (req.getPayType() == 1) {
				// SkyPay reads its orderInfo as form data and pays by its payMethod
				resp.setRealPayTypeJsonConfig(new JSONObject().put("orderInfo", "payMethod=" + payMethod + "&orderId="
						+ resp.getPayOrderId() + "&price=" + req.getRequestPayAmount()).toString());
			}
			resp.setConfirm(confirm);
			return resp;
		} else if (m instanceof SmsPlatformPayResultReq) {
			SmsPlatformPayResultResp resp = new SmsPlatformPayResultResp();
			resp.setPayOrderId(((SmsPlatformPayResultReq) m).getPayOrderId());
			return resp;
		} else if (m instanceof PayReq) {
			PayResp resp = new PayResp();
			resp.setPayOrderId(newId("R"));
			return resp;
		} else if (m instanceof AliPayReq) {
			AliPayResp resp = new AliPayResp();
			resp.setPayOrderId(newId("R"));
			resp.setAliSignOrderInfo("out_trade_no=" + resp.getPayOrderId() + "&total_fee=" + ((AliPayReq) m).getPayInfo().getTotalPrice());
			return resp;
		} else if (m instanceof DanglePayReq) {
			DanglePayResp resp = new DanglePayResp();
			resp.setPayOrderId(newId("R"));
			resp.setDangLePayVerString(resp.getPayOrderId() + "&" + ((DanglePayReq) m).getDangLeBackUrl());
			return resp;
		} else if (m instanceof GetUpdateModReq) {
			GetUpdateModResp resp = new GetUpdateModResp();
			resp.setFileLocationInfos(new ArrayList<FileLocationInfoExt>());
			String[] names = m_UpdateDir == null ? null : m_UpdateDir.list();
			if (names != null && names.length > 0) {
				Arrays.sort(names);
				ModInfo mod = ((GetUpdateModReq) m).getModInfo().get(0);
				FileLocationInfoExt info = new FileLocationInfoExt();
				info.setIdentify(mod.getIdentify());
				info.setModVer(mod.getModVer() + 1);
				info.setFileUrl(base + FILES + names[0]);
				info.setFileSize((int) file(names[0]).length());
				info.setUpdatePolicy(updatePolicy);
				info.setUpdateTitle("发现新版本");
				info.setUpdateTip(names[0]);
				info.setFileVerifyCode(MD5Util.getFileMD5Str(file(names[0]).getPath()));
				resp.getFileLocationInfos().add(info);
			}
			return resp;
		}
		throw new IOException("no answer for " + m.getClass().getSimpleName());
	}

	private File file(String name) throws IOException {
		if (m_UpdateDir == null) {
			throw new NoSuchFileException(name);
		}
		return new File(m_UpdateDir, name);
	}

	private static String newId(String prefix) {
		return prefix + System.currentTimeMillis() + "-" + NEXT_ID.incrementAndGet();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		byte[] buf = new byte[8192];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
