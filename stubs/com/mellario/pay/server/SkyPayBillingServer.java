/*
 * Stand-in for SkyPay's pay server, not the real one: the billing service behind the SkyPay SDK's
 * GameBasePayCtrlServiceManager.PAY_SERVER_URL (port 7900). One small HTTP server on the loopback address, JSON in and out
 * with the SDK's own model classes:
 * - POST /skypay/channel: a CollectInfo, answered by an OperatorChannelInfo built from it. Order info payMethod=3rd: the
 *   third-party provider PROVIDER_CLASS, its extra "orderInfo" = the pay id and the order info. Otherwise the operator's
 *   channel by the terminal's IMSI: China Mobile (46000/46002/46007) pays by GameBase (101), registering back at this
 *   server; any other by SMS (100), one SMS per 10 yuan or less of the order's price, number and text carrying the
 *   order's id and that price.
 * - POST /skypay/gamebase/register: a GameBasePayInfo, answered with its user id (a new one when it has none) and
 *   unpaid (response code 402, price 0) unless a test's own call setPaid(true) has set it paid (200, the price).
 * It keeps every request it was sent; while down it answers 503 to everything and counts those in refused.
 */
package com.mellario.pay.server;

import com.google.gson.Gson;
import com.mellario.payment.android.model.common.CollectInfo;
import com.mellario.payment.android.model.common.OperatorChannelInfo;
import com.mellario.payment.android.model.gamebase.GameBaseChannelInfo;
import com.mellario.payment.android.model.gamebase.GameBasePayInfo;
import com.mellario.payment.android.model.sms.PaySmsInfo;
import com.mellario.payment.android.model.sms.ProviderConfigInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ConverterUtils;

public class SkyPayBillingServer implements HttpHandler {
	public static final int PORT = 7900;
	public static final String CHANNEL_PATH = "/skypay/channel";
	public static final String REGISTER_PATH = "/skypay/gamebase/register";
	public static final String PROVIDER_PACKAGE = "com.skypay.provider";
	public static final String PROVIDER_CLASS = "com.skypay.provider.PayActivity";
	/** the largest price (fen) one SMS pays */
	private static final int SMS_PRICE = 1000;
	private static final AtomicInteger NEXT_ID = new AtomicInteger();

	private final Gson gson = new Gson();
	private HttpServer m_Server;
	private volatile boolean m_Paid;
	/** every request, in arrival order */
	public final List<CollectInfo> channelRequests = Collections.synchronizedList(new ArrayList<CollectInfo>());
	public final List<GameBasePayInfo> registers = Collections.synchronizedList(new ArrayList<GameBasePayInfo>());
	public volatile boolean down;
	public final AtomicInteger refused = new AtomicInteger();

	public SkyPayBillingServer start() throws IOException {
		m_Server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		m_Server.createContext("/", this);
		m_Server.start();
		return this;
	}

	public void stop() {
		m_Server.stop(0);
	}

	public void setPaid(boolean paid) {
		m_Paid = paid;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		if (down) {
			refused.incrementAndGet();
			ex.sendResponseHeaders(503, -1);
			ex.close();
			return;
		}
		String body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
		String path = ex.getRequestURI().getPath();
		Object answer;
		if (CHANNEL_PATH.equals(path)) {
			answer = channel(gson.fromJson(body, CollectInfo.class), ex.getRequestHeaders().getFirst("Host"));
		} else if (REGISTER_PATH.equals(path)) {
			answer = register(gson.fromJson(body, GameBasePayInfo.class));
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] out = gson.toJson(answer).getBytes("UTF-8");
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private OperatorChannelInfo channel(CollectInfo req, String host) {
		channelRequests.add(req);
		Map<String, String> order = ConverterUtils.parseFormData(req.getOrderInfo());
		OperatorChannelInfo info = new OperatorChannelInfo();
		info.setPayId("P" + NEXT_ID.incrementAndGet());
		info.setSystemId(req.getPackageName());
		info.setServerTime(System.currentTimeMillis());
		if ("3rd".equals(order.get("payMethod"))) {
			info.setProviderConfigInfo(new ProviderConfigInfo(PROVIDER_PACKAGE, PROVIDER_CLASS, "orderInfo",
					"payId=" + info.getPayId() + "&" + req.getOrderInfo()));
		} else if (String.valueOf(req.getImsi()).matches("4600[027].*")) {
			info.setPayMethod(OperatorChannelInfo.PAY_METHOD_GAMEBASE);
			info.setGameBaseChannelInfo(new GameBaseChannelInfo("http://" + host + REGISTER_PATH));
		} else {
			info.setPayMethod(OperatorChannelInfo.PAY_METHOD_SMS);
			List<PaySmsInfo> sms = new ArrayList<PaySmsInfo>();
			for (int left = Integer.parseInt(order.get("price")); left > 0; left -= SMS_PRICE) {
				int price = Math.min(left, SMS_PRICE);
				sms.add(new PaySmsInfo(String.format("106588%02d", price / 100),
						"SKYPAY " + order.get("orderId") + " " + price + " " + info.getPayId()));
			}
			info.setPaySmsInfos(sms);
		}
		return info;
	}

	private Map<String, Object> register(GameBasePayInfo req) {
		registers.add(req);
		Map<String, Object> resp = new LinkedHashMap<String, Object>();
		resp.put("userId", req.getUserId() != null ? req.getUserId() : "U" + NEXT_ID.incrementAndGet());
		resp.put("responseCode", m_Paid ? "200" : "402");
		resp.put("paidPrice", m_Paid ? req.getPrice() : 0);
		return resp;
	}
}
