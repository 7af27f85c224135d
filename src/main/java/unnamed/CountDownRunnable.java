/*
 * Refreshes a plan details screen's countdown once a second by reposting itself on that screen's
 * handler. It stops when the activity is finishing, when the handler is null, or when the
 * scheduled time has passed.
 */
package unnamed;

import android.os.Handler;
import android.text.format.DateUtils;

import com.solmero.lender.ui.loan.PlanDetailsActivity;

/**
 * Ticks the countdown to a sold-out plan's next opening once a second until that time has come.
 */
public class CountDownRunnable implements Runnable {

    private final PlanDetailsActivity activity;
    private final double scheduledDate;

    public CountDownRunnable(PlanDetailsActivity activity, double scheduledDate) {
        this.activity = activity;
        this.scheduledDate = scheduledDate;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        PlanDetailsActivity.updateCountDown(activity, scheduledDate);
        Handler handler = PlanDetailsActivity.getHandler(activity);
        // The update runs before this check, so the tick at or after the scheduled time is still
        // drawn once before reposting stops.
        if (handler != null && scheduledDate > System.currentTimeMillis()) {
            handler.postDelayed(this, DateUtils.SECOND_IN_MILLIS);
        }
    }
}
