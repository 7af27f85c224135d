/*
 * Ends the captcha step of the third-party account binding once the profile answer arrives. The
 * loading indicator is closed first, then the screen is told the step is done.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api.content.GetProfileContent;
import com.solmero.lender.ui.account.thirdpartlogin.BindUpdateActivity;

/**
 * The profile read before the binding's captcha step: the step is done.
 */
public class CaptchaRequestCallback implements ResponseCallback<GetProfileContent> {

    private final BindUpdateActivity activity;

    public CaptchaRequestCallback(BindUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<GetProfileContent> response) {
        activity.dismissLoading(true);
        activity.onCaptchaDone();
    }
}
