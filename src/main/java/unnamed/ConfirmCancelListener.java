/*
 * A dialog listener that, whichever button was pressed, dismisses the dialog and then calls the
 * create-gesture activity's callSuperBackPressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.solmero.lender.ui.gesturelock.CreateGesturePasswordActivity;

/**
 * The user confirmed skipping the gesture: the create-gesture screen is left.
 */
public final class ConfirmCancelListener implements DialogInterface.OnClickListener {
    private final CreateGesturePasswordActivity activity;

    public ConfirmCancelListener(CreateGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it is closed before its activity is left.
        dialog.dismiss();
        CreateGesturePasswordActivity.callSuperBackPressed(activity);
    }
}
