/*
 * Shows a recharge's status on the result screen. onResponse passes the data to the static
 * showPayStatus, which takes the screen as an argument. EXECUTED shows success. PENDING shows the
 * pending state and schedules the screen's poll task. Every other status counts as failed.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.PayStatusContent;
import com.solmero.lender.ui.account.payment.RechargeResultActivity;

/**
 * The state of a recharge: done, failed, or still pending (asked again three seconds later).
 */
public class PaymentStatusCallback implements ResponseCallback<PayStatusContent> {

    private final RechargeResultActivity activity;

    public PaymentStatusCallback(RechargeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<PayStatusContent> response) {
        showPayStatus(activity, response.getData());
    }

    /** Shows the recharge's state on the result screen; a pending one is polled again. */
    static void showPayStatus(RechargeResultActivity activity, PayStatusContent content) {
        // Loading is dismissed first, so it closes even when the data turns out to be missing.
        activity.dismissLoading(true);
        PayStatusContent.Data data = content == null ? null : content.getData();
        // Null content or null inner data leaves the screen and its result code unchanged.
        if (data == null) {
            return;
        }
        // With the constants on the left, a null status falls through to the failed branch instead
        // of throwing.
        if ("EXECUTED".equals(data.getStatus())) {
            RechargeResultActivity.setResultCode(activity, RechargeResultActivity.successState);
            RechargeResultActivity.showSuccess(activity, data);
        } else if ("PENDING".equals(data.getStatus())) {
            RechargeResultActivity.setResultCode(activity, RechargeResultActivity.pendingState);
            RechargeResultActivity.showPending(activity, data);
            // Each PENDING answer posts the poll task once more, 3000 ms later, on the screen's
            // handler.
            RechargeResultActivity.getHandler(activity).postDelayed(RechargeResultActivity.getPollTask(activity), 3000L);
        } else {
            RechargeResultActivity.setResultCode(activity, RechargeResultActivity.failedState);
            RechargeResultActivity.showFailed(activity, data);
        }
    }
}
