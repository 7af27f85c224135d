package com.geetest.sdk.Bind;

import android.content.Context;

import org.json.JSONObject;

/**
 * Forwards every call unchanged to the instance in field a, which is built from the constructor's
 * context.
 */
public final class GT3GeetestUtilsBind {

    public CaptchaController a;

    public GT3GeetestUtilsBind(Context context) {
        this.a = new CaptchaController(context);
    }

    public final void a(Context context, String url, String product, GT3GeetestBindListener callback) {
        this.a.a(context, url, product, callback);
    }

    public final void a(JSONObject result) {
        this.a.a(result);
    }

    public final void a(Context context) {
        this.a.a(context);
    }

}
