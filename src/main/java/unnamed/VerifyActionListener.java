/*
 * Sends the withdrawal again once the user has entered an SMS code. The request is rebuilt from
 * the amount, bank, card and branch values kept on the activity, with the code added as
 * verifyCode.
 */
package unnamed;

import com.solmero.lender.ui.account.payment.WithdrawActivity;

/**
 * The SMS code the withdrawal asked for: the withdrawal is sent again with it.
 */
public class VerifyActionListener implements ActionUtils.OnVerifyListener {

    private final WithdrawActivity activity;

    public VerifyActionListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerified(String code) {
        // A null or empty code ends the attempt by hiding the loading indicator, and no request is
        // sent.
        if (code == null || code.isEmpty()) {
            activity.dismissLoading(true);
            return;
        }
        WithdrawRequest request = new WithdrawRequest(activity.amount, activity.bankCode,
                WithdrawConfirmListener.cardNumberOf(activity), activity.province, activity.city, activity.branchName);
        request.addParam("verifyCode", code);
        activity.sendRequest(request, new WithdrawCallback(activity, activity.bankCode));
    }
}
