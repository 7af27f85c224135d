package unnamed;

import android.text.InputType;
import android.view.View;

import com.solmero.lender.ui.settings.SettingBindNewCallActivity;

/**
 * The new phone number field of the new-phone screen got the focus: the app's keyboard types into it, and
 * an error mark on it is cleared.
 */
public final class NumberFocusListener implements View.OnFocusChangeListener {
    private final SettingBindNewCallActivity activity;

    public NumberFocusListener(SettingBindNewCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            SettingBindNewCallActivity.getEditNumberInput(activity).setFailed(false);
            NumberTouchListener.showKeyboard(activity, SettingBindNewCallActivity.getEditNumberInput(activity).getEditText(), InputType.TYPE_CLASS_PHONE);
        }
    }
}
