/* Stand-in for the captcha service's SDK (com.geetest.sdk, not served): only the members the app calls. */
package com.geetest.sdk;

/**
 * The server flag (obfuscated name): whether the dialogs show the service's branding. The
 * captcha service sets it in its configuration reply; none comes to this stand-in, so it keeps
 * its default, shown.
 */
public final class ServerFlag {
    static boolean value = true;

    public static boolean get() {
        return value;
    }
}
