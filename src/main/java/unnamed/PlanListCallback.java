package unnamed;

import com.solmero.android.network.APIResponse;
import com.solmero.lender.ui.termlyplan.TermlyPlanManageActivity;

/**
 * Back from binding a card again: with the bind state known, the user's regular plans are loaded
 * again.
 */
@SuppressWarnings("rawtypes")
public class PlanListCallback implements ResponseCallback {

    private final TermlyPlanManageActivity activity;

    public PlanListCallback(TermlyPlanManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(APIResponse response) {
        TermlyPlanManageActivity.reloadRecords(activity);
    }
}
