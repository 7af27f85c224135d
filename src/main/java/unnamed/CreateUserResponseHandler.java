/*
 * Decides from a fresh captcha set-up which captcha the user must pass on the second registration
 * screen before a code is sent again. The loading indicator is hidden first, whatever the answer.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.CaptchaInitContent;
import com.solmero.lender.net.api_v2.content.ContentEnums;
import com.solmero.lender.ui.account.register.RegistActivityB;

/**
 * A new captcha set-up for sending the code again: a challenge captcha opens its dialog, else the
 * image captcha dialog opens.
 */
public class CreateUserResponseHandler implements ResponseCallback<CaptchaInitContent> {

    private final RegistActivityB activity;

    public CreateUserResponseHandler(RegistActivityB activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<CaptchaInitContent> response) {
        activity.dismissLoading(true);
        CaptchaInitContent init = response.getData();
        // The challenge dialog needs the GeeTest block, so missing data, another mode or a missing
        // block all fall back to the image captcha; success counts as true only when it equals 1.
        if (init != null && init.getCaptchaMode() == ContentEnums.CaptchaMode.GEETEST && init.getGeetest() != null) {
            CaptchaInitContent.GeeTest geetest = init.getGeetest();
            activity.showProgressDialog(geetest.getGt(), geetest.getChallenge(), geetest.getSuccess() == 1);
        } else {
            RegistActivityB.showCaptchaDialogFor(activity);
        }
    }
}
