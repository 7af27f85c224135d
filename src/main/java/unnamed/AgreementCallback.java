/*
 * Reacts to the regular plan's agreement answer by opening that agreement's page from the plan
 * screen. The response content itself is not read, so any answer that reaches this callback opens
 * the page.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.termlyplan.TermlyPlanManageActivity;

/**
 * The regular plan's agreement can be read: its page opens.
 */
public class AgreementCallback implements ResponseCallback<RawContent> {

    private final TermlyPlanManageActivity activity;

    public AgreementCallback(TermlyPlanManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        TermlyPlanManageActivity.openAgreementOf(activity);
    }
}
