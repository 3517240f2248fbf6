package com.android.gamelib.network.protocol.messages;

import com.android.gamelib.network.protocol.objects.FileLocationInfoExt;
import com.android.gamelib.network.protocol.serializer.ByteField;
import com.android.gamelib.network.protocol.serializer.JRCom_ResponseBody;
import com.android.gamelib.network.protocol.serializer.SignalCode;

import java.util.List;

/**
 * 查询更新的应答
 *
 */
@SignalCode(messageCode = 202005)
public class GetUpdateModResp extends JRCom_ResponseBody {
	
	@ByteField(index = 2)
	private List<FileLocationInfoExt> fileLocationInfos;

	public List<FileLocationInfoExt> getFileLocationInfos() {
		return fileLocationInfos;
	}

	public void setFileLocationInfos(List<FileLocationInfoExt> fileLocationInfos) {
		this.fileLocationInfos = fileLocationInfos;
	}
}
