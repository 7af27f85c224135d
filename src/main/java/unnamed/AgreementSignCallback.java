/*
 * Once the signing answer arrives, moves the confirm fragment on to its result view.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanConfirmFragment;

/**
 * The changed regular plan's agreement was signed: the result screen follows.
 */
public class AgreementSignCallback implements ResponseCallback<RawContent> {

    private final TermlyPlanConfirmFragment fragment;

    public AgreementSignCallback(TermlyPlanConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        // The fragment may have been detached while the request ran; with no activity, the result
        // is not shown.
        if (fragment.getActivity() != null) {
            TermlyPlanConfirmFragment.showResult(fragment);
        }
    }
}
