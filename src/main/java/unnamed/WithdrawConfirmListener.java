package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.solmero.lender.ui.account.payment.WithdrawActivity;

/**
 * The withdrawal was confirmed: it is sent, to the bound card or the new one typed.
 */
public class WithdrawConfirmListener implements DialogInterface.OnClickListener {

    private final WithdrawActivity activity;

    public WithdrawConfirmListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    /** The card the withdrawal goes to: the bound one, else the one typed. */
    static String cardNumberOf(WithdrawActivity activity) {
        CharSequence bound = activity.txtBoundCard_cardNumber.getText();
        return TextUtils.isEmpty(bound) ? activity.getCardNumber() : bound.toString();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.submitWithdrawRequest(activity.bankCode, cardNumberOf(activity), activity.province,
                    activity.city, activity.branchName);
        }
    }
}
