/*
 * Request registered under 188602 both by its SignalCode and in MessageRecognizer's static table,
 * reporting a platform SMS payment result as five fields serialized in index order.
 */
package com.android.gamelib.network.protocol.messages;

import com.android.gamelib.network.protocol.serializer.ByteField;
import com.android.gamelib.network.protocol.serializer.SignalCode;

/**
 * 短信平台结果请求
 *
 */
@SignalCode(messageCode = 188602)
public class SmsPlatformPayResultReq {
	
	/**
	 * Indices 0 to 4 set the order on the wire, not the order of declaration or of the getters
	 * below, so renumbering changes the byte layout.
	 */
	@ByteField(index = 0)
	private String payOrderId;
	
	@ByteField(index = 1)
	private int realPayAmount;
	
	/**
	 * A byte, so only values from -128 to 127 fit.
	 */
	@ByteField(index = 2)
	private byte payStatus;
	
	@ByteField(index = 3)
	private String externalRetCode;
	
	@ByteField(index = 4)
	private String resultMsg;

	public int getRealPayAmount() {
		return realPayAmount;
	}

	public void setRealPayAmount(int realPayAmount) {
		this.realPayAmount = realPayAmount;
	}

	public byte getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(byte payStatus) {
		this.payStatus = payStatus;
	}

	public String getExternalRetCode() {
		return externalRetCode;
	}

	public void setExternalRetCode(String externalRetCode) {
		this.externalRetCode = externalRetCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}
}
