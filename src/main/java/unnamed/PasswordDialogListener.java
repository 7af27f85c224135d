package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.R;
import com.solmero.lender.ui.gesturelock.UnlockGesturePasswordActivity;

/**
 * The unlock screen's "forgot the pattern" dialog: confirm sends the login password typed for
 * checking (a right one lets the user draw a new pattern); cancel closes the dialog.
 */
public final class PasswordDialogListener implements DialogInterface.OnClickListener {
    private final UnlockGesturePasswordActivity activity;
    private final MyEditText passwordInput;

    public PasswordDialogListener(UnlockGesturePasswordActivity activity, MyEditText passwordInput) {
        this.activity = activity;
        this.passwordInput = passwordInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            return;
        }
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            UnlockGesturePasswordActivity.getErrorView(activity).setText(R.string.toast_tip_input_password);
            return;
        }
        UnlockGesturePasswordActivity.setRetryCount(activity, UnlockGesturePasswordActivity.getRetryCount(activity) + 1);
        activity.showLoading();
        activity.sendRequest(new VerifyGestureRequest(SessionManager.getInstance().getToken(), password),
                new VerifyGestureCallback(activity));
    }
}
