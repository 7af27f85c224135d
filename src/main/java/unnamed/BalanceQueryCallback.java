/*
 * Marks a LianLian recharge result screen as finished once the bank limit query answers: the
 * loading indicator is dismissed and the third divider of the result layout is made visible. The
 * response content is never read, so only the fact that an answer arrived matters.
 */
package unnamed;

import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.BankAmountMaxLimit;
import com.solmero.lender.ui.account.payment.LLPayResultActivity;

import solmero.com.R;

/**
 * The bank's figures after a LianLian recharge: the bank row is shown complete.
 */
public class BalanceQueryCallback implements ResponseCallback<BankAmountMaxLimit> {

    private final LLPayResultActivity activity;

    public BalanceQueryCallback(LLPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<BankAmountMaxLimit> response) {
        // Dismissed before the divider is shown, so the screen is never left waiting behind a
        // loading overlay.
        activity.dismissLoading(true);
        activity.findViewById(R.id.llpay_result_divider_3).setVisibility(View.VISIBLE);
    }
}
