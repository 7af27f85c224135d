/*
 * Handles a success answer for one of two screens, chosen by the constructor used. For the
 * bind-call screen the code was sent: loading is dismissed, any open captcha dialog closed and the
 * fetch-code button starts its countdown. For the phone-change settings screen the password was
 * accepted: loading is hidden, the password dialog closed if showing, and the screen moves on to
 * the new number with the password.
 */
package unnamed;

import com.solmero.lender.ui.account.CaptchaDialogFragment;

import com.solmero.lender.ui.account.BindCallActivity;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.settings.SettingBindCallActivity;

/**
 * The password given to change the bound phone is right: the new number is asked for next.
 */
public final class BindCallCallback implements ResponseCallback<RawContent> {

    /** The bind-call screen: its code was sent. */
    private BindCallActivity bindCall;

    public BindCallCallback(BindCallActivity activity) {
        this.activity = null;
        this.password = null;
        this.bindCall = activity;
    }

    private final SettingBindCallActivity activity;
    private final String password;

    public BindCallCallback(SettingBindCallActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        // bindCall is set only by the first constructor, so its presence selects the path; the
        // second constructor leaves it null.
        if (bindCall != null) {
            bindCall.dismissLoading(true);
            CaptchaDialogFragment captchaDialog = BindCallActivity.getCaptchaDialog(bindCall);
            if (captchaDialog != null) {
                // dismissAllowingStateLoss avoids an exception when the activity has already saved
                // its state by the time the answer arrives.
                captchaDialog.dismissAllowingStateLoss();
            }
            BindCallActivity.getBtnFetchCode(bindCall).startCountdown();
            return;
        }
        activity.hideLoading();
        CustomDialog dialog = SettingBindCallActivity.getBindHelper(activity);
        // The dialog may never have been created or may already be closed, hence both checks.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        SettingBindCallActivity.startNewCall(activity, password);
    }
}
