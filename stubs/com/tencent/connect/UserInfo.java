/* Stand-in for the QQ open SDK (not served): only the members the app calls. */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Reads the signed-in user's QQ profile from the QQ open API. That service is not reachable from
 * this stand-in, so the request fails with a network error; without a valid session it fails
 * before that, as the SDK does.
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (token == null || !token.isSessionValid()) {
            listener.onError(new UiError(-1, "QQ session is not valid", null));
        } else {
            listener.onError(new UiError(-2, "QQ open API is not reachable", null));
        }
    }
}
