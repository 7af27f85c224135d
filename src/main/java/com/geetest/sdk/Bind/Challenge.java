package com.geetest.sdk.Bind;

import android.text.TextUtils;

import com.geetest.sdk.Api1Result;
import com.geetest.sdk.CookieHolder;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds gt, challenge and product, and parses the server's registration response into c.
 */
public final class Challenge {

    public interface a_2 {
        void a(String result, String msg);
    }

    public a_2 e;

    public final String a, b;
    public String d;

    public JSONObject f = new JSONObject();
    public List<String> g = new ArrayList();

    private CookieManager h;
    public final Api1Result c;

    public Challenge(String gt, String challeng, String product) {
        this.a = gt;
        this.b = challeng;
        this.d = product;
        c = new Api1Result();
    }

    /**
     * True only when the parsed response carried success 1.
     */
    public final boolean a() {
        return this.c.success == 1;
    }

    /**
     * Reads from the nested "data" object when present, otherwise from the top level. An empty
     * object, or a missing or ill-typed field, returns null, and fields already assigned stay set.
     */
    public final JSONObject a(JSONObject obj) {
        try {
            if (obj.length() > 0) {
                if (obj.has("data")) {
                    JSONObject jsonObject = obj.getJSONObject("data");
                    this.c.success = jsonObject.getInt("success");
                    this.c.challenge = jsonObject.getString("challenge");
                    this.c.gt = jsonObject.getString("gt");
                } else {
                    this.c.success = obj.getInt("success");
                    this.c.challenge = obj.getString("challenge");
                    this.c.gt = obj.getString("gt");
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
    public final String b() {
        h = CookieHolder.cookieManager;
        return TextUtils.join(";", h.getCookieStore().getCookies());
    }
}
