/* Stand-in for the captcha service's SDK (com.geetest.sdk, not served): only the members the app calls. */
package com.geetest.sdk;

/** A registration (api1) result (obfuscated name): gt, challenge and the success flag. */
public class Api1Result {
    public String gt;
    public String challenge;
    public int success;
}
