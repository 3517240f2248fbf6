/*
 * Carries a recharge outcome, namely the app order id and a string map of extra values; it is
 * built by PlatformRecharge.onRechargeReuslt and serialised to JSON under the same key names.
 */
package com.android.gamelib.thirdpart.recharge;

import com.android.gamelib.common.JsonParmBase;
import com.android.gamelib.util.JsonUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeResult implements JsonParmBase
{
	private String appOrderId;
	private Map<String, String> customRet;

	public Map<String, String> getCustomRet()
	{
		return customRet;
	}

	public void setCustomRet(Map<String, String> customRet)
	{
		this.customRet = customRet;
	}

	public String getAppOrderId()
	{
		return appOrderId;
	}

	public void setAppOrderId(String appOrderId)
	{
		this.appOrderId = appOrderId;
	}

	@Override
	public void fromJson(String json) throws JSONException
	{
		// Both keys are required; a missing appOrderId or customRet makes getString or
		// getJSONObject throw JSONException.
		JSONObject jsonObject = new JSONObject(json);
		appOrderId = jsonObject.getString("appOrderId");
		JSONObject mapObject = jsonObject.getJSONObject("customRet");
		customRet = JsonUtil.jsonObj2Map(mapObject);
	}

	@Override
	public String toJson() throws JSONException
	{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("appOrderId", appOrderId);
		JSONObject mapObject = JsonUtil.map2JsonObj(customRet);
		jsonObject.put("customRet", mapObject);
		return jsonObject.toString();
	}

}
