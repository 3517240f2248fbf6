/*
 * A payment result record with an MD5 signature over its fields, used to spot stored rows whose
 * values no longer match. createSignature and validateSignature hash the same concatenation of id,
 * order id, amount, status and external code. A record must therefore be signed after its last
 * field is set and checked against those same values.
 */
package com.android.gamelib.singlegame;

import com.android.gamelib.util.MD5Util;

import java.security.NoSuchAlgorithmException;

class SinglePaymentEvent {
// 1:支付成功 2:支付失败
	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAIL = 2;
	private String id = "";// id
	private String orderId = "";// 订单号
	private int payAmount;// 实际支付金额
	private int payStatus;// 支付结果
	private String externalRetCode = "";// 外部代码
	private String signature = "";// 签名

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public String getExternalRetCode() {
		return externalRetCode;
	}

	public void setExternalRetCode(String externalRetCode) {
		this.externalRetCode = externalRetCode;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void createSignature() {
		// Fields are joined with no separator, using the platform default charset for bytes. For
		// example, id "a", order "b", amount 12, status 1 and code "" give "ab121".
		String str = id + orderId + payAmount + payStatus + externalRetCode;
		try {
			byte[] b = MD5Util.getBuffMD5(str.getBytes());
			signature = MD5Util.bufferToHex(b);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// An empty signature records that hashing was not possible.
			signature = "";
		}
	}

	public boolean validateSignature() {
		String str = id + orderId + payAmount + payStatus + externalRetCode;
		try {
			byte[] b = MD5Util.getBuffMD5(str.getBytes());
			str = MD5Util.bufferToHex(b);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// Uses the same empty fallback as createSignature, so the comparison below is made
			// against that value.
			str = "";
		}
		// Case-sensitive comparison. A null stored signature gives false, so that row is deleted
		// by the send loop.
		return str.equals(signature);
	}
}
