package com.android.gamelib.network.protocol.serializer;

/**
 * 应答消息的公共部分，子类的字段从index=2开始
 */
public class JRCom_ResponseBody {
	@ByteField(index = 0, description = "0表示成功")
	private int errorCode;

	@ByteField(index = 1)
	private String errorMessage;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
