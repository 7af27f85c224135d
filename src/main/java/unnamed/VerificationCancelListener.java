package unnamed;

import com.solmero.lender.ui.account.register.RegistActivity1;

/**
 * The challenge captcha was not passed: the registration's first step can be tried again.
 */
public class VerificationCancelListener implements ProgressDialog.OnCancelListener {

    private final RegistActivity1 activity;

    public VerificationCancelListener(RegistActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(ProgressDialog dialog) {
        activity.dismissLoading(true);
        RegistActivity1.getBtnNext(activity).setEnabled(true);
        RegistActivity1.clearPendingState(activity);
    }
}
