/*
 * Serializable description of one card entry: an index, type and text fields, lists of integer
 * options, a tip map keyed by string, and child entries of the same class that form a tree.
 * Getters return the live collections and setters store the caller's reference, so caller and
 * object share that state. is3rdPluginPay classifies an entry by cardIndex against two of the
 * index constants. getTip returns the default the caller passes when a key is absent.
 */
package com.mellario.payment.android.model.third;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardInfo implements Serializable {
	private static final long serialVersionUID = -2223977625043704188L;

	/**
	 * Of the four index constants, is3rdPluginPay tests only this one and CARD_TYPE_INDEX_ALI_PAY.
	 */
	public static final int CARD_TYPE_INDEX_UNION_PAY = 50;

	public static final int CARD_TYPE_INDEX_ALI_PAY = 51;

	public static final int CARD_TYPE_INDEX_QUICK_BANK_PAY = 54;

	public static final int CARD_TYPE_INDEX_DNA_BANK_PAY = 200;

	public static final String CARD_NUM_TIP = "cardNumTip";

	public static final String CARD_PWD_TIP = "cardPwdTip";

	public static final String CARD_NAME_UNION_PAY = "yin-lian";

	public static final String CARD_NAME_ZHI_FU_BAO = "zhi-fu-bao";

	public static final String CARD_NAME_MAP_PAO = "mao-pao";

	private String desc;
	private int cardIndex;
	private String type;
	private String title;
	private String commitTip;
	/**
	 * Collections start empty rather than null, so a new instance's getters return empty lists and
	 * an empty map; a setter can still replace one with null.
	 */
	private List<CardConstraint> constraints = new ArrayList<CardConstraint>();
	private List<Integer> amountItems = new ArrayList<Integer>();
	private List<Integer> carTypeItems = new ArrayList<Integer>();
	private List<Integer> kItems = new ArrayList<Integer>();
	private int defaultAmount = 0;
	private boolean useDefaultAmount = false;
	private Map<String, String> tipMap = new HashMap<String, String>();
	/**
	 * Nested entries of this same type; an empty list marks a leaf.
	 */
	private List<CardInfo> children = new ArrayList<CardInfo>();
	/**
	 * Starts true, unlike the other flags, so an entry needs an amount unless setNeedAmount(false)
	 * is called.
	 */
	private boolean needAmount = true;
	private String smallImageUrl;

	/**
	 * True only when cardIndex is 50 or 51; for example 54, 200 or the default 0 all give false.
	 */
	public boolean is3rdPluginPay() {
		return cardIndex == CARD_TYPE_INDEX_UNION_PAY
				|| cardIndex == CARD_TYPE_INDEX_ALI_PAY;
	}

	public String getDesc() {
		return desc;
	}

	public List<CardConstraint> getConstraints() {
		return constraints;
	}

	public void setConstraints(List<CardConstraint> constraints) {
		this.constraints = constraints;
	}

	public List<Integer> getAmountItems() {
		return amountItems;
	}

	public void setAmountItems(List<Integer> amountItems) {
		this.amountItems = amountItems;
	}

	public List<Integer> getkItems() {
		return kItems;
	}

	public void setkItems(List<Integer> kItems) {
		this.kItems = kItems;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getCardIndex() {
		return cardIndex;
	}

	public void setCardIndex(int cardIndex) {
		this.cardIndex = cardIndex;
	}

	public List<Integer> getCarTypeItems() {
		return carTypeItems;
	}

	public void setCarTypeItems(List<Integer> carTypeItems) {
		this.carTypeItems = carTypeItems;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCommitTip() {
		return commitTip;
	}

	public void setCommitTip(String commitTip) {
		this.commitTip = commitTip;
	}

	public int getDefaultAmount() {
		return defaultAmount;
	}

	public void setDefaultAmount(int defaultAmount) {
		this.defaultAmount = defaultAmount;
	}

	public boolean getUseDefaultAmount() {
		return useDefaultAmount;
	}

	public void setUseDefaultAmount(boolean useDefaultAmount) {
		this.useDefaultAmount = useDefaultAmount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<CardInfo> getChildren() {
		return children;
	}

	public void setChildren(List<CardInfo> children) {
		this.children = children;
	}

	public Map<String, String> getTipMap() {
		return tipMap;
	}

	public void setTipMap(Map<String, String> tipMap) {
		this.tipMap = tipMap;
	}

	/**
	 * Tests containsKey rather than get returning null, so a key mapped to null returns null, not
	 * defaultTip: with tipMap {a=null}, getTip("a", "x") yields null. A null tipMap throws
	 * NullPointerException.
	 */
	public String getTip(String key, String defaultTip) {
		if (tipMap.containsKey(key)) {
			return tipMap.get(key);
		}

		return defaultTip;
	}

	public boolean getNeedAmount() {
		return needAmount;
	}

	public void setNeedAmount(boolean needAmount) {
		this.needAmount = needAmount;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

}
