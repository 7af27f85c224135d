package unnamed;

import android.content.DialogInterface;

import com.solmero.android.widgets.MyEditText;
import com.solmero.lender.R;
import com.solmero.lender.ui.gesturelock.UnlockGesturePasswordActivity;

/**
 * The unlock screen's reset dialog (after too many wrong patterns): the user name typed must be
 * the logged-in user's, then the gesture is reset; cancel closes the dialog.
 */
public final class ResetDialogListener implements DialogInterface.OnClickListener {
    private final UnlockGesturePasswordActivity activity;
    private final MyEditText userNameInput;

    public ResetDialogListener(UnlockGesturePasswordActivity activity, MyEditText userNameInput) {
        this.activity = activity;
        this.userNameInput = userNameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            return;
        }
        String name = userNameInput.getText().toString().trim();
        if (name.equals(SessionManager.getInstance().getUserName())) {
            dialog.dismiss();
            UnlockGesturePasswordActivity.resetGestureFor(activity);
        } else {
            UnlockGesturePasswordActivity.getErrorView(activity).setText(R.string.gesture_reset_wrong_user);
        }
    }
}
