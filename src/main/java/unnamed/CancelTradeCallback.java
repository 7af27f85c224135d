/*
 * Handles the answer to a cancel-trade request. While the fragment is still attached, it
 * broadcasts the investment-update event and then reloads the fragment's holdings.
 */
package unnamed;

import com.solmero.android.common.utils.LocalBroadcasts;
import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.myplans.SellSingleTypePlanFragment;

/**
 * The sale under way was cancelled: the holdings are loaded again.
 */
public class CancelTradeCallback implements ResponseCallback<RawContent> {

    private final SellSingleTypePlanFragment fragment;

    public CancelTradeCallback(SellSingleTypePlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        // A detached fragment has no activity to send the broadcast from, so the answer is then
        // ignored.
        if (fragment.getActivity() != null) {
            LocalBroadcasts.sendEvent(fragment.getActivity(), "solmero.com.action.UPDATE_INVEST_EVENT", null);
            SellSingleTypePlanFragment.reloadData(fragment);
        }
    }
}
