/*
 * Passes the total investment records from the answer to the management screen's showRecords.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.TermlyPlanInvestRecords;
import com.solmero.lender.ui.termlyplan.TermlyPlanManageActivity;

/**
 * The user's regular plans and what each has invested, for the management screen.
 */
public class InvestRecordsCallback implements ResponseCallback<TermlyPlanInvestRecords> {

    private final TermlyPlanManageActivity activity;

    public InvestRecordsCallback(TermlyPlanManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<TermlyPlanInvestRecords> response) {
        // A missing answer body is passed on as null records rather than skipped, so showRecords
        // runs on every answer.
        TermlyPlanManageActivity.showRecords(activity,
                response.getData() == null ? null : response.getData().getTotalInvestRecords());
    }
}
