/*
 * Only bundles the view, the token verifier and the login-required listener. It has no behavior of
 * its own; UnlockFingerprintActivity reads its package-private fields to drive the unlock flow.
 */
package com.solmero.android.drprotection.fingerprint;

public final class FingerprintPresenter {

    FingerprintContract.FingerprintView view;

    FingerprintContract.TokenVerifier unlocker;

    FingerprintContract.LoginRequiredListener listener;

    public FingerprintPresenter(
            FingerprintContract.FingerprintView view,
            FingerprintContract.TokenVerifier unlocker,
            FingerprintContract.LoginRequiredListener listener) {
        this.view = view;
        this.unlocker = unlocker;
        this.listener = listener;
    }

}
