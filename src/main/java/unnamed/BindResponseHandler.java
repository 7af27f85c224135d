package unnamed;

import com.solmero.android.network.APIResponse;
import unnamed.RawContent;
import com.solmero.lender.ui.termlyplan.fragments.TermlyPlanBindFragment;

/**
 * The depository account is open: the regular-invest binding goes on to its next step.
 */
public class BindResponseHandler implements ResponseCallback<RawContent> {

    private final TermlyPlanBindFragment fragment;

    public BindResponseHandler(TermlyPlanBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        if (fragment.getBaseActivity() != null) {
            fragment.getBaseActivity().hideLoading();
        }
        fragment.handleRegularBindResult();
    }
}
