/*
 * Holds no state. create returns an anonymous callback that passes each trade password answer,
 * whatever it holds, to the registration screen's handler.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.register.RegistTradeKeyActivity;

/**
 * The answer to setting the trade password during the registration guide.
 */
public final class TradeKeyCallback {

    private TradeKeyCallback() {
    }

    public static ResponseCallback<RawContent> create(final RegistTradeKeyActivity activity) {
        return new ResponseCallback<RawContent>() {
            @Override
            public void onResponse(APIResponse<RawContent> response) {
                RegistTradeKeyActivity.handleTradeKeyResult(activity, response);
            }
        };
    }
}
