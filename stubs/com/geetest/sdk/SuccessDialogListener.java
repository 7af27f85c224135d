/* Stand-in for the captcha service's SDK (com.geetest.sdk, not served): only the members the app calls. */
package com.geetest.sdk;

/** Listener of the captcha dialog's success screen (obfuscated name); the app only holds the type. */
public interface SuccessDialogListener {
}
