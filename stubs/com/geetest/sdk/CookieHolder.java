/* Stand-in for the captcha service's SDK (com.geetest.sdk, not served): only the members the app calls. */
package com.geetest.sdk;

import java.net.CookieManager;

/** Holds the cookies of the SDK's requests to the captcha service (obfuscated name). */
public final class CookieHolder {
    public static CookieManager cookieManager = new CookieManager();

    private CookieHolder() {
    }
}
