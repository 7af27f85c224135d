/*
 * Passes the "bankName" value from the raw JSON of the bind state answer to showBank. A missing
 * JSON body or a missing key gives null, and handling that null is left to the activity.
 */
package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.net.api_v2.content.BankAmountMaxLimit;
import com.solmero.lender.ui.termlyplan.TermlyPlanResultActivity;

/**
 * The bank the user's regular investment deducts from ("bankName" in the bind state answer).
 */
public class ResultBindStatusCallback implements ResponseCallback<BankAmountMaxLimit> {

    private final TermlyPlanResultActivity activity;

    public ResultBindStatusCallback(TermlyPlanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<BankAmountMaxLimit> response) {
        TermlyPlanResultActivity.showBank(activity,
                response.getJson() == null ? null : response.getJson().optString("bankName", null));
    }
}
