package com.android.gamelib.network.protocol.messages;

import com.android.gamelib.network.protocol.objects.ModInfo;
import com.android.gamelib.network.protocol.objects.TerminalInfo;
import com.android.gamelib.network.protocol.serializer.ByteField;
import com.android.gamelib.network.protocol.serializer.SignalCode;

import java.util.List;

/**
 * 查询更新
 *
 */
@SignalCode(messageCode = 102006)
public class GetUpdateModReq {
	
	@ByteField(index = 0)
	private List<ModInfo> modInfo;
	
	@ByteField(index = 1)
	private TerminalInfo termInfo;

	public List<ModInfo> getModInfo() {
		return modInfo;
	}

	public void setModInfo(List<ModInfo> modInfo) {
		this.modInfo = modInfo;
	}

	public TerminalInfo getTermInfo() {
		return termInfo;
	}

	public void setTermInfo(TerminalInfo termInfo) {
		this.termInfo = termInfo;
	}
}
