/*
 * Pairs a head and a body in index order; retryCount carries no ByteField.
 */
package com.android.gamelib.network.protocol.serializer;

public class JRCom_Message {
	@ByteField(index = 1)
	public JRCom_MessageHead head;
	
	@ByteField(index = 2)
	public Object message;
	
	public int retryCount = 0;
}
