/*
 * Serializable top menu that holds a list of Grid entries and an integer extVersion, with plain
 * accessors and a toString.
 */
package com.mellario.payment.android.model.third;

import java.io.Serializable;
import java.util.List;

public class MainMenu implements Serializable {
	public static final int MSG_CODE= 0x0000;
	private static final long serialVersionUID = -730226538556999717L;
	
	/**
	 * Unlike CardInfo's lists, this starts null, so callers must check it before iterating a menu
	 * whose list was never set.
	 */
	private List<Grid> gridList;
	private int extVersion;
	public int getExtVersion() {
		return extVersion;
	}
	public void setExtVersion(int extVersion) {
		this.extVersion = extVersion;
	}
	public List<Grid> getGridList() {
		return gridList;
	}
	public void setGridList(List<Grid> gridList) {
		this.gridList = gridList;
	}
	public static final String MENU_TYPE= "mainMenuType";
	@Override
	public String toString() {
		return "MainMenu [extVersion=" + extVersion + ", gridList=" + gridList
				+ "]";
	}

}
