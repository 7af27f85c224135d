package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.AddFundChannelContent;
import com.solmero.lender.net.api_v2.content.BankAmountMaxLimit;
import com.solmero.lender.ui.bank.AddBankCardActivity;

/**
 * The recharge channel of the add-card screen is known: the banks' single and daily limits on it
 * are fetched next, and the screen shows the limits of the bank typed.
 */
public final class PaymentConfigCallback implements ResponseCallback<AddFundChannelContent> {
    private final AddBankCardActivity activity;

    public PaymentConfigCallback(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<AddFundChannelContent> response) {
        activity.sendRequest(new BankLimitRequest(), new ResponseCallback<BankAmountMaxLimit>() {
            @Override
            public void onResponse(APIResponse<BankAmountMaxLimit> limits) {
                AddBankCardActivity.setMaxLimit(activity, limits.getData());
            }
        });
    }
}
