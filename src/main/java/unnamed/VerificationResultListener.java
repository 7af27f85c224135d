/*
 * Passes the result of a passed challenge captcha to the registration screen, which requests the
 * registration code with it.
 */
package unnamed;

import com.solmero.android.geetest.GeetestResult;
import com.solmero.lender.net.api_v2.content.ContentEnums;
import com.solmero.lender.ui.account.register.RegistActivity1;

/**
 * The challenge captcha's answer: the registration code is requested with it.
 */
public class VerificationResultListener implements ProgressDialog.OnResultListener {

    private final RegistActivity1 activity;
    private final ProgressDialog dialog;

    public VerificationResultListener(RegistActivity1 activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(ProgressDialog source, GeetestResult result) {
        // The mode is fixed to GEETEST because the result handed on comes from the challenge
        // dialog.
        RegistActivity1.sendCaptchaRequest(activity, ContentEnums.CaptchaMode.GEETEST, result);
    }
}
