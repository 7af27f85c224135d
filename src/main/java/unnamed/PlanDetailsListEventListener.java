package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.solmero.lender.ui.myplans.MyPlanDetailsFragment;

/**
 * Hears the result of a screen a held plan's details opened with their request code: after a
 * change the holding's list is loaded again.
 */
public class PlanDetailsListEventListener implements ListEventListener {

    private final MyPlanDetailsFragment fragment;

    public PlanDetailsListEventListener(MyPlanDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != MyPlanDetailsFragment.PLAN_REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && fragment.getView() != null) {
            MyPlanDetailsFragment.reload(fragment);
        }
        return true;
    }
}
