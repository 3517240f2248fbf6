/*
 * Holds what a third-party login returns (user id, token, security key and an optional string map)
 * and converts it to and from a flat JSON object whose keys match the field names. toJson writes
 * the three strings and adds customRet as a nested object only when it is non-null. fromJson reads
 * the same keys back.
 */
package com.android.gamelib.thirdpart.login;

import com.android.gamelib.common.JsonParmBase;
import com.android.gamelib.util.JsonUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult implements JsonParmBase{
    private String thirdUserId;
    private String thirdUserToken;
    private String thirdUserSecurityKey;
    private Map<String, String> customRet;

    public String getThirdUserId() {
        return thirdUserId;
    }
    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }
    public String getThirdUserToken() {
        return thirdUserToken;
    }
    public void setThirdUserToken(String thirdUserToken) {
        this.thirdUserToken = thirdUserToken;
    }
    public Map<String, String> getCustomRet() {
        return customRet;
    }
    public void setCustomRet(Map<String, String> customRet) {
        this.customRet = customRet;
    }
    public String getThirdUserSecurityKey() {
        return thirdUserSecurityKey;
    }
    public void setThirdUserSecurityKey(String thirdUserSecurityKey) {
        this.thirdUserSecurityKey = thirdUserSecurityKey;
    }

    @Override
    public void fromJson(String json) throws JSONException {
        JSONObject jsonObjRoot = new JSONObject(json);
        // optString with a null fallback leaves a field null when its key is missing, and put with
        // a null value stores no key, so null fields stay absent across a round trip.
        this.thirdUserId = jsonObjRoot.optString("thirdUserId", null);
        this.thirdUserToken = jsonObjRoot.optString("thirdUserToken", null);
        this.thirdUserSecurityKey = jsonObjRoot.optString("thirdUserSecurityKey", null);
        // isNull is true for a missing key and for an explicit JSON null, and in both cases
        // customRet keeps whatever value it already had instead of being cleared.
        if (jsonObjRoot.isNull("customRet") == false) {
            JSONObject jsonObjMap = jsonObjRoot.getJSONObject("customRet");
            this.customRet = JsonUtil.jsonObj2Map(jsonObjMap);
        }
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject jsonObjRoot = new JSONObject();
        jsonObjRoot.put("thirdUserId", this.thirdUserId);
        jsonObjRoot.put("thirdUserToken", this.thirdUserToken);
        jsonObjRoot.put("thirdUserSecurityKey", this.thirdUserSecurityKey);
        if(this.customRet != null) {
            // The string map is turned into a nested JSON object by JsonUtil, and fromJson turns
            // it back into a map the same way.
            JSONObject jsonObjMap = JsonUtil.map2JsonObj(this.customRet);
            jsonObjRoot.put("customRet", jsonObjMap);
        }
        return jsonObjRoot.toString();
    }
}
