package unnamed;

import com.solmero.lender.ui.account.register.RegistTradeKeyActivity;

/**
 * Empties the trade password field (run a moment after the sixth digit, so it is seen).
 */
public final class ClearInputRunnable {

    private ClearInputRunnable() {
    }

    public static Runnable create(final RegistTradeKeyActivity activity) {
        return new Runnable() {
            @Override
            public void run() {
                RegistTradeKeyActivity.resetPasswordInputFor(activity);
            }
        };
    }
}
