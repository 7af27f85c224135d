/*
 * Handles the purchase answer: it reads the new holding id and runs openResult. That method
 * dismisses loading, broadcasts balance and invest updates, starts the result screen with the
 * purchase details and finishes the purchase screen.
 */
package unnamed;

import android.content.Intent;

import com.solmero.android.common.utils.LocalBroadcasts;
import com.solmero.android.network.APIResponse;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.ui.invest.InvestmentActivity;
import com.solmero.lender.ui.invest.InvestmentResultActivity;

/**
 * The plan was bought: the balance and the holdings have changed, and the result screen (given
 * the new holding's id, "lpId" in the answer) takes the purchase screen's place.
 */
public class InvestResponseCallback implements ResponseCallback<RawContent> {

    private final InvestmentActivity activity;

    public InvestResponseCallback(InvestmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse<RawContent> response) {
        // Without JSON or without lpId the id is -1, and the result screen still opens with that
        // value.
        long lpId = response.getJson() == null ? -1 : response.getJson().optLong("lpId", -1);
        openResult(activity, lpId);
    }

    /**
     * Static and package-private. The plan, loan id and amounts are read from the activity at the
     * time of the call; a null plan sends an empty loan name.
     */
    static void openResult(InvestmentActivity activity, long lpId) {
        activity.dismissLoading(true);
        LocalBroadcasts.sendEvent(activity, "solmero.com.action.UPDATE_BALANCE", null);
        LocalBroadcasts.sendEvent(activity, "solmero.com.action.UPDATE_INVEST_EVENT", null);
        PlanDetail plan = activity.getPlan();
        Intent intent = new Intent(activity, InvestmentResultActivity.class);
        intent.putExtra("lpId", lpId);
        intent.putExtra("loanId", activity.getLoanId());
        intent.putExtra("loanName", plan == null ? "" : plan.getName());
        intent.putExtra("investAmount", activity.getInvestAmount());
        intent.putExtra("investDisperseAmount", activity.getDisperseLoanAmount());
        activity.startActivity(intent);
        // Finishing after startActivity means going back from the result screen does not return to
        // the purchase screen.
        activity.finish();
    }
}
