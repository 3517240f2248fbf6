package com.android.gamelib.network.protocol.messages;

import com.android.gamelib.network.protocol.serializer.ByteField;
import com.android.gamelib.network.protocol.serializer.JRCom_ResponseBody;
import com.android.gamelib.network.protocol.serializer.SignalCode;

/**
 * 支付宝充值申请订单号的应答
 *
 */
@SignalCode(messageCode = 288403)
public class AliPayResp extends JRCom_ResponseBody {
	
	@ByteField(index = 2)
	private String payOrderId;
	
	@ByteField(index = 3)
	private String aliSignOrderInfo;
	
	@ByteField(index = 4)
	private String aliPublicKey;

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	public String getAliSignOrderInfo() {
		return aliSignOrderInfo;
	}

	public void setAliSignOrderInfo(String aliSignOrderInfo) {
		this.aliSignOrderInfo = aliSignOrderInfo;
	}

	public String getAliPublicKey() {
		return aliPublicKey;
	}

	public void setAliPublicKey(String aliPublicKey) {
		this.aliPublicKey = aliPublicKey;
	}
}
