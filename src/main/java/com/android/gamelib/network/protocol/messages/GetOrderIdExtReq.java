package com.android.gamelib.network.protocol.messages;

import com.android.gamelib.network.protocol.objects.TerminalInfo;
import com.android.gamelib.network.protocol.serializer.ByteField;
import com.android.gamelib.network.protocol.serializer.SignalCode;

/**
 * 单机游戏申请订单号
 *
 */
@SignalCode(messageCode = 126001)
public class GetOrderIdExtReq {
	
	@ByteField(index = 0)
	private TerminalInfo termInfo;
	
	@ByteField(index = 1)
	private String productId;
	
	@ByteField(index = 2)
	private int quantity;
	
	@ByteField(index = 3)
	private String internalPayCode;
	
	@ByteField(index = 4)
	private String externalPayCode;
	
	@ByteField(index = 5)
	private int requestPayAmount;
	
	@ByteField(index = 6)
	private byte[] clientSupportPayTypeList;

	public TerminalInfo getTermInfo() {
		return termInfo;
	}

	public void setTermInfo(TerminalInfo termInfo) {
		this.termInfo = termInfo;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getInternalPayCode() {
		return internalPayCode;
	}

	public void setInternalPayCode(String internalPayCode) {
		this.internalPayCode = internalPayCode;
	}

	public String getExternalPayCode() {
		return externalPayCode;
	}

	public void setExternalPayCode(String externalPayCode) {
		this.externalPayCode = externalPayCode;
	}

	public int getRequestPayAmount() {
		return requestPayAmount;
	}

	public void setRequestPayAmount(int requestPayAmount) {
		this.requestPayAmount = requestPayAmount;
	}

	public byte[] getClientSupportPayTypeList() {
		return clientSupportPayTypeList;
	}

	public void setClientSupportPayTypeList(byte[] clientSupportPayTypeList) {
		this.clientSupportPayTypeList = clientSupportPayTypeList;
	}
}
