package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.CaptchaDialogFragment;
import com.solmero.lender.ui.account.thirdpartlogin.BindPhoneActivity;

/**
 * The code for binding a phone was sent: the accepted captcha is the bind token, the dialog closes.
 */
public class ThirdPartyUpdateCodeCallback implements ResponseCallback<RawContent> {

    private final BindPhoneActivity activity;
    private final String token;

    public ThirdPartyUpdateCodeCallback(BindPhoneActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        BindPhoneActivity.setToken(activity, token);
        CaptchaDialogFragment dialog = BindPhoneActivity.getCaptchaDialog(activity);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
