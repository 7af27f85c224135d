/*
 * On each click, the trimmed text of the code input is stored on the activity and only then
 * submitted, so a code typed with stray spaces is stored without them.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.forgetpassword.PasswordVerificationActivity;

/**
 * "Next" of the reset code step: the code typed is checked.
 */
public class NextStepClickListener implements View.OnClickListener {

    private final PasswordVerificationActivity activity;

    public NextStepClickListener(PasswordVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PasswordVerificationActivity.setCodeValue(activity,
                PasswordVerificationActivity.getVerifyCodeInput(activity).getText().toString().trim());
        PasswordVerificationActivity.submitCodeFrom(activity);
    }
}
