package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.TermlyPlanRecordsContent;
import com.solmero.lender.ui.loan.PlanDetailsActivity;

import org.json.JSONException;

/**
 * Reads the user's regular-invest agreements from the bind state answer ("agreements") and
 * tells the plan's details whether this plan is already bound, and with which agreement.
 */
@SuppressWarnings({"rawtypes"})
public class TermlyRecordsCallback implements ResponseCallback {

    private final PlanDetailsActivity activity;

    public TermlyRecordsCallback(PlanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse response) {
        activity.dismissLoading(true);
        TermlyPlanRecordsContent.AgreementRecords found = null;
        TermlyPlanRecordsContent records = read(response);
        long planId = activity.getIntent().getLongExtra("loanId", 0);
        if (records != null && records.getAgreements() != null) {
            for (TermlyPlanRecordsContent.AgreementRecords record : records.getAgreements()) {
                if (record.getLoanId() == planId) {
                    found = record;
                    break;
                }
            }
        }
        PlanDetailsActivity.setTermlyRecords(activity, found);
    }

    /** The agreements in an answer's content, or null. */
    static TermlyPlanRecordsContent read(APIResponse response) {
        if (response.getJson() == null) {
            return null;
        }
        TermlyPlanRecordsContent records = new TermlyPlanRecordsContent();
        try {
            records.deserialize(response.getJson());
        } catch (JSONException e) {
            return null;
        }
        return records;
    }
}
