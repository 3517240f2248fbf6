/*
 * Carries the parameters of a recharge request, which PlatformRecharge copies into PayInfo, and
 * converts them to and from a JSON object whose keys match the field names. fromJson requires
 * zoneId, productId and rechargeAmount; the string fields are optional and become null when
 * absent. toJson omits null fields, and omits the custom map when it is unset.
 */
package com.android.gamelib.thirdpart.recharge;

import com.android.gamelib.common.JsonParmBase;
import com.android.gamelib.util.JsonUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeParm implements JsonParmBase
{

	/**
	 * Read by PlatformRecharge for the callback URL under DANGLE_CALLBACKURL_KEY when the money
	 * type is RECHARGE_CHANNEL_DANGLE.
	 */
	private Map<String, String> customParms;
	private String appOrderId;
	private String appUserId;
	private String thirdUserId;
	private String thirdUserToken;
	private int productId;
	private String productName;
	/**
	 * Sent to the order server as PayInfo's total price.
	 */
	private int rechargeAmount;
	/**
	 * Serialised under the key "Sign" with a capital S, matching this field name, and copied into
	 * PayInfo by setSign.
	 */
	private String Sign;
	/**
	 * Sent to the order server as PayInfo's product description.
	 */
	private String payDesc;
	private short zoneId;
	
	public Map<String, String> getCustomParms()
	{
		return customParms;
	}

	public void setCustomParms(Map<String, String> customParms)
	{
		this.customParms = customParms;
	}

	public int getProductId()
	{
		return productId;
	}

	public void setProductId(int productId)
	{
		this.productId = productId;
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

	public String getThirdUserId()
	{
		return thirdUserId;
	}

	public void setThirdUserId(String thirdUserId)
	{
		this.thirdUserId = thirdUserId;
	}

	public String getThirdUserToken()
	{
		return thirdUserToken;
	}

	public void setThirdUserToken(String thirdUserToken)
	{
		this.thirdUserToken = thirdUserToken;
	}

	public String getProductName()
	{
		return productName;
	}

	public void setProductName(String productName)
	{
		this.productName = productName;
	}

	public int getRechargeAmount()
	{
		return rechargeAmount;
	}

	public void setRechargeAmount(int rechargeAmount)
	{
		this.rechargeAmount = rechargeAmount;
	}

	public String getSign()
	{
		return Sign;
	}

	public void setSign(String sign)
	{
		Sign = sign;
	}

	public String getPayDesc()
	{
		return payDesc;
	}

	public void setPayDesc(String payDesc)
	{
		this.payDesc = payDesc;
	}
	
	public short getZoneId()
	{
		return zoneId;
	}

	public void setZoneId(short zoneId)
	{
		this.zoneId = zoneId;
	}

	@Override
	public void fromJson(String json) throws JSONException
	{
		JSONObject jsonObject = new JSONObject(json);
		// The int is narrowed to short, keeping only the low 16 bits: 70000 becomes 4464.
		zoneId=(short)jsonObject.getInt("zoneId");
		appUserId=jsonObject.optString("appUserId", null);
		appOrderId=jsonObject.optString("appOrderId", null);
		thirdUserId=jsonObject.optString("thirdUserId", null);
		thirdUserToken=jsonObject.optString("thirdUserToken", null);
		// Like zoneId and rechargeAmount, getInt throws JSONException when the key is missing or
		// not numeric, leaving the fields read so far already assigned.
		productId=jsonObject.getInt("productId");
		productName=jsonObject.optString("productName", null);
		rechargeAmount=jsonObject.getInt("rechargeAmount");
		Sign=jsonObject.optString("Sign", null);
		payDesc=jsonObject.optString("payDesc", null);
		// When customParms is absent or JSON null, the existing map is kept.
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
		jsonObject.put("zoneId", zoneId);
		jsonObject.put("appUserId", appUserId);
		jsonObject.put("appOrderId", appOrderId);
		jsonObject.put("thirdUserId", thirdUserId);
		jsonObject.put("thirdUserToken", thirdUserToken);
		jsonObject.put("productId", productId);
		jsonObject.put("productName", productName);
		jsonObject.put("rechargeAmount", rechargeAmount);
		jsonObject.put("Sign", Sign);
		jsonObject.put("payDesc", payDesc);
		if(customParms!=null)
		{
			JSONObject mapObject=JsonUtil.map2JsonObj(customParms);
			jsonObject.put("customParms", mapObject);
		}
		
		return jsonObject.toString();
	}

}
