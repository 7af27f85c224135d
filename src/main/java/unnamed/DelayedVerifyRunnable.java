package unnamed;

import com.solmero.lender.ui.account.register.AccountVerifyCellphoneActivity;

/**
 * A second after the code could not be sent, the send button can be used again.
 */
public class DelayedVerifyRunnable implements Runnable {

    private final AccountVerifyCellphoneActivity activity;

    public DelayedVerifyRunnable(AccountVerifyCellphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            AccountVerifyCellphoneActivity.getSendButton(activity).setEnabled(true);
        }
    }
}
