package unnamed;

import com.solmero.lender.ui.account.payment.RechargeResultActivity;

/**
 * Asks again for the state of a recharge that is still being paid (WeChat, HF bank).
 */
public class RechargePollTask implements Runnable {

    private final RechargeResultActivity activity;

    public RechargePollTask(RechargeResultActivity activity, Object unused) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            RechargeResultActivity.requestPaymentStatus(activity);
        }
    }
}
