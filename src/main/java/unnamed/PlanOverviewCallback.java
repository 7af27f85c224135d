package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.main.MainFragmentMine;
import com.solmero.lender.net.api_v2.content.InvestContent;

/**
 * The overview of the user's investments has loaded: the tab keeps it (its plans and loans rows
 * open the lists by it), and the tab's loading is over.
 */
public class PlanOverviewCallback implements ResponseCallback<InvestContent> {

    private final MainFragmentMine fragment;

    public PlanOverviewCallback(MainFragmentMine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<InvestContent> response) {
        MainFragmentMine.triggerPageSync(fragment);
        MainFragmentMine.setInvestContent(fragment, response.getData());
    }
}
