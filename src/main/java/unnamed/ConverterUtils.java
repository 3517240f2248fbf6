package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据转换：表单参数解析，JSON序列化
 */
public class ConverterUtils {

	/**
	 * 解析 k1=v1&k2=v2 形式的参数
	 */
	public static Map<String, String> parseFormData(String data) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : data.split("&")) {
			int pos = pair.indexOf('=');
			if (pos > 0) {
				params.put(pair.substring(0, pos), pair.substring(pos + 1));
			}
		}
		return params;
	}

	public static String toJson(Object obj) {
		return new Gson().toJson(obj);
	}

	/**
	 * 解析失败时返回 null
	 */
	public static Object fromJson(String json, Type type) {
		try {
			return new Gson().fromJson(json, type);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
