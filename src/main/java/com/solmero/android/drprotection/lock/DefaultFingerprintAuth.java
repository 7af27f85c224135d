package com.solmero.android.drprotection.lock;

/**
 * The verifier for systems with no fingerprint API the app knows: no hardware, nothing enrolled,
 * and authenticate fails at once.
 */
final class DefaultFingerprintAuth implements FingerprintVerifier {

    @Override
    public boolean isHardwareAvailable() {
        return false;
    }

    @Override
    public boolean hasEnrolledFingerprints() {
        return false;
    }

    @Override
    public void authenticate(FingerprintCallback callback) {
        if (callback != null) {
            // -100 is the code the other verifiers report when they cannot start.
            callback.onError(-100, "fingerprint not supported");
        }
    }

    @Override
    public void cancel() {
    }
}
