package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.ui.settings.SettingPasswordActivity;

/**
 * The password screen's submit: the old password (when one is set) and the new one typed twice
 * alike; then the password is changed, or set when the account has none yet.
 */
public final class PasswordSubmitListener implements View.OnClickListener {
    private final SettingPasswordActivity activity;

    public PasswordSubmitListener(SettingPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean set = SettingPasswordActivity.isLandingPwdSet(activity);
        String oldPassword = activity.editOldPassword.getText().toString();
        String newPassword = activity.editNewPassword.getText();
        if (set && TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            SettingPasswordActivity.showErrorTip(activity, R.string.toast_tip_input_password);
        } else if (!newPassword.equals(activity.editConfirmPassword.getText().toString())) {
            SettingPasswordActivity.showErrorTip(activity, R.string.tpw_password_should_match);
        } else if (set) {
            SettingPasswordActivity.changePassword(activity, oldPassword, newPassword);
        } else {
            SettingPasswordActivity.setLandingPassword(activity, oldPassword, newPassword);
        }
    }
}
