/*
 * Factory for the dialog listener; the returned listener closes the dialog through the activity on
 * every button and dials the service number only for the positive one.
 */
package unnamed;

import android.content.DialogInterface;

import com.solmero.lender.ui.account.register.RegistGuidelineBindingCardActivity;

/**
 * The card cannot be used with this bank's payment: "contact us" dials customer service.
 */
public final class GneteValidDialogListener {

    private GneteValidDialogListener() {
    }

    public static DialogInterface.OnClickListener create(final RegistGuidelineBindingCardActivity activity) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissal comes first, so the dialog is gone before the dialer starts.
                RegistGuidelineBindingCardActivity.dismissDialog(dialog, which);
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ServicePhone.dial(activity);
                }
            }
        };
    }
}
