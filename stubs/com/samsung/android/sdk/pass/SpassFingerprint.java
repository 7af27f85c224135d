/* Stand-in for the Samsung Pass SDK (not served): only the members the app calls. */
package com.samsung.android.sdk.pass;

import android.content.Context;

/**
 * Fingerprint identification through Samsung Pass. No sensor is behind this stand-in: no finger
 * is registered and identification cannot start.
 */
public class SpassFingerprint {
    public static final int STATUS_AUTHENTIFICATION_SUCCESS = 0;
    public static final int STATUS_TIMEOUT = 4;
    public static final int STATUS_SENSOR_ERROR = 7;
    public static final int STATUS_USER_CANCELLED = 8;
    public static final int STATUS_BUTTON_PRESSED = 9;
    public static final int STATUS_QUALITY_FAILED = 12;
    public static final int STATUS_USER_CANCELLED_BY_TOUCH_OUTSIDE = 13;
    public static final int STATUS_OPERATION_DENIED = 51;
    public static final int STATUS_AUTHENTIFICATION_PASSWORD_SUCCESS = 100;

    /** Progress and outcome of one identification. */
    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public SpassFingerprint(Context context) {
    }

    public boolean hasRegisteredFinger() {
        return false;
    }

    public void startIdentify(IdentifyListener listener) {
        throw new IllegalStateException("no fingerprint sensor");
    }

    public void cancelIdentify() {
    }

    /** Index of the finger the last identification matched; there was none. */
    public int getIdentifiedFingerprintIndex() {
        throw new IllegalStateException("no identification has run");
    }

    /** Advice after a poor-quality scan; none, since no scan runs. */
    public String getGuideForPoorQuality() {
        return null;
    }
}
