package com.android.gamelib.network.protocol.messages;

import com.android.gamelib.network.protocol.serializer.ByteField;
import com.android.gamelib.network.protocol.serializer.JRCom_ResponseBody;
import com.android.gamelib.network.protocol.serializer.SignalCode;

/**
 * 单机游戏申请订单号的应答
 *
 */
@SignalCode(messageCode = 226001)
public class GetOrderIdExtResp extends JRCom_ResponseBody {
	
	@ByteField(index = 2)
	private byte realPayType;
	
	@ByteField(index = 3)
	private String orderId;

	public byte getRealPayType() {
		return realPayType;
	}

	public void setRealPayType(byte realPayType) {
		this.realPayType = realPayType;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
