/*
 * Response bound to message code 226003 that adds an order id at serialized index 2 to
 * JRCom_ResponseBody; MessageRecognizer's built-in table lacks 226003, so lookup needs addClass
 * first.
 */
package com.android.gamelib.network.protocol.messages;

import com.android.gamelib.network.protocol.serializer.ByteField;
import com.android.gamelib.network.protocol.serializer.JRCom_ResponseBody;
import com.android.gamelib.network.protocol.serializer.SignalCode;

/**
 * 这里写的功能就是取得订单Id
 * 
 * 短代经过平台发送结果
 *
 */
@SignalCode(messageCode = 226003)
public class SmsPayResultResp extends JRCom_ResponseBody{
	@ByteField(index = 2)
	private String OrderId;

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	
}
