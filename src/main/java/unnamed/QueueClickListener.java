/*
 * Opens the queue history screen from the queuing list fragment when its link is tapped.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solmero.lender.ui.myplans.quota.MyPlansQueueHistoryActivity;
import com.solmero.lender.ui.myplans.quota.MyPlansQueuingListFragment;

/**
 * The queue history link under the current queue places: opens the history.
 */
public class QueueClickListener implements View.OnClickListener {

    private final MyPlansQueuingListFragment fragment;

    public QueueClickListener(MyPlansQueuingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity is null while the fragment is detached, and the Intent would then have no
        // context, so the tap is ignored.
        if (fragment.getActivity() != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), MyPlansQueueHistoryActivity.class));
        }
    }
}
