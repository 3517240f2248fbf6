package com.android.gamelib.network.protocol.serializer;

public class JRCom_MessageHead {
	@ByteField(index = 0, description = "消息码")
	public int code;
}
