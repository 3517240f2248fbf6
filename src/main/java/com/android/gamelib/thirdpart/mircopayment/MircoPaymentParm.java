/*
 * Carries the parameters of a micro-payment request and converts them to and from a JSON object
 * whose keys match the field names. fromJson requires productQuantity and requestPayAmount and
 * treats the other keys as optional. toJson writes customParms only when it is set, so a request
 * built without it round-trips without that key.
 */
package com.android.gamelib.thirdpart.mircopayment;

import com.android.gamelib.common.JsonParmBase;
import com.android.gamelib.util.JsonUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MircoPaymentParm implements JsonParmBase
{
	private String appOrderId="";
	private String appUserId="";
	/**
	 * Stays null unless set or read from JSON, whereas the string fields start as empty strings.
	 */
	private Map<String, String> customParms;
	private String productId="";
	private int productQuantity;
	private int requestPayAmount;

	public Map<String, String> getCustomParms()
	{
		return customParms;
	}

	public void setCustomParms(Map<String, String> customParms)
	{
		this.customParms = customParms;
	}

	public String getProductId()
	{
		return productId;
	}

	public void setProductId(String productId)
	{
		this.productId = productId;
	}

	public int getProductQuantity()
	{
		return productQuantity;
	}
	
	public void setProductQuantity(int productQuantity)
	{
		this.productQuantity = productQuantity;
	}
	
	public int getRequestPayAmount()
	{
		return requestPayAmount;
	}

	public void setRequestPayAmount(int requestPayAmount)
	{
		this.requestPayAmount = requestPayAmount;
	}

	public String getAppOrderId()
	{
		return appOrderId;
	}

	public void setAppOrderId(String appOrderId)
	{
		this.appOrderId = appOrderId;
	}

	public String getAppUserId()
	{
		return appUserId;
	}

	public void setAppUserId(String appUserId)
	{
		this.appUserId = appUserId;
	}

	@Override
	public void fromJson(String json) throws JSONException
	{
		JSONObject jsonObject = new JSONObject(json);
		// A missing key yields null here, replacing the empty-string default.
		appOrderId=jsonObject.optString("appOrderId", null);
		appUserId=jsonObject.optString("appUserId", null);
		productId=jsonObject.optString("productId", null);
		// getInt throws JSONException when the key is missing or not numeric, which aborts the
		// parse with the earlier fields already assigned.
		productQuantity=jsonObject.getInt("productQuantity");
		requestPayAmount=jsonObject.getInt("requestPayAmount");
		// When customParms is absent or JSON null, the previous map is kept, which is null for a
		// new object.
		if(!jsonObject.isNull("customParms"))
		{
			JSONObject mapObject=jsonObject.getJSONObject("customParms");
			customParms=JsonUtil.jsonObj2Map(mapObject);
		}
	}

	@Override
	public String toJson() throws JSONException
	{
		JSONObject jsonObject = new JSONObject();
		// JSONObject.put with a null value removes the key, so null strings are left out of the
		// output.
		jsonObject.put("appOrderId", appOrderId);
		jsonObject.put("appUserId", appUserId);
		jsonObject.put("productId", productId);
		jsonObject.put("productQuantity", productQuantity);
		jsonObject.put("requestPayAmount", requestPayAmount);
		if(customParms!=null)
		{
			JSONObject mapObject=JsonUtil.map2JsonObj(customParms);
			jsonObject.put("customParms", mapObject);
		}
		return jsonObject.toString();
	}
}
