/*
 * Describes one module update: its identity and version, where and how big the file is, how the
 * update is offered, and a verify code, serialized as ten fields at indices 0 to 9. It has no
 * SignalCode, so it is not itself a message and cannot be registered through
 * MessageRecognizer.addClass.
 */
package com.android.gamelib.network.protocol.objects;

import com.android.gamelib.network.protocol.serializer.ByteField;

/**
 * 这个是用来请求模块的，等于是加上了模块更新的哪些信息
 * 
 *
 */
public class FileLocationInfoExt {

	/**
	 * Indices 0 and 1 hold the same name and type as in ModInfo, so both classes start with an
	 * identical two-field layout.
	 */
	@ByteField(index = 0)
	private String identify;
	
	@ByteField(index = 1)
	private int modVer;

	@ByteField(index = 2)
	private String fileUrl;

	/**
	 * As an int, the size cannot go above 2147483647.
	 */
	@ByteField(index = 3)
	private int fileSize;
	

	/**
	 * Policy and texts are carried as received; nothing here interprets them.
	 */
	@ByteField(index = 4)
	private int updatePolicy;
	
	@ByteField(index = 5)
	private String updateTitle;

	@ByteField(index = 6)
	private String updateTip;

	@ByteField(index = 7)
	private String fileVerifyCode;

	/**
	 * The reserved slots keep indices 8 and 9 taken, so a new field must use index 10 or higher to
	 * keep the layout.
	 */
	@ByteField(index = 8)
	private String reserved1;
	
	@ByteField(index = 9)
	private String reserved2;
	
	
	
	public int getModVer() {
		return modVer;
	}

	public void setModVer(int modVer) {
		this.modVer = modVer;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getUpdatePolicy() {
		return updatePolicy;
	}

	public void setUpdatePolicy(int updatePolicy) {
		this.updatePolicy = updatePolicy;
	}

	public String getUpdateTitle() {
		return updateTitle;
	}

	public void setUpdateTitle(String updateTitle) {
		this.updateTitle = updateTitle;
	}

	public String getUpdateTip() {
		return updateTip;
	}

	public void setUpdateTip(String updateTip) {
		this.updateTip = updateTip;
	}

	public String getIdentify() {
		return identify;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
	}

	public String getFileVerifyCode() {
		return fileVerifyCode;
	}

	public void setFileVerifyCode(String fileVerifyCode) {
		this.fileVerifyCode = fileVerifyCode;
	}

	public String getReserved1() {
		return reserved1;
	}

	public void setReserved1(String reserved1) {
		this.reserved1 = reserved1;
	}

	public String getReserved2() {
		return reserved2;
	}

	public void setReserved2(String reserved2) {
		this.reserved2 = reserved2;
	}
}
