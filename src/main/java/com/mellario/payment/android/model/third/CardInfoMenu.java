/*
 * Serializable menu wrapper around one CardInfo that adds its own title, two tips, a bind flag, an
 * integer switch and an array of number strings. The amount, constraint and tip-map getters
 * delegate to the wrapped CardInfo, so setCardInfo must run before they are called.
 */
package com.mellario.payment.android.model.third;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CardInfoMenu implements Serializable {
	public static final int MSG_CODE= 0x8424;
	
	public static final String MENU_TYPE= "CardInfoMenuType";
	
	private static final long serialVersionUID = -6069503427051931891L;
	private String title;
	private String tip1;
	private String tip2;
	private CardInfo cardInfo;
	private boolean hasBind;
	/**
	 * Integer switch read by isNeedMonitorSms; starts at 0.
	 */
	private int ceckSmsInBox=0;
	private String[] monitorNums;
	
	/**
	 * Returns CardInfo's live amount list; if no CardInfo has been set, this throws
	 * NullPointerException.
	 */
	public List<Integer> getAmountMapList(){
		return cardInfo.getAmountItems();
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}

	public List<CardConstraint> getConstraints() {
		return cardInfo.getConstraints();
	}

	public Map<String, String> getTipMap() {
		return cardInfo.getTipMap();
	}

	public String getTip1() {
		return tip1;
	}
	public String getTip2() {
		return tip2;
	}
	
	public void setTip1(String tip1) {
		this.tip1 = tip1;
	}
	public void setTip2(String tip2) {
		this.tip2 = tip2;
	}

	public CardInfo getCardInfo() {
		return cardInfo;
	}

	public void setCardInfo(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

	public boolean isHasBind() {
		return hasBind;
	}

	public void setHasBind(boolean hasBind) {
		this.hasBind = hasBind;
	}

	public int getCeckSmsInBox() {
		return ceckSmsInBox;
	}

	public void setCeckSmsInBox(int ceckSmsInBox) {
		this.ceckSmsInBox = ceckSmsInBox;
	}

	/**
	 * Only the exact value 1 counts, so 0, 2 or -1 all give false.
	 */
	public boolean isNeedMonitorSms() {
		return ceckSmsInBox == 1;
	}

	/**
	 * Returns the stored array itself, so changes the caller makes show up here; null until set.
	 */
	public String[] getMonitorNums() {
		return monitorNums;
	}

	public void setMonitorNums(String[] monitorNums) {
		this.monitorNums = monitorNums;
	}
	
	
	
}
