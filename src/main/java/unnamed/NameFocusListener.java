package unnamed;

import android.view.View;

import com.solmero.android.keyboard.KeyboardHelper;
import com.solmero.lender.ui.account.register.RegistRealNameActivity;

/**
 * The name is typed with the system keyboard: the screen's own keyboard goes away.
 */
public class NameFocusListener implements View.OnFocusChangeListener {

    private final RegistRealNameActivity activity;

    public NameFocusListener(RegistRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        KeyboardHelper helper = RegistRealNameActivity.getKeyboardHelper(activity);
        if (hasFocus && helper != null && helper.isKeyboardShowing()) {
            helper.hide();
        }
    }
}
