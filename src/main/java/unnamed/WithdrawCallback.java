/*
 * Handles the server's answer to a withdrawal. It clears the loading state, tells other screens to
 * refresh the balance, and replaces the withdraw screen with the result screen, passing the bank,
 * card tail, amount and fee read from the withdraw screen.
 */
package unnamed;

import android.content.Intent;

import com.solmero.android.common.utils.LocalBroadcasts;
import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.payment.WithdrawActivity;
import com.solmero.lender.ui.account.payment.WithdrawResultActivity;

/**
 * The withdrawal went through: the balance shown elsewhere is refreshed and its result opens.
 */
public class WithdrawCallback implements ResponseCallback<RawContent> {

    private final WithdrawActivity activity;
    private final String bankCode;

    public WithdrawCallback(WithdrawActivity activity, String bankCode) {
        this.activity = activity;
        this.bankCode = bankCode;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        LocalBroadcasts.sendEvent(activity, "solmero.com.action.UPDATE_BALANCE", null);
        // A fee is reported only when the fee data exists, is visible and its balance number is 0;
        // for example, a fee of 2.0 with balance number 0 gives 2.0, while any other balance
        // number gives 0.
        double fee = activity.counterFeeData != null && activity.counterFeeData.isVisible()
                && activity.counterFeeData.getBalanceNum() == 0 ? activity.counterFeeData.getWithdrawFee() : 0d;
        Intent intent = new Intent(activity, WithdrawResultActivity.class);
        // The bank code stands in when the screen has no bank name.
        intent.putExtra("bankName", activity.bankName != null ? activity.bankName : bankCode);
        intent.putExtra("bankCardTailNum", activity.cardTail);
        intent.putExtra("withdrawAmount", activity.amount);
        intent.putExtra("withdrawFee", fee);
        activity.startActivity(intent);
        // Closing the withdraw screen keeps the back button from returning to a form already
        // submitted.
        activity.finish();
    }
}
