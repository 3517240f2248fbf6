/*
 * Maps integer message codes to message classes so a received code can be turned into the class to
 * decode. A static block fills the built-in pairs when the class loads, and addClass can add more
 * at runtime from a class's SignalCode. The one map is static and shared by every caller, so a
 * registration is seen by all later lookups.
 */
package com.android.gamelib.network.protocol.serializer;

import com.android.gamelib.network.protocol.messages.AliPayReq;
import com.android.gamelib.network.protocol.messages.AliPayResp;
import com.android.gamelib.network.protocol.messages.DanglePayReq;
import com.android.gamelib.network.protocol.messages.DanglePayResp;
import com.android.gamelib.network.protocol.messages.GetPlatformSmsOrderPayReq;
import com.android.gamelib.network.protocol.messages.GetPlatformSmsOrderPayResp;
import com.android.gamelib.network.protocol.messages.GetUpdateModReq;
import com.android.gamelib.network.protocol.messages.GetUpdateModResp;
import com.android.gamelib.network.protocol.messages.GetZoneServerReq;
import com.android.gamelib.network.protocol.messages.GetZoneServerResp;
import com.android.gamelib.network.protocol.messages.PayReq;
import com.android.gamelib.network.protocol.messages.PayResp;
import com.android.gamelib.network.protocol.messages.SmsPlatformPayResultReq;
import com.android.gamelib.network.protocol.messages.SmsPlatformPayResultResp;

import java.util.HashMap;
import java.util.Map;

public class MessageRecognizer {
	private static Map<Integer,Class> m_MessageClasses = new HashMap<Integer,Class>();
	
	static {
		// Each request code starting with 1 pairs with a response code starting with 2, as 188403
		// with 288403; the update-mod pair breaks the digit match, using 102006 and 202005.
		m_MessageClasses.put(188403, AliPayReq.class);
		m_MessageClasses.put(288403, AliPayResp.class);
		m_MessageClasses.put(188404, DanglePayReq.class);
		m_MessageClasses.put(288404, DanglePayResp.class);
		m_MessageClasses.put(188601, GetPlatformSmsOrderPayReq.class);
		m_MessageClasses.put(288601, GetPlatformSmsOrderPayResp.class);
		m_MessageClasses.put(102006, GetUpdateModReq.class);
		m_MessageClasses.put(202005, GetUpdateModResp.class);
		m_MessageClasses.put(198001, GetZoneServerReq.class);
		m_MessageClasses.put(298001, GetZoneServerResp.class);
		m_MessageClasses.put(188401, PayReq.class);
		m_MessageClasses.put(288401, PayResp.class);
		m_MessageClasses.put(188602, SmsPlatformPayResultReq.class); 
		m_MessageClasses.put(288602, SmsPlatformPayResultResp.class); 
	}
	
	/**
	 * Returns null for any code not put in the map, either built in or through addClass.
	 */
	public static Class getClassByCode(int code){
		return m_MessageClasses.containsKey(code)?m_MessageClasses.get(code):null;
	}
	
	/**
	 * Registers clazz under its SignalCode messageCode and returns true only when a SignalCode is
	 * found and the code is not yet taken. The first class for a code wins: built-in entries
	 * cannot be replaced, and calling this twice for SmsPayResultResp returns true and then false.
	 */
	public static boolean addClass(Class clazz){
		boolean result = false;
		SignalCode sc = AttributeUitl.getMessageAttribute(clazz);
		if(sc != null && !m_MessageClasses.containsKey(sc.messageCode())){
			m_MessageClasses.put(sc.messageCode(), clazz);
			result = true;	
		}
		return result;
	}
}
