/*
 * Runs one tick of the launch ad's countdown on the ad activity, skipping it once that activity is
 * finishing; the second constructor argument is not kept.
 */
package unnamed;

import com.solmero.lender.ui.main.AdActivity;

/**
 * One second of the launch ad's countdown.
 */
public class CountdownTask implements Runnable {

    private final AdActivity activity;

    public CountdownTask(AdActivity activity, Object unused) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            AdActivity.onCountdownTick(activity);
        }
    }
}
