package unnamed;

import com.solmero.android.common.utils.LocalBroadcasts;
import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.myplans.MyPlansDetailsActivity;

/**
 * The transfer under way was cancelled: the holding is shown again as it is now.
 */
public class PlanTradeCallback implements ResponseCallback<RawContent> {

    private final MyPlansDetailsActivity activity;

    public PlanTradeCallback(MyPlansDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        LocalBroadcasts.sendEvent(activity, "solmero.com.action.UPDATE_INVEST_EVENT", null);
        activity.requestDetails(activity.getLoanId(), activity.getLpId());
    }
}
