package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.register.RegistTradeKeyActivity;

/**
 * A tap on the boxes over the trade password field brings up the password keyboard.
 */
public final class MaskClickListeners {

    private MaskClickListeners() {
    }

    public static View.OnClickListener create(final RegistTradeKeyActivity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegistTradeKeyActivity.showKeyboardFor(activity, v);
            }
        };
    }
}
