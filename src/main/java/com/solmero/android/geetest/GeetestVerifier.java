/*
 * Runs a Geetest captcha inside an Activity. reportResult packs the server's first-step values
 * into JSON, then shows the SDK's loading dialog and starts the check. The SDK answers through
 * gt3Listener, which hands challenge, seccode and validate to the VerifyCallback, or calls onFail.
 * The dialog helper, the Activity and the callback are all set in the constructor, so the callback
 * must be non-null before any result arrives.
 */
package com.solmero.android.geetest;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.geetest.sdk.Bind.CaptchaController;
import com.geetest.sdk.Bind.GT3GeetestBindListener;
import com.geetest.sdk.Bind.GT3GeetestUtilsBind;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极验验证
 */
public final class GeetestVerifier {
    private Activity Activity;

    VerifyCallback callback;

    private GT3GeetestBindListener gt3Listener = new GT3GeetestBindListener() {
        @Override
        public void gt3FirstResult(JSONObject result) {
            if (result != null) {
                new StringBuilder("gt3 first result: ").append(result);
            }
        }

        @Override
        public void gt3GetDialogResult(boolean status, String resultStr) {
            new StringBuilder("gt3 get dialog status: ").append(status).append(", result: ").append(resultStr);
            // The success dialog is shown before the three fields are read. A missing key throws
            // JSONException, which becomes onFail, so onSuccess fires only when all three fields
            // are present.
            if (status) {
                gt3Dialog.controller.showSuccessDialog();
                if (!TextUtils.isEmpty(resultStr)) {
                    try {
                        final JSONObject localJSONObject = new JSONObject(resultStr);
                        final String challenge = localJSONObject.getString("geetest_challenge");
                        final String validate = localJSONObject.getString("geetest_validate");
                        final String seccode = localJSONObject.getString("geetest_seccode");

                        callback.onSuccess(challenge, seccode, validate);
                    } catch (JSONException e) {
                        callback.onFail();
                    }
                } else {
                    callback.onFail();
                }
            } else {
                // A false status puts the error text on the dialog and also reports onFail.
                showDialogError();
                callback.onFail();
            }
        }

        @Override
        public void gt3DialogOnError(String error) {
            // Errors are only logged, and the controller is stopped; the VerifyCallback is not
            // called.
            Log.e("Geetest", "gt error: " + error);
            gt3Dialog.controller.stop();
        }

        @Override
        public void gt3DialogSuccessResult(String message) {
            // Only switches the dialog between its success and error views, based on "status"; it
            // never calls the VerifyCallback, and malformed JSON is ignored.
            if (!TextUtils.isEmpty(message)) {
                try {
                    final JSONObject json_res = new JSONObject(message);
                    final String status = json_res.getString("status");
                    if (status.equals("success")) {
                        gt3Dialog.controller.showSuccessDialog();
                    } else {
                        showDialogError();
                    }
                } catch (JSONException e) {
                    // nothing
                }
            } else {
                showDialogError();
            }

        }

        @Override
        public void gt3GeetestStatisticsJson(JSONObject Jobject) {
            new StringBuilder("gt statistics: ").append(Jobject);
        }

        @Override
        public boolean gt3SetIsCustom() {
            return true;
        }
    };

    public GT3GeetestUtilsBind gt3Dialog;

    public GeetestVerifier(Activity activity, VerifyCallback callback) {
        this.Activity = activity;
        this.callback = callback;
        gt3Dialog = new GT3GeetestUtilsBind(activity);

        Log.e("Geetest", "GT version: 3.5.7.6");
    }

    /**
     * The four values go into the JSON under the keys "success", "gt", "challenge" and
     * "new_captcha". A JSONException here means the captcha never starts.
     */
    public void reportResult(int success, String gt, String challenge, boolean new_captcha) {
        try {
            final JSONObject json = new JSONObject();
            json.put("success", success);
            json.put("gt", gt);
            json.put("challenge", challenge);
            json.put("new_captcha", new_captcha);
            startCaptcha(json);
        } catch (JSONException e) {
            // nothing
        }
    }

    private void startCaptcha(JSONObject json) {
        // The loading dialog is shown first, then the JSON is handed to the SDK and the check
        // begins; its results come back only through gt3Listener.
        gt3Dialog.showLoadingDialog(Activity);
        gt3Dialog.gtSetApi1Json(json);
        gt3Dialog.getGeetest(Activity, "", "", gt3Listener);
    }

    /**
     * 在验证对话框上显示验证出错的提示
     */
    private void showDialogError() {
        // Shows nothing when dialog is null, so it is harmless to call at any point.
        CaptchaController dialogEngine = gt3Dialog.controller;
        if (dialogEngine.dialog != null) {
            dialogEngine.dialog.setErrDialog("\u9a8c\u8bc1\u6709\u8bef", "");
        }
    }

    /**
     * onSuccess receives its arguments in the order challenge, seccode, validate.
     */
    public interface VerifyCallback {
        void onSuccess(String challenge, String seccode, String validate);

        void onFail();
    }
}
