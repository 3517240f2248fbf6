/*
 * Serializable result record for a card operation, holding a tip, a re-input flag, a sky charge
 * id, three extension strings and a fail code, each with a plain getter and setter. toString lists
 * every field for logging. The class holds no logic, and each field stays null or false until it
 * is set.
 */
package com.mellario.payment.android.model.third;

import java.io.Serializable;

public class CardResult implements Serializable {
	private static final long serialVersionUID = -5842123447182628521L;

	/**
	 * Has the same value as CardInfoMenu.MSG_CODE, so this value alone does not tell the two types
	 * apart.
	 */
	public static final int MSG_CODE= 0x8424;
	
	private String tip;
	/**
	 * Defaults to false, so a result that never sets it does not ask for re-entry.
	 */
	private boolean needReInput;
	private String skyChargeId;
	private String paymentExt1;
	private String paymentExt2;
	private String paymentExt3;
	private String failCode;

	public static final String CARD_RESULT_TYPE = "card_result_type";

	public static final String SKY_CHARGE_ID_TYPE = "sky_charge_id_type";

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public boolean isNeedReInput() {
		return needReInput;
	}

	public void setNeedReInput(boolean needReInput) {
		this.needReInput = needReInput;
	}

	public String getSkyChargeId() {
		return skyChargeId;
	}

	public void setSkyChargeId(String skyChargeId) {
		this.skyChargeId = skyChargeId;
	}

	public String getPaymentExt1() {
		return paymentExt1;
	}

	public void setPaymentExt1(String paymentExt1) {
		this.paymentExt1 = paymentExt1;
	}

	public String getPaymentExt2() {
		return paymentExt2;
	}

	public void setPaymentExt2(String paymentExt2) {
		this.paymentExt2 = paymentExt2;
	}

	public String getPaymentExt3() {
		return paymentExt3;
	}

	public void setPaymentExt3(String paymentExt3) {
		this.paymentExt3 = paymentExt3;
	}

	public void setFailCode(String failCode) {
		this.failCode = failCode;
	}
	
	public String getFailCode() {
		return failCode;
	}
	/**
	 * Prints the fields in a different order from their declaration, with failCode first and tip
	 * last.
	 */
	@Override
	public String toString() {
		return "CardResult [failCode=" + failCode + ", needReInput="
				+ needReInput + ", paymentExt1=" + paymentExt1
				+ ", paymentExt2=" + paymentExt2 + ", paymentExt3="
				+ paymentExt3 + ", skyChargeId=" + skyChargeId + ", tip=" + tip
				+ "]";
	}

	
}
