/*
 * Makes the registration screen's captcha image visible once a captcha picture has finished
 * loading, so the image does not appear before there is a picture to show.
 */
package unnamed;

import android.view.View;

import com.solmero.android.widgets.NetImageView;
import com.solmero.lender.ui.account.register.RegistActivity1;

/**
 * A new captcha image has loaded: it is shown.
 */
public class CaptchaImageLoadListener implements NetImageView.ImageLoadSuccessListener {

    private final RegistActivity1 activity;

    public CaptchaImageLoadListener(RegistActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        RegistActivity1.getImgCaptcha(activity).setVisibility(View.VISIBLE);
    }
}
