package unnamed;

import android.text.InputType;
import android.view.View;

import com.solmero.lender.ui.settings.SettingBindNewCallActivity;

/**
 * The verification code field of the new-phone screen got the focus: the app's keyboard types into it, and
 * an error mark on it is cleared.
 */
public final class CodeFocusListener implements View.OnFocusChangeListener {
    private final SettingBindNewCallActivity activity;

    public CodeFocusListener(SettingBindNewCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            SettingBindNewCallActivity.getBindVerifyCodeInput(activity).setFailed(false);
            NumberTouchListener.showKeyboard(activity, SettingBindNewCallActivity.getBindVerifyCodeInput(activity).getEditText(), InputType.TYPE_CLASS_NUMBER);
        }
    }
}
