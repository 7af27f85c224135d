package com.geetest.sdk.Bind;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;

import com.geetest.sdk.ErrorText;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one captcha pass for GT3GeetestUtilsBind: takes the registration result (the client's own
 * api1 reply, given through setCustomResult), then either passes in down-time mode (success 0:
 * validate is the MD5 of the challenge) or hands over to the captcha service (success 1).
 */
public final class CaptchaController {
    public GT3GtDialogBind dialog;

    private final Context appContext;
    private Context activityContext;
    private String language = "zh";
    private JSONObject customResult;
    private Challenge params;
    private GT3GeetestBindListener listener;
    /** Cleared by stop() and by every error; replies that arrive later are then ignored. */
    private boolean active;

    public CaptchaController(Context context) {
        appContext = context.getApplicationContext();
        GyroCollector.getInstance(appContext).start();
    }

    /** Shows the wait dialog while the registration is fetched. */
    public final void showLoadingDialog(Context context) {
        language = currentLanguage();
        dialog = new GT3GtDialogBind(context);
        dialog.language = language;
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /** The registration result the client fetched itself (api1). */
    public final void setCustomResult(JSONObject result) {
        customResult = result;
    }

    /** Starts the pass; url is the api1 address, used only when no result was given. */
    public final void startVerification(Context context, String url, String product, GT3GeetestBindListener callback) {
        listener = callback;
        activityContext = context;
        language = currentLanguage();
        params = new Challenge(null, null, product);
        active = true;
        if (dialog == null) {
            showLoadingDialog(context);
        }
        // Without a result from the client, api1 would be fetched from url by the SDK, which has
        // no connection here: that is a missing api1 reply.
        onApi1Result(customResult == null ? null : params.parseResponse(customResult));
    }

    private void onApi1Result(JSONObject json) {
        if (listener == null) {
            return;
        }
        listener.gt3FirstResult(json);
        if (json == null || !active) {
            showError("205");
            return;
        }
        if (params.isSuccess()) {
            // The online captcha (gettype, get, ajax and the web page) runs on the captcha
            // service, which the SDK stand-in cannot reach: as when gettype gets no reply.
            showError("206");
            return;
        }
        String validate = md5(params.result.challenge);
        JSONObject response = new JSONObject();
        try {
            response.put("geetest_challenge", params.result.challenge);
            response.put("geetest_validate", validate);
            response.put("geetest_seccode", validate + "|jordan");
        } catch (JSONException ignored) {
        }
        if (listener.gt3SetIsCustom()) {
            // The client checks the result with its own server (custom api2).
            listener.gt3GetDialogResult(true, response.toString());
        } else {
            // api2 would be the SDK's request to the client's server; it has no connection here.
            showError("209");
        }
        listener.gt3GeetestStatisticsJson(stats("DownTime"));
    }

    /** Shows the success mark, then the dialog closes itself. */
    public final void showSuccessDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.startfinish();
        }
    }

    /** Ends the pass: later replies are ignored. */
    public final void stop() {
        active = false;
    }

    /** Ends the pass and closes the dialog at once. */
    public final void stopAndDismiss() {
        stop();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showError(final String code) {
        active = false;
        if (activityContext == null || ((Activity) activityContext).isFinishing()) {
            return;
        }
        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.setErrDialog(activityContext.getString(ErrorText.getMessageRes()), code);
                }
                if (listener != null) {
                    listener.gt3DialogOnError(code);
                    listener.gt3GeetestStatisticsJson(stats(code));
                }
            }
        });
    }

    private JSONObject stats(String error) {
        JSONObject json = new JSONObject();
        try {
            json.put("gt", params.result.gt);
            json.put("challenge", params.result.challenge);
            json.put("success", String.valueOf(params.isSuccess()));
            if (!TextUtils.isEmpty(error) && !"DownTime".equals(error)) {
                json.put("error", error);
            }
            json.put("os", "android");
            json.put("mo", Build.MODEL);
            json.put("ver", Build.VERSION.RELEASE);
            json.put("time", String.valueOf(System.currentTimeMillis()));
            json.put("gt3", "3.5.7.6");
        } catch (JSONException ignored) {
        }
        return json;
    }

    private static String currentLanguage() {
        String lang = Locale.getDefault().getLanguage();
        return TextUtils.isEmpty(lang) ? "zh" : lang;
    }

    /** Lowercase hex MD5 of s; "" for an empty s. */
    private static String md5(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes())) {
                hex.append(String.format("%02x", x & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
