/* Stand-in for the captcha service's SDK (com.geetest.sdk, not served): only the members the app calls. */
package com.geetest.sdk;

/** The SDK's error texts (obfuscated name). */
public final class ErrorText {
    private ErrorText() {
    }

    /** String resource of the message shown when the captcha service does not answer in time. */
    public static int getMessageRes() {
        return R.string.gt3_error_network;
    }
}
