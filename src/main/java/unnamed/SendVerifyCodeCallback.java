/*
 * Moves registration to its second step once the code was sent. The phone, captcha text, captcha
 * mode and, when present, the challenge result go to the next activity as extras, along with
 * whether the server asks for a captcha. The next button is enabled again before that screen
 * opens.
 */
package unnamed;

import android.content.Intent;

import com.solmero.android.geetest.GeetestResult;
import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.ContentEnums;
import com.solmero.lender.ui.account.register.RegistActivity1;
import com.solmero.lender.ui.account.register.RegistActivityB;

/**
 * The registration code was sent to the phone: the second step (password and code) opens with the
 * phone and the captcha that was passed.
 */
public class SendVerifyCodeCallback implements ResponseCallback<RawContent> {

    private final RegistActivity1 activity;
    private final String phone;
    private final ContentEnums.CaptchaMode captchaMode;
    private final GeetestResult geetest;
    private final String captcha;

    public SendVerifyCodeCallback(RegistActivity1 activity, String phone, ContentEnums.CaptchaMode captchaMode,
            GeetestResult geetest, String captcha) {
        this.activity = activity;
        this.phone = phone;
        this.captchaMode = captchaMode;
        this.geetest = geetest;
        this.captcha = captcha;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        RegistActivity1.getBtnNext(activity).setEnabled(true);
        Intent intent = new Intent(activity, RegistActivityB.class);
        // The phone number is stored under the "email" key.
        intent.putExtra("email", phone);
        intent.putExtra("captcha_code", captcha);
        intent.putExtra("captcha_mode", captchaMode);
        RawContent content = response.getData();
        // Unless the response has data whose JSON has needCaptcha set to true, the value is false;
        // a missing body or JSON also counts as false.
        intent.putExtra("needCaptcha", content != null && content.getJson() != null
                && content.getJson().optBoolean("needCaptcha"));
        // Without a challenge result, the three gee extras are left out of the intent.
        if (geetest != null) {
            intent.putExtra("geechallenge", geetest.challenge);
            intent.putExtra("geeseccode", geetest.seccode);
            intent.putExtra("geevalidate", geetest.validate);
        }
        // Each launch takes a new request code from RequestCodes.
        activity.startActivityForResult(intent, RequestCodes.nextRequestCode());
    }
}
