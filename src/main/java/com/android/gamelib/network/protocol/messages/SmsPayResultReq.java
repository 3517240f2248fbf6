package com.android.gamelib.network.protocol.messages;

import com.android.gamelib.network.protocol.serializer.ByteField;
import com.android.gamelib.network.protocol.serializer.SignalCode;

/**
 * 单机游戏支付结果上报
 *
 */
@SignalCode(messageCode = 126003)
public class SmsPayResultReq {
	
	@ByteField(index = 0)
	private String orderId;
	
	@ByteField(index = 1)
	private byte payStatus;
	
	@ByteField(index = 2)
	private int realPayAmount;
	
	@ByteField(index = 3)
	private String externalRetCode;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public byte getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(byte payStatus) {
		this.payStatus = payStatus;
	}

	public int getRealPayAmount() {
		return realPayAmount;
	}

	public void setRealPayAmount(int realPayAmount) {
		this.realPayAmount = realPayAmount;
	}

	public String getExternalRetCode() {
		return externalRetCode;
	}

	public void setExternalRetCode(String externalRetCode) {
		this.externalRetCode = externalRetCode;
	}
}
