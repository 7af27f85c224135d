/*
 * Builds the callback for the binding-card screen's add-fund channel query. When that response
 * arrives, it sends a bank-limit request through the same activity and passes the limits response
 * to the activity's static handler.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.AddFundChannelContent;
import com.solmero.lender.net.api_v2.content.BankAmountMaxLimit;
import com.solmero.lender.ui.account.register.RegistGuidelineBindingCardActivity;

/**
 * The recharge channel is known: the banks' limits on it are read next for the binding-card step.
 */
public final class LimitRequestCallback {

    private LimitRequestCallback() {
    }

    public static ResponseCallback<AddFundChannelContent> create(final RegistGuidelineBindingCardActivity activity) {
        return new ResponseCallback<AddFundChannelContent>() {
            @Override
            public void onResponse(APIResponse<AddFundChannelContent> response) {
                // The channel data is not read here; its arrival only starts the bank-limit
                // request, so the limits are fetched after the channel query returns.
                activity.sendRequest(new BankLimitRequest(), new ResponseCallback<BankAmountMaxLimit>() {
                    @Override
                    public void onResponse(APIResponse<BankAmountMaxLimit> limits) {
                        RegistGuidelineBindingCardActivity.forwardLimitsLoaded(activity, limits);
                    }
                });
            }
        };
    }
}
