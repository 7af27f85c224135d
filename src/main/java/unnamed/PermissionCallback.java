package unnamed;

import android.content.DialogInterface;

import com.solmero.lender.ui.bank.AddBankCardActivity;

/**
 * The add-card screen told the user that the camera and storage permissions are missing: the
 * alert closes and the card number is typed instead of scanned.
 */
public final class PermissionCallback implements DialogInterface.OnClickListener {
    private final AddBankCardActivity activity;

    public PermissionCallback(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
