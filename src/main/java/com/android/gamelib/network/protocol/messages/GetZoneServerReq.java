package com.android.gamelib.network.protocol.messages;

import com.android.gamelib.network.protocol.serializer.SignalCode;

/**
 * 查询分区服务器
 *
 */
@SignalCode(messageCode = 198001)
public class GetZoneServerReq {
}
