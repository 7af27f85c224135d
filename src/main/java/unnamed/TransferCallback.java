package unnamed;

import com.solmero.android.common.utils.LocalBroadcasts;
import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.ui.myplans.MyPlansMoreActivity;

/**
 * The holding was put up for transfer: the user is told and the menu closes.
 */
public class TransferCallback implements ResponseCallback<RawContent> {

    private final MyPlansMoreActivity activity;

    public TransferCallback(MyPlansMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        activity.dismissLoading(true);
        ToastUtils2.show(activity, R.string.transfer_success);
        LocalBroadcasts.sendEvent(activity, "solmero.com.action.UPDATE_INVEST_EVENT", null);
        activity.finish();
    }
}
