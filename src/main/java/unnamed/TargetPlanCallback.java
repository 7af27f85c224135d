/*
 * Handles the answer for the plan a holding moves to. It ends the loading state and adds any
 * returned plan to the fragment's list with the transfer flag set. It then refreshes the list and
 * shows the ensure button in every case.
 */
package unnamed;

import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.ui.invest.PlanTransferSetFragment;

/**
 * The plan the holding moves to when it comes due has loaded: it is shown as the only choice.
 */
@SuppressWarnings("unchecked")
public class TargetPlanCallback implements ResponseCallback<PlanDetail> {

    private final PlanTransferSetFragment fragment;

    public TargetPlanCallback(PlanTransferSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<PlanDetail> response) {
        PlanTransferSetFragment.hideLoading(fragment);
        // With no plan in the answer, the list and flag stay as they were, but the refresh and the
        // button still run.
        if (response.getData() != null) {
            PlanTransferSetFragment.getPlanItems(fragment).add(response.getData());
            PlanTransferSetFragment.setTransferFlag(fragment, true);
        }
        PlanTransferSetFragment.refreshAdapter(fragment);
        PlanTransferSetFragment.getBtnEnsure(fragment).setVisibility(View.VISIBLE);
    }
}
