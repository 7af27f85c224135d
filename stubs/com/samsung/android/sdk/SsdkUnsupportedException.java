/* Stand-in for the Samsung Pass SDK (not served): only the members the app calls. */
package com.samsung.android.sdk;

/** Thrown when the device does not support a Samsung SDK. */
public class SsdkUnsupportedException extends Exception {
    public SsdkUnsupportedException(String message) {
        super(message);
    }
}
