package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.account.payment.RechargeActivity;

/**
 * The fast-pay order of a recharge with a new card: the LianLian page opens with it.
 */
public class FastPayPrepareCallback implements ResponseCallback<RawContent> {

    private final RechargeActivity activity;

    public FastPayPrepareCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        LLPayOrders.open(activity, response.getData());
    }
}
