package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.solmero.lender.R;
import com.solmero.lender.ui.myplans.quota.MyPlansQueueDetailsActivity;

/**
 * Fills the queue's progress bar up to the user's place in twenty steps: each message 1 adds one
 * step and posts the next until the bar shows the percent.
 */
public class ProgressHandler extends Handler {

    private final MyPlansQueueDetailsActivity activity;
    private float shown;

    public ProgressHandler(Context context, MyPlansQueueDetailsActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1 || MyPlansQueueDetailsActivity.getWaitingItem(activity) == null) {
            return;
        }
        float target = MyPlansQueueDetailsActivity.getPercent(activity);
        shown = Math.min(target, shown >= target ? MyPlansQueueDetailsActivity.getProgressStep(activity)
                : shown + MyPlansQueueDetailsActivity.getProgressStep(activity));
        View bar = MyPlansQueueDetailsActivity.getViewById(activity, R.id.progress);
        if (bar instanceof ProgressBar) {
            ((ProgressBar) bar).setProgress(Math.round(shown));
        }
        if (shown < target) {
            sendEmptyMessageDelayed(1, 30);
        }
    }
}
