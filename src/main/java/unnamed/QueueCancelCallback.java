package unnamed;

import com.solmero.android.common.utils.LocalBroadcasts;
import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.WaitingList;
import com.solmero.lender.ui.myplans.quota.MyPlansQueueDetailsActivity;

/**
 * Gives up the user's place in a plan's queue (after any step the server asked for): sends the
 * cancellation and, once done, tells the queue lists and closes the details.
 */
public class QueueCancelCallback implements ActionUtils.OnVerifyListener, ResponseCallback<RawContent> {

    private final MyPlansQueueDetailsActivity activity;

    public QueueCancelCallback(MyPlansQueueDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerified(String code) {
        WaitingList.WaitingListItem item = MyPlansQueueDetailsActivity.getWaitingItem(activity);
        if (item == null) {
            return;
        }
        ApiRequest2<RawContent> request = new ApiRequest2<>(ApiRequest.POST,
                "api/v2/user/waitinglist/items/{itemId}/cancel", RawContent.class);
        request.addParam("itemId", item.getId());
        request.addParam("verifyCode", code);
        request.setRequireLogin(true);
        activity.showLoading();
        activity.sendRequest(request, this);
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        LocalBroadcasts.sendEvent(activity, "solmero.com.action.UPDATE_INVEST_EVENT", "dr://solmero.com/invest_quota");
        activity.finish();
    }
}
