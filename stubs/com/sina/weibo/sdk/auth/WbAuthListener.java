/* Stand-in for the Weibo SDK 4.x (not served): only the members the app calls. */
package com.sina.weibo.sdk.auth;

/** Receives the outcome of SsoHandler's authorisation. */
public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
