/*
 * Asks the game's server for an order before payment, signed with the U8 app key as the update
 * check is.
 */
package com.solvarex.sdk;

import android.util.Log;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.EncryptUtils;
import com.u8.sdk.utils.U8HttpUtils;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

public class U8OrderUtils {

    /** The server's order, or null when it answers no order. */
    public static U8Order getOrder(String url, PayParams params) {
        // The TreeMap sorts the keys, so the sign string always lists them in the same order:
        // extension, price, productID, roleID, serverID.
        Map<String, String> parms = new TreeMap<>();
        parms.put("extension", params.getExtension());
        parms.put("price", params.getPrice() + "");
        parms.put("productID", params.getProductId());
        parms.put("roleID", params.getRoleId());
        parms.put("serverID", params.getServerId());
        // Values are joined raw as key=value&…, without URL-encoding; an extension such as "ext
        // 1&2" goes in with its & unchanged.
        StringBuilder sign = new StringBuilder();
        for (Map.Entry<String, String> parm : parms.entrySet()) {
            if (sign.length() > 0) sign.append('&');
            sign.append(parm.getKey()).append('=').append(parm.getValue());
        }
        // The sign is the MD5 of that string with the U8 app key appended directly, for example
        // "…&serverID=5tq-u8-app-key". It is added after the string is built, so it is not part of
        // its own input.
        parms.put("sign", EncryptUtils.md5(sign + U8SDK.getInstance().getSDKParams().getString("U8_APPKEY")));
        String result = U8HttpUtils.httpGet(url, parms);
        try {
            JSONObject json = new JSONObject(result);
            // A reply with any state other than 1 gives null without logging; a reply that is null
            // or not JSON, or that lacks data, fails below and is logged.
            if (json.getInt("state") != 1) return null;
            JSONObject data = json.getJSONObject("data");
            return new U8Order(data.getString("orderID"), data.getString("extension"));
        } catch (Exception e) {
            Log.e("U8SDK", "getOrder: " + result, e);
            return null;
        }
    }
}
