/*
 * Serializable value holder pairing a tip string with a boolean flag through plain getter and
 * setter pairs, with toString printing both for logging.
 */
package com.mellario.payment.android.model.third;

import java.io.Serializable;

public class BankCardCheckdResult implements Serializable {

	private static final long serialVersionUID = 6248323961409788876L;

	private String tip;
	/**
	 * Defaults to false, so a result built without calling setSupportBankCard reports no support.
	 */
	private boolean isSupportBankCard;

	/**
	 * 获取Tip提示语句
	 * 
	 * @return
	 */
	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	/***
	 * 是否支持认证支付
	 * 
	 * @return
	 */
	public boolean isSupportBankCard() {
		return isSupportBankCard;
	}

	public void setSupportBankCard(boolean isSupportBankCard) {
		this.isSupportBankCard = isSupportBankCard;
	}

	@Override
	public String toString() {
		return "BankCardCheckdResult [isSupportBankCard=" + isSupportBankCard
				+ ", tip=" + tip + "]";
	}

}
