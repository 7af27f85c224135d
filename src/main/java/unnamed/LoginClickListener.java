/*
 * One click handler serves three screens. Each public constructor fills one screen field and
 * leaves the other two null. onClick acts on whichever is set, checking the login screen first,
 * then the reset-success screen, and otherwise the binding screen.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.AccountLoginActivity;
import com.solmero.lender.ui.account.forgetpassword.PasswordResetSuccessActivity;
import com.solmero.lender.ui.account.thirdpartlogin.BindAccountActivity;

/**
 * A screen's login button: logs in (login screen), binds the third-party login to the account
 * typed (binding screen), or goes back to the login after a password reset.
 */
public class LoginClickListener implements View.OnClickListener {

    private final AccountLoginActivity login;
    private final PasswordResetSuccessActivity resetSuccess;
    private final BindAccountActivity bindAccount;

    public LoginClickListener(AccountLoginActivity activity) {
        this(activity, null, null);
    }

    public LoginClickListener(PasswordResetSuccessActivity activity) {
        this(null, activity, null);
    }

    public LoginClickListener(BindAccountActivity activity) {
        this(null, null, activity);
    }

    /**
     * Private, so each listener is built through one of the single-screen constructors, which pass
     * null for the other two.
     */
    private LoginClickListener(AccountLoginActivity login, PasswordResetSuccessActivity resetSuccess,
            BindAccountActivity bindAccount) {
        this.login = login;
        this.resetSuccess = resetSuccess;
        this.bindAccount = bindAccount;
    }

    @Override
    public void onClick(View v) {
        // The order of checks matters only if more than one field were set; the login screen then
        // wins.
        if (login != null) {
            login.attemptLogin();
        } else if (resetSuccess != null) {
            PasswordResetSuccessActivity.finishFrom(resetSuccess);
        } else {
            BindAccountActivity.callBindAccount(bindAccount);
        }
    }
}
