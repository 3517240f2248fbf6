package com.android.gamelib.network.protocol.messages;

import com.android.gamelib.network.protocol.objects.PayInfo;
import com.android.gamelib.network.protocol.serializer.ByteField;
import com.android.gamelib.network.protocol.serializer.SignalCode;

/**
 * 当乐充值申请订单号
 *
 */
@SignalCode(messageCode = 188404)
public class DanglePayReq {
	
	@ByteField(index = 0)
	private PayInfo payInfo;
	
	@ByteField(index = 1)
	private String dangLeBackUrl;

	public PayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public String getDangLeBackUrl() {
		return dangLeBackUrl;
	}

	public void setDangLeBackUrl(String dangLeBackUrl) {
		this.dangLeBackUrl = dangLeBackUrl;
	}
}
