package com.geetest.sdk.Bind;

import android.content.Context;

import org.json.JSONObject;

/**
 * Forwards every call unchanged to the instance in field controller, which is built from the
 * constructor's context.
 */
public final class GT3GeetestUtilsBind {

    public CaptchaController controller;

    public GT3GeetestUtilsBind(Context context) {
        this.controller = new CaptchaController(context);
    }

    public final void getGeetest(Context context, String url, String product, GT3GeetestBindListener callback) {
        this.controller.startVerification(context, url, product, callback);
    }

    public final void gtSetApi1Json(JSONObject result) {
        this.controller.setCustomResult(result);
    }

    public final void showLoadingDialog(Context context) {
        this.controller.showLoadingDialog(context);
    }

}
