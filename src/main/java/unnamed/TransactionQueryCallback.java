/*
 * Turns the answer to a quick-pay query into a result for the LianLian web page: the loading
 * indicator goes, the status picks one of three result states, and the back press that follows
 * leaves the page with that state set.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.LLPayStatus;
import com.solmero.lender.ui.account.payment.LLPayWebViewActivity;
import com.solmero.lender.ui.account.payment.RechargeResultActivity;

/**
 * The state of the LianLian payment made from the web page: the page closes with the
 * recharge result's state (done, pending or failed).
 */
public class TransactionQueryCallback implements ResponseCallback<LLPayStatus> {

    private final LLPayWebViewActivity activity;

    public TransactionQueryCallback(LLPayWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<LLPayStatus> response) {
        activity.dismissLoading(true);
        // A missing answer or missing inner data leaves status null, so it falls to the failed
        // state below.
        LLPayStatus.Data data = response.getData() == null ? null : response.getData().getData();
        String status = data == null ? null : data.getStatus();
        if (LLPayStatus.EXECUTED.equals(status)) {
            activity.setResult(RechargeResultActivity.successState);
        } else if (LLPayStatus.PENDING.equals(status)) {
            activity.setResult(RechargeResultActivity.pendingState);
        } else {
            activity.setResult(RechargeResultActivity.failedState);
        }
        // Comes after setResult so the page is left carrying the chosen state.
        activity.onBackPressed();
    }
}
