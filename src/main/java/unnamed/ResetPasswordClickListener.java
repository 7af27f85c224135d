/*
 * Reads the reset form and rejects an empty first field, an empty new password or a confirmation
 * that differs. Otherwise it calls changePassword with the typed first field, both passwords and
 * the value from getEmail.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.AccountResetPasswordActivity;

import solmero.com.R;

/**
 * Submits the password reset: the e-mail typed, the new password twice (which must match), and
 * the code the screen was opened with.
 */
public class ResetPasswordClickListener implements View.OnClickListener {

    private final AccountResetPasswordActivity activity;

    public ResetPasswordClickListener(AccountResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only this first field, read through getOldPasswordEdit, is trimmed. The passwords are
        // compared exactly as typed, so "abc " and "abc" do not match.
        String email = AccountResetPasswordActivity.getOldPasswordEdit(activity).getText().toString().trim();
        String newPassword = AccountResetPasswordActivity.getNewPasswordEdit(activity).getText().toString();
        String confirm = AccountResetPasswordActivity.getConfirmPasswordEdit(activity).getText().toString();
        if (email.isEmpty() || newPassword.isEmpty()) {
            ToastUtils2.show(activity, R.string.error_pwd_isnull);
        } else if (!newPassword.equals(confirm)) {
            ToastUtils2.show(activity, R.string.tpw_password_should_match);
        } else {
            AccountResetPasswordActivity.changePassword(activity, email, newPassword, confirm,
                    AccountResetPasswordActivity.getEmail(activity));
        }
    }
}
