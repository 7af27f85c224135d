/* Stand-in for the Weibo SDK 4.x (not served): only the members the app calls. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/**
 * Weibo sign-in. Authorisation needs the Weibo client (or the SDK's web sign-in page); neither is
 * behind this stand-in, so it fails at once with "not installed".
 */
public class SsoHandler {
    /** Request code of the client's sign-in screen; its result comes back to authorizeCallBack. */
    public static final int REQUEST_CODE_SSO_AUTH = 32973;

    private final Activity activity;
    private final AuthInfo authInfo;
    private WbAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /** Starts authorisation. */
    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        if (listener == null) {
            return;
        }
        if (!WbSdk.isWbInstall(activity)) {
            listener.onFailure(new WbConnectErrorMessage("not_installed", "Weibo client is not installed"));
        }
    }

    /** Hands the client's sign-in result to the listener; other request codes are ignored. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            listener.cancel();
            return;
        }
        Bundle values = data.getExtras();
        Oauth2AccessToken token = new Oauth2AccessToken(values);
        if (token.isSessionValid()) {
            listener.onSuccess(token);
        } else {
            listener.onFailure(new WbConnectErrorMessage(values.getString("error_code"), values.getString("error")));
        }
    }
}
