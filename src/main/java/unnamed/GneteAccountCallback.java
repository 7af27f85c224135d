package unnamed;

import android.content.DialogInterface;

import com.solmero.lender.ui.bank.AddBankCardActivity;

/**
 * The add-card screen's answer to a card not valid for automatic deduction: "invite" leaves the
 * card to be changed, "ignore" submits it all the same.
 */
public final class GneteAccountCallback implements DialogInterface.OnClickListener {
    private final AddBankCardActivity activity;

    public GneteAccountCallback(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            activity.showLoading();
            AddBankCardActivity.submitCard(activity);
        }
    }
}
