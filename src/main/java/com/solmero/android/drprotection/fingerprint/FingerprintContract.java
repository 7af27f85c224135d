/*
 * Groups the three roles of fingerprint unlock: the screen that reports progress and outcomes, the
 * component that checks the stored login token, and the party told when a full login is needed.
 */
package com.solmero.android.drprotection.fingerprint;

import com.solmero.android.drprotection.Callbacks;

public interface FingerprintContract {

    interface FingerprintView {

        void onUnlockSuccess();

        void onRetryRequested();

        void showNetworkError();

        void hideProgress();

        void dismissDialog();

        void showInfo(String message);

        void showError(String message);

        void showFailedDialog();
    }

    interface TokenVerifier extends Callbacks {

        /**
         * Reports the outcome through the callback's onSuccess or onError rather than through a
         * return value.
         */
        void verifyToken(Callbacks.Callback2 callback);
    }

    interface LoginRequiredListener {
        void onLoginRequired();
    }
}
