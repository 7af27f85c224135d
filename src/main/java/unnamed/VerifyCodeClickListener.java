package unnamed;

import android.view.View;

import com.solmero.lender.ui.settings.SettingBindNewCallActivity;

/**
 * The new-phone screen's "get code" button: a code is sent to the number typed.
 */
public final class VerifyCodeClickListener implements View.OnClickListener {
    private final SettingBindNewCallActivity activity;

    public VerifyCodeClickListener(SettingBindNewCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingBindNewCallActivity.requestBindVerifyCode(activity);
    }
}
