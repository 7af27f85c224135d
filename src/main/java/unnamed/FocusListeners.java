package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.register.RegistTradeKeyActivity;

/**
 * The trade password field's focus: the password keyboard comes and goes with it.
 */
public final class FocusListeners {

    private FocusListeners() {
    }

    public static View.OnFocusChangeListener create(final RegistTradeKeyActivity activity) {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                RegistTradeKeyActivity.handlePasswordFocusChanged(activity, v, hasFocus);
            }
        };
    }
}
