package unnamed;

import android.os.Handler;

import com.solmero.lender.ui.account.register.AccountVerifyCellphoneActivity;

/**
 * Counts the send button's 60 seconds down: once a second the seconds left go to the screen's
 * handler (what = the seconds, 0 last).
 */
public class CountdownRunnable implements Runnable {

    public static final int SECONDS = 60;

    private final AccountVerifyCellphoneActivity activity;

    public CountdownRunnable(AccountVerifyCellphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Handler handler = AccountVerifyCellphoneActivity.getHandler(activity);
        for (int left = SECONDS; left >= 0; left--) {
            if (activity.isFinishing()) {
                return;
            }
            handler.sendEmptyMessage(left);
            if (left > 0) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
