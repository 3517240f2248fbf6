package com.android.gamelib.network.protocol.messages;

import com.android.gamelib.network.protocol.serializer.ByteField;
import com.android.gamelib.network.protocol.serializer.JRCom_ResponseBody;
import com.android.gamelib.network.protocol.serializer.SignalCode;

/**
 * 微支付申请订单号的应答
 *
 */
@SignalCode(messageCode = 288601)
public class GetPlatformSmsOrderPayResp extends JRCom_ResponseBody {
	
	@ByteField(index = 2)
	private byte realPayType;
	
	@ByteField(index = 3)
	private String payOrderId;
	
	@ByteField(index = 4)
	private String realPayTypeJsonConfig;
	
	@ByteField(index = 5)
	private byte confirm;

	public byte getRealPayType() {
		return realPayType;
	}

	public void setRealPayType(byte realPayType) {
		this.realPayType = realPayType;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	public String getRealPayTypeJsonConfig() {
		return realPayTypeJsonConfig;
	}

	public void setRealPayTypeJsonConfig(String realPayTypeJsonConfig) {
		this.realPayTypeJsonConfig = realPayTypeJsonConfig;
	}

	public byte getConfirm() {
		return confirm;
	}

	public void setConfirm(byte confirm) {
		this.confirm = confirm;
	}
}
