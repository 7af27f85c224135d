package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.payment.RechargeActivity;

/**
 * The LianLian order of a recharge with the verified card: the payment page opens with it.
 */
public class AuthPayCallback implements ResponseCallback<RawContent> {

    private final RechargeActivity activity;

    public AuthPayCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        LLPayOrders.open(activity, response.getData());
    }
}
