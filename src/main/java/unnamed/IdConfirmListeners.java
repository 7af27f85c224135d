/*
 * Factory whose listener keeps the name and ID number given at creation; on each click it passes
 * them, with the dialog and the button pressed, to the activity's handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.solmero.lender.ui.account.register.RegistRealNameActivity;

/**
 * The answer to "is this name and ID number right?" of the registration.
 */
public final class IdConfirmListeners {

    private IdConfirmListeners() {
    }

    public static DialogInterface.OnClickListener create(final RegistRealNameActivity activity,
            final String realName, final String idNumber) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RegistRealNameActivity.handleConfirmDialogResult(activity, realName, idNumber, dialog, which);
            }
        };
    }
}
