package unnamed;

import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.CaptchaInitContent;
import com.solmero.lender.net.api_v2.content.ContentEnums;
import com.solmero.lender.ui.account.register.RegistActivity1;

/**
 * The captcha set-up read when the registration opens: with the plain image captcha its field is
 * shown at once.
 */
public class StartupCaptchaInitCallback implements ResponseCallback<CaptchaInitContent> {

    private final RegistActivity1 activity;

    public StartupCaptchaInitCallback(RegistActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<CaptchaInitContent> response) {
        CaptchaInitContent init = response.getData();
        RegistActivity1.setCaptchaInit(activity, init);
        if (init != null && init.getCaptchaMode() == ContentEnums.CaptchaMode.NORMAL) {
            RegistActivity1.getLayoutCaptcha(activity).setVisibility(View.VISIBLE);
        }
    }
}
