package unnamed;

import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.CaptchaInitContent;
import com.solmero.lender.net.api_v2.content.ContentEnums;
import com.solmero.lender.ui.account.register.RegistActivity1;

/**
 * The captcha set-up asked for on "next": a challenge captcha opens its dialog; the plain image
 * captcha is shown and the code requested with what was typed.
 */
public class CaptchaInitCallback implements ResponseCallback<CaptchaInitContent> {

    private final RegistActivity1 activity;

    public CaptchaInitCallback(RegistActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<CaptchaInitContent> response) {
        CaptchaInitContent init = response.getData();
        RegistActivity1.setCaptchaInit(activity, init);
        if (init != null && init.getCaptchaMode() == ContentEnums.CaptchaMode.GEETEST && init.getGeetest() != null) {
            CaptchaInitContent.GeeTest geetest = init.getGeetest();
            activity.showVerificationDialog(geetest.getGt(), geetest.getChallenge(), geetest.getSuccess() == 1);
        } else {
            RegistActivity1.getLayoutCaptcha(activity).setVisibility(View.VISIBLE);
            RegistActivity1.sendCaptcha(activity);
        }
    }
}
