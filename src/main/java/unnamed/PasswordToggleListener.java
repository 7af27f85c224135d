package unnamed;

import android.widget.CompoundButton;

import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.ui.settings.SettingPasswordActivity;

/**
 * The show-password box of the password screen: the new password is shown in clear while it is
 * checked.
 */
public final class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingPasswordActivity activity;
    private final MyEditText field;

    public PasswordToggleListener(SettingPasswordActivity activity, MyEditText field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingPasswordActivity.setPasswordVisible(activity, field, isChecked);
    }
}
