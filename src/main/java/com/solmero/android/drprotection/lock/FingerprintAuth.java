/*
 * Wraps the FingerprintManager service behind FingerprintVerifier and opens a new manager for each
 * query or authentication. The two capability checks open the manager, query it and release it in
 * a single call. authenticate opens a manager that stays in the shared field until a match, the
 * retry limit or cancel releases it. After each no-match, the identify call is restarted until
 * retryCount runs out.
 */
package com.solmero.android.drprotection.lock;

import com.fingerprints.service.FingerprintManager;

final class FingerprintAuth implements FingerprintVerifier {
    FingerprintManager manager;
    FingerprintCallback callback;
    /**
     * Counts the re-listens left after a no-match. It is reset to 3 on each authenticate and
     * cancel, so one session allows up to four attempts.
     */
    int retryCount = 3;

    public FingerprintAuth() {
    }

    @Override
    public boolean isHardwareAvailable() {
        try {
            manager = FingerprintManager.open();
            // Any throwable from open or from the support check reports no hardware. The finally
            // block releases the manager on both paths.
            boolean isHardwareDetected = manager != null && manager.isSurpport();
            return isHardwareDetected;
        } catch (Throwable e) {
            return false;
        } finally {
            release();
        }
    }

    @Override
    public boolean hasEnrolledFingerprints() {
        try {
            manager = FingerprintManager.open();
        } catch (Throwable e) {
            manager = null;
        }
        boolean hasFP;
        if (manager != null) {
            try {
                // A null or empty id array counts as no enrolled fingerprints, and so does an
                // exception. Release runs only when open gave a manager.
                hasFP = manager.getIds() != null && manager.getIds().length > 0;
            } catch (Throwable e) {
                hasFP = false;
            }
            release();
        } else {
            hasFP = false;
        }
        return hasFP;
    }

    @Override
    public void authenticate(FingerprintCallback callback) {
        this.callback = callback;
        if (callback == null) {
            return;
        }
        try {
            manager = FingerprintManager.open();
        } catch (Throwable e) {
            manager = null;
        }
        if (manager == null) {
            // An open that fails or returns null reports -100 and starts no identify call.
            callback.onError(-100, "init FingerprintManager failed");
            return;
        }
        retryCount = 3;
        startListening();
    }

    void startListening() {
        manager.startIdentify(new FingerprintManager.IdentifyCallback() {
            @Override
            public void onIdentified(int i, boolean b) {
                // On a match the caller is notified first, then identification is aborted and the
                // manager released.
                callback.onSuccess();
                manager.abort();
                release();
            }

            @Override
            public void onNoMatch() {
                // Example: with a budget of 3, the first three no-matches restart identify
                // (3→2→1→0). The fourth no-match reports -2 and releases the manager.
                if (retryCount > 0) {
                    retryCount--;
                    startListening();
                } else {
                    callback.onError(-2, "detect fingerprint failed too many times");
                    manager.abort();
                    release();
                }
            }
        }, manager.getIds());
    }

    @Override
    public void cancel() {
        // Releases without aborting, and tells the callback nothing.
        retryCount = 3;
        release();
    }

    void release() {
        if (manager != null) {
            try {
                manager.release();
            } catch (Throwable e) {
            }
        }
    }
}
