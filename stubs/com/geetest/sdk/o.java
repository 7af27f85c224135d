/* Stand-in for the captcha service's SDK (com.geetest.sdk, not served): only the members the app calls. */
package com.geetest.sdk;

/** A registration result (obfuscated name): gt in a, challenge in b, success flag in c. */
public class o {
    public String a;
    public String b;
    public int c;
}
