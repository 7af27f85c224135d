package com.solmero.android.account.register;

import com.solmero.android.dialog.LoadingManager;

/**
 * Hides the loading dialog however it was shown (showLoading of the screen or a helper's own
 * LoadingManager).
 */
final class LoadingDialogs {
    private LoadingDialogs() {
    }

    static void dismiss() {
        LoadingManager.dismissAll();
    }
}
