/*
 * Implements FingerprintVerifier with the Spass SDK. The SDK objects are created once in the
 * constructor and kept for the life of the instance. authenticate restarts the identify call after
 * ordinary failures until retryCount runs out. Each final status becomes a success or an error
 * code, with the status name from getStatusMessage. cancel stops identification and resets the
 * retry budget.
 */
package com.solmero.android.drprotection.lock;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

public final class SpassFingerprintAuth implements FingerprintVerifier {
    FingerprintCallback callback;
    int retryCount = 3;
    private Spass spass;
    private SpassFingerprint fingerprint;

    /**
     * If the SDK is unsupported, spass is set to null. fingerprint also stays null when initialize
     * throws, so both capability checks return false.
     */
    public SpassFingerprintAuth(Context context) {
        try {
            spass = new Spass();
            spass.initialize(context.getApplicationContext());
            fingerprint = new SpassFingerprint(context.getApplicationContext());
        } catch (SsdkUnsupportedException e) {
            spass = null;
            return;
        }
    }

    @Override
    public boolean isHardwareAvailable() {
        return spass != null && spass.isFeatureEnabled(0);
    }

    @Override
    public boolean hasEnrolledFingerprints() {
        return fingerprint != null && fingerprint.hasRegisteredFinger();
    }

    @Override
    public void authenticate(FingerprintCallback callback) {
        this.callback = callback;
        if (callback == null) {
            return;
        }
        // Checked here because the constructor can leave fingerprint null.
        if (fingerprint == null) {
            callback.onError(-100, "init fingerprint failed");
            return;
        }
        retryCount = 3;
        startListening();
    }

    void startListening() {
        try {
            fingerprint.startIdentify(new SpassFingerprint.IdentifyListener() {
                @Override
                public void onFinished(int i) {
                    // status codes as named in getStatusMessage
                    if (i == 100 || i == 0) {
                        callback.onSuccess();
                    } else if (i == 8 || i == 13 || i == 9) {
                        callback.onError(-1, getStatusMessage(i));
                    } else if (i == 51 || i == 4) {
                        callback.onError(-100, getStatusMessage(i));
                    } else {
                        // Any other status, for example 12 (quality failed), restarts identify.
                        // With a budget of 3, the fourth such failure reports -2.
                        if (retryCount > 0) {
                            retryCount--;
                            startListening();
                        } else {
                            callback.onError(-2, getStatusMessage(i));
                        }
                    }
                }

                @Override
                public void onReady() {

                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onCompleted() {

                }
            });
        } catch (Exception e) {
            // An exception from startIdentify, on the first call or on a retry, reports -100 and
            // leaves retryCount unchanged.
            callback.onError(-100, "init fingerprint failed");
        }
    }

    @Override
    public void cancel() {
        // Reset here as well as in authenticate. cancelIdentify runs only when the constructor
        // created fingerprint.
        retryCount = 3;
        if (fingerprint != null) {
            fingerprint.cancelIdentify();
        }
    }

    /**
     * Any status not listed here maps to the generic failure name.
     */
    static String getStatusMessage(int status) {
        switch (status) {
            case 0:
                return "STATUS_AUTHENTIFICATION_SUCCESS";
            case 100:
                return "STATUS_AUTHENTIFICATION_PASSWORD_SUCCESS";
            case 7:
                return "STATUS_SENSOR_ERROR";
            case 12:
                return "STATUS_QUALITY_FAILED";
            case 8:
                return "STATUS_USER_CANCELLED";
            case 4:
                return "STATUS_TIMEOUT";
            case 13:
                return "STATUS_USER_CANCELLED_BY_TOUCH_OUTSIDE";
            case 9:
                return "STATUS_BUTTON_PRESSED";
            case 51:
                return "STATUS_OPERATION_DENIED";
            default:
                return "STATUS_AUTHENTIFICATION_FAILED";
        }
    }
}
