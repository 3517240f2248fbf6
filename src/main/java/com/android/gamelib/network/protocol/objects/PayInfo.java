/*
 * Holds one payment order as eighteen fields at indices 0 to 17, serialized in index order: user
 * ids and token, app order id, app id and version, channel, product and price data, payment kind,
 * a signature and the zone. No value is checked, derived or computed here; every field is filled
 * by the caller.
 */
package com.android.gamelib.network.protocol.objects;

import com.android.gamelib.network.protocol.serializer.ByteField;

public class PayInfo {
	
	@ByteField(index = 0,description = "应用自己用户id标识符")
	private String appUserId;
	
	@ByteField(index = 1,description = "第三方平台对接的用户id标识符")
	private String thirdUserId;
	
	@ByteField(index = 2,description = "第三方用户token")
	private String thirdUserToken;

	/**
	 * Per its description, the pair appOrderId plus appId must be unique; nothing here enforces
	 * it.
	 */
	@ByteField(index = 3,description = "应用的订单号，应用必需保证呢个appOrderId+appId唯一")
	private String appOrderId;

	@ByteField(index = 4,description = "应用编号")
	private String appId;

	/**
	 * Indices 5 and 6 both carry the app version, once as a short number and once as free text.
	 */
	@ByteField(index = 5,description = "应用版本号")
	private short appVersion;
	
	@ByteField(index = 6,description = "应用版本号")
	private String appVersionDetail;

	@ByteField(index = 7,description = "应用自己渠道")
	private String channelId;

	/**
	 * Per its description -1 means no product id, so 0 is a real id and not "none".
	 */
	@ByteField(index = 8,description = "没有商品id的时候默认是-1")
	private int productId;

	@ByteField(index = 9,description = "商品名称")
	private String productName;

	@ByteField(index = 10,description = "商品单价")
	private int unitPrice;

	/**
	 * Not derived from unitPrice and productQuantity: for unit price 100 and quantity 3 the caller
	 * must set 300 itself.
	 */
	@ByteField(index = 11,description = "商品总价")
	private int totalPrice;

	@ByteField(index = 12,description = "商品个数")
	private int productQuantity;

	@ByteField(index = 13,description="支付方式，蓝木自有定义的支付方式")
	private short moneyType;
	
	/**
	 * Per its description 1 means recharge and 2 means purchase; other byte values are accepted.
	 */
	@ByteField(index=14,description="1：充值， 2：购买")
	private byte payType;
	
	/**
	 * Not computed here: the caller builds it over the fields in the listed order plus the app
	 * key, so changing any of those six fields after signing leaves it stale.
	 */
	@ByteField(index=15,description="md5(appUserId+appOrderId+appId+totalPrice+moneyType+payType+appKey")
	private String sign;
	
	@ByteField(index=16)
	private String productDesc;
	
	@ByteField(index = 17,description = "分区id标识符")
	private short zoneId;
	
	public String getThirdUserId() {
		return thirdUserId;
	}

	public void setThirdUserId(String thirdUserId) {
		this.thirdUserId = thirdUserId;
	}

	public String getThirdUserToken() {
		return thirdUserToken;
	}

	public void setThirdUserToken(String thirdUserToken) {
		this.thirdUserToken = thirdUserToken;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * Widens the stored short to int; the setter still takes a short, so values outside -32768 to
	 * 32767 cannot be stored.
	 */
	public int getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(short appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppVersionDetail() {
		return appVersionDetail;
	}

	public void setAppVersionDetail(String appVersionDetail) {
		this.appVersionDetail = appVersionDetail;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(int unitPrice) {
		this.unitPrice = unitPrice;
	}

	public int getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}

	public int getProductQuantity() {
		return productQuantity;
	}

	public void setProductQuantity(int productQuantity) {
		this.productQuantity = productQuantity;
	}

	/**
	 * Returns int although the field and setter use short, as with getAppVersion.
	 */
	public int getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(short moneyType) {
		this.moneyType = moneyType;
	}

	public byte getPayType() {
		return payType;
	}

	public void setPayType(byte payType) {
		this.payType = payType;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public String getAppOrderId() {
		return appOrderId;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public short getZoneId() {
		return zoneId;
	}

	public void setZoneId(short zoneId) {
		this.zoneId = zoneId;
	}
}
