/*
 * Fills three summary texts above the queue list from the waiting-list summary. Each value goes
 * through setText, which looks the view up by id through the fragment and writes only when it
 * finds a TextView.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.WaitingSummary;
import com.solmero.lender.ui.myplans.quota.MyPlansQueuingListFragment;

/**
 * Shows the summary above the queue list: how many places the user holds, for what amount, and
 * how many past ones there are.
 */
public class PendingRefreshCallback implements ResponseCallback<WaitingSummary> {

    private final MyPlansQueuingListFragment fragment;

    public PendingRefreshCallback(MyPlansQueuingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<WaitingSummary> response) {
        WaitingSummary summary = response.getData();
        // With no data, or with the fragment's view already gone, the summary texts keep their
        // previous values.
        if (summary == null || fragment.getView() == null) {
            return;
        }
        setText(R.id.pending_count, String.valueOf(summary.getPendingCount()));
        // Only the amount is money-formatted; both counts are shown as plain decimal strings.
        setText(R.id.pending_amount, MoneyFormatter.formatMoney(summary.getPendingAmount()));
        setText(R.id.history_count, String.valueOf(summary.getHistoryCount()));
    }

    private void setText(int id, CharSequence text) {
        View view = MyPlansQueuingListFragment.getViewById(fragment, id);
        // instanceof is also false for null, so an id that finds no view is skipped without error.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
