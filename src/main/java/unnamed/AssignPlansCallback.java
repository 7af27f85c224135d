package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_v2.content.InvestDetailContent;
import com.solmero.lender.ui.myplans.SellSingleTypePlanFragment;

/**
 * The transfer state of the holding the user tapped: one already on sale is offered for
 * cancelling; one with a fee goes to the sell screen; a fee-free one offers the ways to sell. A
 * refresh of everything reloads the list instead.
 */
public class AssignPlansCallback implements ResponseCallback<InvestDetailContent> {

    private final SellSingleTypePlanFragment fragment;
    private final boolean refreshAll;
    private final long lpId;

    public AssignPlansCallback(SellSingleTypePlanFragment fragment, boolean refreshAll, long lpId) {
        this.fragment = fragment;
        this.refreshAll = refreshAll;
        this.lpId = lpId;
    }

    @Override
    public void onResponse(APIResponse<InvestDetailContent> response) {
        InvestDetailContent content = response.getData();
        if (refreshAll) {
            SellSingleTypePlanFragment.reloadData(fragment);
            return;
        }
        if (content == null || fragment.getActivity() == null) {
            return;
        }
        if (content.getTradeId() > 0) {
            SellSingleTypePlanFragment.showConfirmDialog(fragment, content);
        } else if (content.getFeeRate() > 0) {
            SellSingleTypePlanFragment.openSellPage(fragment, lpId, content);
        } else {
            SellSingleTypePlanFragment.showActionChoice(fragment, content);
        }
    }
}
