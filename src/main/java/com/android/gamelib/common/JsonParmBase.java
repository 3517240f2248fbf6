package com.android.gamelib.common;

import org.json.JSONException;

public interface JsonParmBase {
	void fromJson(String json) throws JSONException;

	String toJson() throws JSONException;
}
