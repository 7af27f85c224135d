/*
 * Handles the outcome of the challenge captcha during registration. A null result hides the
 * progress and enables the code button again. Otherwise the three answer values are stored on the
 * activity before the account request is sent.
 */
package unnamed;

import com.solmero.android.geetest.GeetestResult;
import com.solmero.lender.ui.account.register.RegistActivityB;

/**
 * The challenge captcha's answer during the registration: kept, and the code is sent again
 * with it.
 */
public class ProgressDialogCancelListener implements ProgressDialog.OnResultListener {

    private final RegistActivityB activity;
    private final ProgressDialog dialog;

    public ProgressDialogCancelListener(RegistActivityB activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(ProgressDialog source, GeetestResult result) {
        // ProgressDialog passes null when the check failed and no cancel listener was set, so this
        // branch does what ProgressDialogCancelHandler does.
        if (result == null) {
            RegistActivityB.hideProgressFor(activity);
            RegistActivityB.getBtnFetchCode(activity).setEnabled(true);
            return;
        }
        RegistActivityB.setGeeChallenge(activity, result.challenge);
        RegistActivityB.setGeeValidate(activity, result.validate);
        RegistActivityB.setGeeSecCode(activity, result.seccode);
        // Runs only after all three answer values have been stored on the activity.
        activity.requestCreateAccount();
    }
}
