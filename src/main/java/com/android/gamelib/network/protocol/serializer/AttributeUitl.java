package com.android.gamelib.network.protocol.serializer;

public class AttributeUitl {

	public static SignalCode getMessageAttribute(Class clazz) {
		return (SignalCode) clazz.getAnnotation(SignalCode.class);
	}

	public static int getMessageCode(Class clazz) {
		SignalCode sc = getMessageAttribute(clazz);
		return sc == null ? 0 : sc.messageCode();
	}
}
