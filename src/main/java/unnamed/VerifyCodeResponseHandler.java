/*
 * Handles a successful code send for either the registration screen or the termly plan
 * card-binding fragment, whichever its constructor received. For registration it records the image
 * captcha used, clears the need-captcha flag, closes the captcha dialog and starts the countdown.
 * For the fragment it shows a "code sent" toast.
 */
package unnamed;

import com.solmero.lender.ui.account.register.RegistActivityB;

import com.solmero.lender.ui.account.CaptchaDialogFragment;

import com.solmero.android.network.APIResponse;
import unnamed.RawContent;
import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanBindFragment;

/**
 * The SMS code for binding the card was sent: the user is told.
 */
public class VerifyCodeResponseHandler implements ResponseCallback<RawContent> {

    /** The registration: the code was sent again with a new image captcha. */
    private RegistActivityB register;
    private String captcha;

    public VerifyCodeResponseHandler(RegistActivityB activity, String captcha) {
        this.fragment = null;
        this.register = activity;
        this.captcha = captcha;
    }


    private final TermlyPlanBindFragment fragment;

    public VerifyCodeResponseHandler(TermlyPlanBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        // The fragment constructor leaves register null, so a non-null register selects the
        // registration branch.
        if (register != null) {
            register.dismissLoading(true);
            RegistActivityB.setCaptchaCode(register, captcha);
            RegistActivityB.setNeedCaptcha(register, false);
            CaptchaDialogFragment dialog = RegistActivityB.getCaptchaDialog(register);
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
            RegistActivityB.getBtnFetchCode(register).startCountdown();
            return;
        }
        // The fragment may be detached when the answer arrives, so without an activity the toast
        // is skipped.
        if (fragment.getActivity() != null) {
            ToastUtils2.show(fragment.getActivity(), com.solmero.lender.R.string.verify_code_sent);
        }
    }
}
