/*
 * One click listener serves two screens; the constructor used decides which field is set, and
 * onClick branches on that.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.AccountForgetPasswordActivity;
import com.solmero.lender.ui.account.thirdpartlogin.BindAccountActivity;

import solmero.com.R;

/**
 * "Forgot password": the binding screen opens the reset; the e-mail reset screen sends the reset
 * mail to the address typed.
 */
public class ForgetPasswordClickListener implements View.OnClickListener {

    /**
     * Exactly one of these two is non-null, fixed by the constructor.
     */
    private final AccountForgetPasswordActivity emailReset;
    private final BindAccountActivity bindAccount;

    public ForgetPasswordClickListener(AccountForgetPasswordActivity activity) {
        this.emailReset = activity;
        this.bindAccount = null;
    }

    public ForgetPasswordClickListener(BindAccountActivity activity) {
        this.emailReset = null;
        this.bindAccount = activity;
    }

    @Override
    public void onClick(View v) {
        if (bindAccount != null) {
            BindAccountActivity.callOpenForgetPassword(bindAccount);
            return;
        }
        String email = AccountForgetPasswordActivity.getEmailEdit(emailReset).getText().toString().trim();
        // Android's EMAIL_ADDRESS pattern must match the whole text; an empty or failing entry
        // gets a toast and nothing is sent.
        if (email.isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastUtils2.show(emailReset, R.string.email_invalid);
        } else {
            AccountForgetPasswordActivity.submitEmail(emailReset, email);
        }
    }
}
