package unnamed;

import android.view.View;

import com.solmero.android.keyboard.KeyboardHelper;
import com.solmero.lender.ui.account.payment.RealNameAuthenticationActivity;

/**
 * The name is typed with the system keyboard: the screen's own keyboard goes away.
 */
public class RealNameFocusListener implements View.OnFocusChangeListener {

    private final RealNameAuthenticationActivity activity;

    public RealNameFocusListener(RealNameAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        KeyboardHelper helper = RealNameAuthenticationActivity.getKeyboardHelper(activity);
        if (hasFocus && helper != null && helper.isKeyboardShowing()) {
            helper.hide();
        }
    }
}
