package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.register.RegistActivityB;

/**
 * The code was sent again: the fetch button counts down; when the server wants a captcha for
 * the next time, the captcha dialog opens.
 */
public class VerifyCodeRetryHandler implements ResponseCallback<RawContent> {

    private final RegistActivityB activity;

    public VerifyCodeRetryHandler(RegistActivityB activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        RawContent content = response.getData();
        boolean needCaptcha = content != null && content.getJson() != null
                && content.getJson().optBoolean("needCaptcha");
        RegistActivityB.setNeedCaptcha(activity, needCaptcha);
        if (needCaptcha) {
            RegistActivityB.getBtnFetchCode(activity).setEnabled(true);
            RegistActivityB.showCaptchaDialogFor(activity);
        } else {
            RegistActivityB.getBtnFetchCode(activity).startCountdown();
        }
    }
}
