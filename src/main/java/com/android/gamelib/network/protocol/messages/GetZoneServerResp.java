package com.android.gamelib.network.protocol.messages;

import com.android.gamelib.network.protocol.serializer.JRCom_ResponseBody;
import com.android.gamelib.network.protocol.serializer.SignalCode;

/**
 * 查询分区服务器的应答
 *
 */
@SignalCode(messageCode = 298001)
public class GetZoneServerResp extends JRCom_ResponseBody {
}
