/*
 * One object serves as the confirm button's click listener and as the callback of the request it
 * sends. A click reads the lpId, transfer flag and target plan from the fragment, posts them and
 * starts loading. The response ends loading and closes the activity with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.invest.PlanTransferSetFragment;

/**
 * Saves the transfer settings of a holding: whether it moves, and to which plan, when it comes
 * due; then the settings screen closes with OK.
 */
public class EnsureClickListener implements View.OnClickListener, ResponseCallback<RawContent> {

    private final PlanTransferSetFragment fragment;

    public EnsureClickListener(PlanTransferSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ApiRequest2<RawContent> request = new ApiRequest2<>(ApiRequest.POST,
                "api/v2/user/plans/{lpId}/transfer/setting", RawContent.class);
        // lpId matches the {lpId} placeholder in the path.
        request.addParam("lpId", PlanTransferSetFragment.getLpId(fragment));
        request.addParam("transFlag", PlanTransferSetFragment.isTransferFlag(fragment));
        request.addParam("targetPlan", PlanTransferSetFragment.getTargetPlanId(fragment));
        request.setRequireLogin(true);
        // Loading starts before the send, so the finishLoading in onResponse has a matching start.
        PlanTransferSetFragment.startLoading(fragment);
        fragment.sendRequest(request, this);
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        PlanTransferSetFragment.finishLoading(fragment);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            // The result is set before finish, so the starting screen receives RESULT_OK. Both
            // steps are skipped when the fragment has no activity.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
