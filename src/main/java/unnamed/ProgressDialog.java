package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.solmero.android.geetest.GeetestResult;
import com.solmero.android.geetest.GeetestVerifier;

/**
 * The challenge captcha dialog of the registration (the captcha service's verification of a
 * challenge the server handed out). It opens once its listeners are set; a passed check goes to the
 * result listener with the three answer values, a failed one to the cancel listener (or, without
 * one, to the result listener with no result).
 */
public class ProgressDialog {

    /** The user gave up or did not pass. */
    public interface OnCancelListener {
        void onCancel(ProgressDialog dialog);
    }

    /** The check's outcome: the answer values, null when it was not passed. */
    public interface OnResultListener {
        void onResult(ProgressDialog dialog, GeetestResult result);
    }

    private OnCancelListener cancelListener;
    private OnResultListener resultListener;

    /**
     * @param captchaId the captcha's id (gt) from the server's captcha set-up
     * @param challenge the challenge to answer
     * @param online whether the captcha service itself is reachable (else the offline check runs)
     */
    public ProgressDialog(Activity activity, final String captchaId, final String challenge, final boolean online) {
        final GeetestVerifier verifier = new GeetestVerifier(activity, new GeetestVerifier.VerifyCallback() {
            @Override
            public void onSuccess(String challengeValue, String seccode, String validate) {
                GeetestResult result = new GeetestResult();
                result.challenge = challengeValue;
                result.seccode = seccode;
                result.validate = validate;
                deliver(result);
            }

            @Override
            public void onFail() {
                if (cancelListener != null) {
                    cancelListener.onCancel(ProgressDialog.this);
                } else {
                    deliver(null);
                }
            }
        });
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                verifier.reportResult(online ? 1 : 0, captchaId, challenge, false);
            }
        });
    }

    private void deliver(GeetestResult result) {
        if (resultListener != null) {
            resultListener.onResult(this, result);
        }
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnResultListener(OnResultListener listener) {
        this.resultListener = listener;
    }

    /** The dialog's button answers with the outcome, as the result listener does. */
    public void setOnButtonClickListener(OnResultListener listener) {
        this.resultListener = listener;
    }
}
