/* Stand-in for the Weibo SDK 4.x (not served): only the members the app calls. */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Sends a message to the Weibo client; the client's answer comes back to the activity as a new
 * intent, which doResultIntent turns into a callback. No client is behind this stand-in, so every
 * share ends as a failure, returned the same way.
 */
public class WbShareHandler {
    /** Extra of the result intent: one of the RESULT_ codes. */
    public static final String EXTRA_RESULT_CODE = "_weibo_resp_errcode";
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_FAIL = 2;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** True when the app is registered through WbSdk.install and a client can take shares. */
    public boolean registerApp() {
        return WbSdk.getAuthInfo() != null && WbSdk.isWbInstall(activity);
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent result = new Intent(activity, activity.getClass());
        result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        result.putExtra(EXTRA_RESULT_CODE, RESULT_FAIL);
        activity.startActivity(result);
    }

    /** Dispatches a result intent to the callback; an intent without a result is ignored. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESULT_CODE)) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_RESULT_CODE, RESULT_FAIL)) {
            case RESULT_SUCCESS:
                callback.onWbShareSuccess();
                break;
            case RESULT_CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
