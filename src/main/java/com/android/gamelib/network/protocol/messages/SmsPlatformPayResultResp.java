package com.android.gamelib.network.protocol.messages;

import com.android.gamelib.network.protocol.serializer.ByteField;
import com.android.gamelib.network.protocol.serializer.JRCom_ResponseBody;
import com.android.gamelib.network.protocol.serializer.SignalCode;

/**
 * 短信平台结果应答
 *
 */
@SignalCode(messageCode = 288602)
public class SmsPlatformPayResultResp extends JRCom_ResponseBody {
	
	@ByteField(index = 2)
	private String payOrderId;

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}
}
