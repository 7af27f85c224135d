package unnamed;

import com.solmero.lender.ui.loan.PlanDetailsActivity;

/**
 * Scrolls the plan's details down to the tabs.
 */
public class ScrollRunnable implements Runnable {

    private final PlanDetailsActivity activity;

    public ScrollRunnable(PlanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlanDetailsActivity.scrollToBottom(activity);
    }
}
