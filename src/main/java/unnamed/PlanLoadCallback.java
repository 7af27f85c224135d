package unnamed;

import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.ui.invest.PlanTransferSetFragment;

/**
 * One of the plans a holding may move to has loaded: it joins the list, which is shown once all
 * of them are there.
 */
@SuppressWarnings("unchecked")
public class PlanLoadCallback implements ResponseCallback<PlanDetail> {

    private final PlanTransferSetFragment fragment;

    public PlanLoadCallback(PlanTransferSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<PlanDetail> response) {
        if (response.getData() == null) {
            return;
        }
        java.util.List items = PlanTransferSetFragment.getPlanItems(fragment);
        items.add(response.getData());
        // the first item is the "no transfer" choice
        if (items.size() - 1 >= PlanTransferSetFragment.getTransferContent(fragment).getPlanList().size()) {
            PlanTransferSetFragment.stopLoading(fragment);
            PlanTransferSetFragment.refreshAdapter(fragment);
            PlanTransferSetFragment.getTxtTransferPrompt(fragment).setVisibility(View.VISIBLE);
            PlanTransferSetFragment.getBtnEnsure(fragment).setVisibility(View.VISIBLE);
        }
    }
}
