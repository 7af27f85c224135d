/*
 * Reads the "plans" array from the reply's raw JSON as MyPlansHoldContent.PlanItem rows and hands
 * the list to the fragment's exited-plans section.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_nb.content.MyPlansInvested;
import com.solmero.lender.net.api_v2.content.MyPlansHoldContent;
import com.solmero.lender.ui.myplans.MyPlansInvestFragmentNew;

/**
 * Shows the plans the user has left (the answer's "plans"), folded under the held ones.
 */
public class HoldingsCallback implements ResponseCallback<MyPlansInvested> {

    private final MyPlansInvestFragmentNew fragment;

    public HoldingsCallback(MyPlansInvestFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<MyPlansInvested> response) {
        // A fragment without a view (not yet created or already destroyed) has nothing to show the
        // plans in, so the reply is dropped.
        if (fragment.getView() != null) {
            MyPlansInvestFragmentNew.showExitedPlans(fragment,
                    PageLoadCallback.readList(response.getJson(), "plans", MyPlansHoldContent.PlanItem.class));
        }
    }
}
