/*
 * Moves the confirming fragment on to its result screen once the server has answered the plan
 * confirmation; the response body is not read.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanConfirmFragment;

/**
 * The regular plan was set up: the result screen follows.
 */
public class ConfirmPlanCallback implements ResponseCallback<RawContent> {

    private final TermlyPlanConfirmFragment fragment;

    public ConfirmPlanCallback(TermlyPlanConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        // A fragment no longer attached to an activity has no screen to move on, so the answer is
        // dropped.
        if (fragment.getActivity() != null) {
            TermlyPlanConfirmFragment.showResult(fragment);
        }
    }
}
