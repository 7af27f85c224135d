/*
 * Builds a callback for the account-creation answer that chains a second request through the same
 * activity. It sends a LimitQueryRequest and hands that answer, with the given account id, to
 * RegistGuidelineBindingCardActivity.forwardFundChannel.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.AddFundChannelContent;
import com.solmero.lender.ui.account.register.RegistGuidelineBindingCardActivity;

/**
 * The payment account for the first recharge exists: the recharge channel it pays through is
 * asked for next.
 */
public final class AccountCreatedCallback {

    /**
     * Only the static factory is meant to be used.
     */
    private AccountCreatedCallback() {
    }

    public static ResponseCallback<RawContent> create(final RegistGuidelineBindingCardActivity activity,
            final String accountId) {
        return new ResponseCallback<RawContent>() {
            @Override
            public void onResponse(APIResponse<RawContent> response) {
                // The creation answer itself is not inspected, so the channel query follows any
                // answer this callback gets.
                activity.sendRequest(new LimitQueryRequest(), new ResponseCallback<AddFundChannelContent>() {
                    @Override
                    public void onResponse(APIResponse<AddFundChannelContent> channel) {
                        RegistGuidelineBindingCardActivity.forwardFundChannel(activity, accountId, channel);
                    }
                });
            }
        };
    }
}
