/*
 * Groups the interfaces of the gesture unlock screen: the view the presenter drives, the presenter
 * that checks drawn cells and switches track display, navigation to login, and an account
 * presenter for protection state, token and logout.
 */
package com.solmero.android.drprotection.gesture;

import com.solmero.android.drprotection.Callbacks;
import com.solmero.android.drprotection.lock.GestureStore;
import com.solmero.android.network.EmptyEntity;

import java.util.List;

/**
 * UnlockContract provide gesture unlock mode of operation.
 */
public final class UnlockContract {
    public interface UnlockView {
        void showCorrect();

        /**
         * Show specific error including remaining count.
         * @param remaining Specifies remaining count.
         */
        void showRemainingAttempts(int remaining);

        void showError(String error);

        void showWrong();

        void setTrackVisible(boolean visible);

        void showTooShort();

        void showLoading();

        void hideLoading();

        void showForgotPassword();

        void showTooManyFailures();

        void onUnlockSuccess();

        void showNetworkError();
    }

    public interface UnlockPresenter {
        void verifyPattern(List<GestureStore.PatternCell> pattern);

        /**
         * The view calls this after it has already updated its own track display.
         */
        void setTrackEnabled(boolean enabled);
    }

    public interface Navigator {
        void navigateToLogin();
    }

    public interface AccountPresenter extends Callbacks {
        boolean isProtectionEnabled();

        boolean isAutoLogin();

        void setTokenEnabled(boolean enabled);

        /**
         * The logout result arrives through the callback, not as a return value.
         */
        void logout(Callbacks.Callback2<EmptyEntity> callback);
    }
}
