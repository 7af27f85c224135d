/*
 * Hands the submit click to the password screen's static validation for the activity it was built
 * with; the clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.solmero.lender.ui.account.forgetpassword.PasswordNewActivity;

/**
 * "Submit" of the new password step.
 */
public class ValidateClickListener implements View.OnClickListener {

    private final PasswordNewActivity activity;

    public ValidateClickListener(PasswordNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PasswordNewActivity.validateFrom(activity);
    }
}
