/* Stand-in for the captcha service's SDK (com.geetest.sdk, not served): only the members the app calls. */
package com.geetest.sdk;

/** The SDK's images (obfuscated name). */
public final class ImageRes {

    /** Raw GIF resource of the wait animation. */
    public static int getWaitGif() {
        return R.raw.gt3_wait;
    }
}
