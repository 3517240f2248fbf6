package com.android.gamelib.network.protocol.messages;

import com.android.gamelib.network.protocol.objects.TerminalInfo;
import com.android.gamelib.network.protocol.serializer.ByteField;
import com.android.gamelib.network.protocol.serializer.SignalCode;

/**
 * 微支付申请订单号
 *
 */
@SignalCode(messageCode = 188601)
public class GetPlatformSmsOrderPayReq {
	
	@ByteField(index = 0)
	private TerminalInfo terminalInfo;
	
	@ByteField(index = 1)
	private String appOrderId;
	
	@ByteField(index = 2)
	private String appUserId;
	
	@ByteField(index = 3)
	private int requestPayAmount;
	
	@ByteField(index = 4)
	private byte payType;

	public TerminalInfo getTerminalInfo() {
		return terminalInfo;
	}

	public void setTerminalInfo(TerminalInfo terminalInfo) {
		this.terminalInfo = terminalInfo;
	}

	public String getAppOrderId() {
		return appOrderId;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public int getRequestPayAmount() {
		return requestPayAmount;
	}

	public void setRequestPayAmount(int requestPayAmount) {
		this.requestPayAmount = requestPayAmount;
	}

	public byte getPayType() {
		return payType;
	}

	public void setPayType(byte payType) {
		this.payType = payType;
	}
}
