/*
 * Reports a finished micro-payment: the app order id, the amount paid and a string map of extra
 * return values, serialised to JSON under the same key names.
 */
package com.android.gamelib.thirdpart.mircopayment;

import com.android.gamelib.common.JsonParmBase;
import com.android.gamelib.util.JsonUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MircoPaymentResult implements JsonParmBase
{
	private String appOrderId;
	private int payAmount;
	private Map<String, String> customRet;

	public int getPayAmount()
	{
		return payAmount;
	}
	
	public void setPayAmount(int payAmount)
	{
		this.payAmount = payAmount;
	}
	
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
		// All three keys are required; getString, getInt or getJSONObject throws JSONException
		// when one is missing.
		JSONObject jsonObject = new JSONObject(json);
		appOrderId = jsonObject.getString("appOrderId");
		payAmount=jsonObject.getInt("payAmount");
		JSONObject mapObject = jsonObject.getJSONObject("customRet");
		customRet = JsonUtil.jsonObj2Map(mapObject);
	}

	@Override
	public String toJson() throws JSONException
	{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("appOrderId", appOrderId);
		jsonObject.put("payAmount", payAmount);
		// customRet is converted unconditionally, unlike the optional map in MircoPaymentParm.
		JSONObject mapObject = JsonUtil.map2JsonObj(customRet);
		jsonObject.put("customRet", mapObject);
		return jsonObject.toString();
	}

}
