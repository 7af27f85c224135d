package com.geetest.sdk.Bind;

import android.text.TextUtils;

import com.geetest.sdk.Api1Result;
import com.geetest.sdk.CookieHolder;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds gt, challenge and product, and parses the server's registration response into result.
 */
public final class Challenge {

    public interface ResultListener {
        void onResult(String result, String msg);
    }

    public ResultListener listener;

    public final String gt, challenge;
    public String product;

    public JSONObject f = new JSONObject();
    public List<String> g = new ArrayList();

    private CookieManager cookieManager;
    public final Api1Result result;

    public Challenge(String gt, String challeng, String product) {
        this.gt = gt;
        this.challenge = challeng;
        this.product = product;
        result = new Api1Result();
    }

    /**
     * True only when the parsed response carried success 1.
     */
    public final boolean isSuccess() {
        return this.result.success == 1;
    }

    /**
     * Reads from the nested "data" object when present, otherwise from the top level. An empty
     * object, or a missing or ill-typed field, returns null, and fields already assigned stay set.
     */
    public final JSONObject parseResponse(JSONObject obj) {
        try {
            if (obj.length() > 0) {
                if (obj.has("data")) {
                    JSONObject jsonObject = obj.getJSONObject("data");
                    this.result.success = jsonObject.getInt("success");
                    this.result.challenge = jsonObject.getString("challenge");
                    this.result.gt = jsonObject.getString("gt");
                } else {
                    this.result.success = obj.getInt("success");
                    this.result.challenge = obj.getString("challenge");
                    this.result.gt = obj.getString("gt");
                }
                return obj;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Joins every cookie from the cookie manager held in CookieHolder.cookieManager with ";".
     */
    public final String getCookieString() {
        cookieManager = CookieHolder.cookieManager;
        return TextUtils.join(";", cookieManager.getCookieStore().getCookies());
    }
}
