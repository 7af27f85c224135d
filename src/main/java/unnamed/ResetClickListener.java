/*
 * Validates the three password fields of the change-password fragment. When they pass, it hands
 * the old and new passwords, the confirmation and the fragment's e-mail to submitReset; a failure
 * shows a toast and sends nothing.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.AccountResetPasswordFragment;

import solmero.com.R;

/**
 * Submits the password change: old password, the new one twice (which must match).
 */
public class ResetClickListener implements View.OnClickListener {

    private final AccountResetPasswordFragment activity;

    public ResetClickListener(AccountResetPasswordFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String oldPassword = AccountResetPasswordFragment.getOldPasswordEdit(activity).getText().toString();
        String newPassword = AccountResetPasswordFragment.getNewPasswordEdit(activity).getText().toString();
        String confirm = AccountResetPasswordFragment.getConfirmPasswordEdit(activity).getText().toString();
        // Fields are not trimmed, so a password made of spaces counts as filled. An empty
        // confirmation is caught by the match check: new "abc" with confirm "" shows the mismatch
        // toast.
        if (oldPassword.isEmpty() || newPassword.isEmpty()) {
            Toaster.show(activity, R.string.error_pwd_isnull);
        } else if (!newPassword.equals(confirm)) {
            Toaster.show(activity, R.string.tpw_password_should_match);
        } else {
            AccountResetPasswordFragment.submitReset(activity, oldPassword, newPassword, confirm,
                    AccountResetPasswordFragment.getEmail(activity));
        }
    }
}
