package com.android.gamelib.network.protocol.messages;

import com.android.gamelib.network.protocol.serializer.ByteField;
import com.android.gamelib.network.protocol.serializer.JRCom_ResponseBody;
import com.android.gamelib.network.protocol.serializer.SignalCode;

/**
 * 当乐充值申请订单号的应答
 *
 */
@SignalCode(messageCode = 288404)
public class DanglePayResp extends JRCom_ResponseBody {
	
	@ByteField(index = 2)
	private String payOrderId;
	
	@ByteField(index = 3)
	private String dangLePayVerString;

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	public String getDangLePayVerString() {
		return dangLePayVerString;
	}

	public void setDangLePayVerString(String dangLePayVerString) {
		this.dangLePayVerString = dangLePayVerString;
	}
}
