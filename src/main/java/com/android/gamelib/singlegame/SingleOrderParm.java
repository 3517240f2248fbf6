package com.android.gamelib.singlegame;

/**
 * 单机订单申请参数
 */
public class SingleOrderParm {
	private String productId;
	private int productQuantity;
	private int requestPayAmount;
	private byte[] supportPayTypeList;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public int getProductQuantity() {
		return productQuantity;
	}

	public void setProductQuantity(int productQuantity) {
		this.productQuantity = productQuantity;
	}

	public int getRequestPayAmount() {
		return requestPayAmount;
	}

	public void setRequestPayAmount(int requestPayAmount) {
		this.requestPayAmount = requestPayAmount;
	}

	public byte[] getSupportPayTypeList() {
		return supportPayTypeList;
	}

	public void setSupportPayTypeList(byte[] supportPayTypeList) {
		this.supportPayTypeList = supportPayTypeList;
	}
}
