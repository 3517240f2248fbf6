/*
 * Names a module by identify and modVer at indices 0 and 1, matching FileLocationInfoExt's first
 * two fields.
 */
package com.android.gamelib.network.protocol.objects;

import com.android.gamelib.network.protocol.serializer.ByteField;

public class ModInfo {
	@ByteField(index=0,description = "安装包名")
	private String identify;
	@ByteField(index=1)
	private int modVer;
	public int getModVer() {
		return modVer;
	}
	public void setModVer(int modVer) {
		this.modVer = modVer;
	}
	public String getIdentify() {
		return identify;
	}
	public void setIdentify(String identify) {
		this.identify = identify;
	}
	
}
