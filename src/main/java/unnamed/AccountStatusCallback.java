/*
 * Saves the withdrawal fee rules from the answer into the activity, then has the activity redraw
 * its fee and right label.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_v2.content.CounterFeeContent;
import com.solmero.lender.ui.account.payment.WithdrawActivity;

/**
 * The withdrawal fee rules of the account (free withdrawals left, the fee).
 */
public class AccountStatusCallback implements ResponseCallback<CounterFeeContent> {

    private final WithdrawActivity activity;

    public AccountStatusCallback(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<CounterFeeContent> response) {
        // With no data, the previous counterFeeData is kept, yet both refreshes below still run.
        if (response.getData() != null) {
            activity.counterFeeData = response.getData().getData();
        }
        activity.refreshCounterFee();
        activity.updateRightLabel();
    }
}
