/*
 * Handles a successful SMS-code send for one of four screens. Each public constructor fills
 * exactly one screen reference, and onResponse picks its branch by testing those references in a
 * fixed order. The new-phone screen starts its countdown and shows a toast, and the trade password
 * screen only shows the toast. The two third-party screens store the accepted captcha as their
 * token, close the captcha dialog and refresh their confirm state.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.CaptchaDialogFragment;
import com.solmero.lender.ui.account.SetTradePasswordActivity;
import com.solmero.lender.ui.account.thirdpartlogin.BindFastRegistActivity;
import com.solmero.lender.ui.account.thirdpartlogin.BindUpdateActivity;
import com.solmero.lender.ui.settings.SettingBindNewCallActivity;

import solmero.com.R;

/**
 * An SMS code was sent. The trade password screen says so; the third-party registration and
 * binding keep the captcha that was accepted as their token, close the captcha dialog and let the
 * form be submitted. On the new-phone screen the code button counts down.
 */
public class VerifyCodeCallback implements ResponseCallback<RawContent> {

    private final SetTradePasswordActivity tradePassword;
    private final BindFastRegistActivity fastRegist;
    private final BindUpdateActivity bindUpdate;
    /**
     * The captcha that was accepted for the send; only the two third-party constructors supply it,
     * and the others leave it null.
     */
    private final String token;

    /**
     * Not final because it is assigned after the call to the private constructor, which has no
     * parameter for this screen.
     */
    private SettingBindNewCallActivity bindNewCall;

    public VerifyCodeCallback(SettingBindNewCallActivity activity) {
        this(null, null, null, null);
        this.bindNewCall = activity;
    }

    public VerifyCodeCallback(SetTradePasswordActivity activity) {
        this(activity, null, null, null);
    }

    public VerifyCodeCallback(BindFastRegistActivity activity, String token) {
        this(null, activity, null, token);
    }

    public VerifyCodeCallback(BindUpdateActivity activity, String token) {
        this(null, null, activity, token);
    }

    private VerifyCodeCallback(SetTradePasswordActivity tradePassword, BindFastRegistActivity fastRegist,
            BindUpdateActivity bindUpdate, String token) {
        this.tradePassword = tradePassword;
        this.fastRegist = fastRegist;
        this.bindUpdate = bindUpdate;
        this.token = token;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        if (bindNewCall != null) {
            bindNewCall.dismissLoading(true);
            SettingBindNewCallActivity.getBindVerifyCodeButton(bindNewCall).startCountdown();
            ToastUtils2.show(bindNewCall, R.string.drregister_captcha_already_send);
        } else if (tradePassword != null) {
            tradePassword.dismissLoading(true);
            ToastUtils2.show(tradePassword, R.string.drregister_captcha_already_send);
        } else if (fastRegist != null) {
            fastRegist.dismissLoading(true);
            BindFastRegistActivity.setToken(fastRegist, token);
            CaptchaDialogFragment dialog = BindFastRegistActivity.getCaptchaDialog(fastRegist);
            // The captcha dialog may already be gone, so it is dismissed only when present;
            // state-loss dismissal lets it close even after the activity has saved its state.
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
            BindFastRegistActivity.callUpdateConfirmButton(fastRegist);
        } else {
            // Reached only when the other three references are null, which with these constructors
            // means the BindUpdateActivity one was used.
            bindUpdate.dismissLoading(true);
            bindUpdate.bindToken = token;
            if (bindUpdate.captchaDialog != null) {
                bindUpdate.captchaDialog.dismissAllowingStateLoss();
            }
            bindUpdate.btnFetchCode.startCountdown();
            bindUpdate.refreshConfirmState();
        }
    }
}
