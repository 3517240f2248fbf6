/*
 * Converts between flat JSON objects and string maps with org.json: json2Map parses text and
 * passes the result to jsonObj2Map, which copies each value as a string into a HashMap;
 * map2JsonObj does the reverse.
 */
package com.android.gamelib.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * 将json格式字符串解析为一个由key/value组成的Map
	 */
	public static Map<String, String> json2Map(String jsonString) {
		// Stays null when the text fails to parse, so callers get null instead of an empty map.
		Map<String, String> map = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			map = jsonObj2Map(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 将JSONObject对象转换成Map
	 */
	public static Map<String, String> jsonObj2Map(JSONObject jsonObj) {
		Map<String, String> valueMap = new HashMap<String, String>();
		try {
			Iterator<String> keyIter = jsonObj.keys();
			String key;
			String value;
			while (keyIter.hasNext()) {
				key = keyIter.next();
				value = jsonObj.getString(key);
				valueMap.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return valueMap;
	}


	/**
	 * 创建一个类似：{“key” : "value", ……, “key” : "value"} 格式的JSONObject对象
	 */
	public static JSONObject map2JsonObj(Map<String, String> map) {
		JSONObject mapObject = new JSONObject();
		if (null != map) {
			for (String key : map.keySet()) {
				try {
					mapObject.put(key, map.get(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return mapObject;
	}
}
