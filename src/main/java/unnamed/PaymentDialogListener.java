package unnamed;

import android.content.DialogInterface;

import com.solmero.lender.ui.account.payment.LLPayResultActivity;

/**
 * The "query failed" message of the LianLian result: "call me" dials customer service.
 */
public class PaymentDialogListener implements DialogInterface.OnClickListener {

    private final LLPayResultActivity activity;

    public PaymentDialogListener(LLPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            ServicePhone.dial(activity);
        }
    }
}
