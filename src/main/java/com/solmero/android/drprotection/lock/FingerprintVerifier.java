/*
 * Common contract for fingerprint back ends: availability checks, starting authentication with a
 * callback, and cancelling it.
 */
package com.solmero.android.drprotection.lock;

/**
 * 这个是指纹验证需要的接口
 */

public interface FingerprintVerifier {
    boolean isHardwareAvailable();

    boolean hasEnrolledFingerprints();

    void authenticate(FingerprintCallback callback);

    void cancel();
}
