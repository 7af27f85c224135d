/* Stand-in for the Samsung Pass SDK (not served): only the members the app calls. */
package com.samsung.android.sdk.pass;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

/**
 * Samsung Pass entry point. This stand-in carries no fingerprint sensor: it initialises, but no
 * feature is enabled, which is how the SDK reports a device without the sensor.
 */
public class Spass {
    public static final int DEVICE_FINGERPRINT = 0;

    private boolean initialized;

    public void initialize(Context context) throws SsdkUnsupportedException {
        if (context == null) {
            throw new SsdkUnsupportedException("no context");
        }
        initialized = true;
    }

    public int getVersionCode() {
        return 1;
    }

    public String getVersionName() {
        return "1.0 (stand-in)";
    }

    public boolean isFeatureEnabled(int type) {
        if (!initialized) {
            throw new IllegalStateException("Spass is not initialized");
        }
        return false;
    }
}
