package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.main.MainFragmentMine;
import com.solmero.lender.net.api_nb.content.MyPlansInvested;

/**
 * The user's plans overview has loaded: the tab's loading is over.
 */
public class PlanOverviewCallback implements ResponseCallback<MyPlansInvested> {

    private final MainFragmentMine fragment;

    public PlanOverviewCallback(MainFragmentMine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<MyPlansInvested> response) {
        MainFragmentMine.triggerPageSync(fragment);
    }
}
