package com.android.gamelib.network.protocol.objects;

import com.android.gamelib.network.protocol.serializer.ByteField;

public class TerminalInfo {
	@ByteField(index = 0, description = "应用编号")
	private String appId;

	@ByteField(index = 1, description = "渠道编号")
	private String channelId;

	@ByteField(index = 2, description = "应用包名")
	private String packageName;

	@ByteField(index = 3, description = "应用版本号")
	private int appVersion;

	@ByteField(index = 4)
	private String imei;

	@ByteField(index = 5)
	private String imsi;

	@ByteField(index = 6, description = "手机型号")
	private String phoneModel;

	@ByteField(index = 7, description = "系统版本")
	private String osVersion;

	@ByteField(index = 8)
	private short screenWidth;

	@ByteField(index = 9)
	private short screenHeight;

	@ByteField(index = 10, description = "0:无网络 1:2G 2:3G 3:wifi 4:其他")
	private byte networkType;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setAppVersion(int appVersion) {
		this.appVersion = appVersion;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setScreenWidth(short screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setScreenHeight(short screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setNetworkType(byte networkType) {
		this.networkType = networkType;
	}
}
