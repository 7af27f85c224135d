package unnamed;

import com.solmero.lender.ui.account.register.RegistRealNameActivity;

import android.text.InputType;
import android.view.View;

import com.solmero.lender.ui.settings.SettingBindNewCallActivity;

/**
 * The ID number field of the new-phone screen got the focus: the app's keyboard types into it, and
 * an error mark on it is cleared.
 */
public final class IdFocusListener implements View.OnFocusChangeListener {

    private RegistRealNameActivity register;

    public IdFocusListener(RegistRealNameActivity activity) {
        this.activity = null;
        this.register = activity;
    }

    private final SettingBindNewCallActivity activity;

    public IdFocusListener(SettingBindNewCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (register != null) {
            KeyboardTouch.focus(RegistRealNameActivity.getKeyboardHelper(register), v, hasFocus);
            return;
        }
        if (hasFocus) {
            SettingBindNewCallActivity.getVerifyIdNumberInput(activity).setFailed(false);
            NumberTouchListener.showKeyboard(activity, SettingBindNewCallActivity.getVerifyIdNumberInput(activity).getEditText(), InputType.TYPE_CLASS_TEXT);
        }
    }
}
