/*
 * Inflates the footer view and makes the whole view its own click target; a tap starts
 * BlankActivity for a result, showing the transfer settings layout for the plan that
 * MyPlanDetailsFragment holds.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.base.BlankActivity;
import com.solmero.lender.ui.invest.PlanTransferSetFragment;
import com.solmero.lender.ui.myplans.MyPlanDetailsFragment;

/**
 * The transfer settings entry below a transferable holding's list: a tap opens the settings.
 */
public class FooterHolder implements View.OnClickListener {

    private final MyPlanDetailsFragment fragment;
    private final View rootView;

    public FooterHolder(MyPlanDetailsFragment fragment, LayoutInflater inflater, int layoutId) {
        this.fragment = fragment;
        rootView = inflater.inflate(layoutId, null);
        rootView.setOnClickListener(this);
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // A detached fragment has no activity to build the intent from, so the tap does nothing.
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), BlankActivity.class);
        intent.putExtra("title", fragment.getString(R.string.transfer_settings));
        intent.putExtra("layoutId", R.layout.fragment_plan_transfer_set);
        intent.putExtra("lpId", MyPlanDetailsFragment.getPlanId(fragment));
        intent.putExtra("planTransferContent", MyPlanDetailsFragment.getTransferCheck(fragment));
        // The request code lets the fragment's result handler tell the settings screen's answer
        // apart from others.
        fragment.startActivityForResult(intent, PlanTransferSetFragment.REQUEST_CODE);
    }
}
