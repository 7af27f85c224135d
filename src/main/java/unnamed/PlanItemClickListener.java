/*
 * Handles taps on plan rows for two screens, each set up by its own constructor. The
 * transfer-settings constructor serves onItemClick, which records the tapped plan as the transfer
 * target and refreshes the list. The my-plans constructor serves onClick, which opens the held
 * plan's details screen. Each handler reads only the fields its own constructor sets.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.net.api_v2.content.MyPlansHoldContent;
import com.solmero.lender.ui.invest.PlanTransferSetFragment;
import com.solmero.lender.ui.myplans.MyPlansDetailsActivity;
import com.solmero.lender.ui.myplans.MyPlansInvestFragmentNew;

/**
 * A tapped plan: in the transfer settings it becomes the plan the holding moves to (the "no
 * transfer" row turns transfer off); in "my plans" a held plan opens its details.
 */
public class PlanItemClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Set only by the transfer-settings constructor and read only by onItemClick.
     */
    private PlanTransferSetFragment transferSet;
    private MyPlansInvestFragmentNew myPlans;
    private MyPlansHoldContent.PlanItem item;

    public PlanItemClickListener(PlanTransferSetFragment fragment) {
        this.transferSet = fragment;
    }

    public PlanItemClickListener(MyPlansInvestFragmentNew fragment, MyPlansHoldContent.PlanItem item) {
        this.myPlans = fragment;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlanDetail plan = (PlanDetail) parent.getItemAtPosition(position);
        PlanTransferSetFragment.setTargetPlanId(transferSet, plan.getLoanId());
        // A loan id of 0 marks the "no transfer" row, so tapping it stores target 0 with the flag
        // off; any other plan stores its id with the flag on.
        PlanTransferSetFragment.setTransferFlag(transferSet, plan.getLoanId() != 0);
        // The adapter may be absent, and then the redraw is skipped while the target is still
        // stored.
        if (PlanTransferSetFragment.getAdapter(transferSet) != null) {
            PlanTransferSetFragment.getAdapter(transferSet).notifyDataSetChanged();
        }
        PlanTransferSetFragment.getBtnEnsure(transferSet).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A fragment no longer attached has no activity to build the intent from, so the tap is
        // dropped.
        if (myPlans.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(myPlans.getActivity(), MyPlansDetailsActivity.class);
        intent.putExtra("loanId", item.getPlanId());
        intent.putExtra("planTitle", item.getPlanName());
        intent.putExtra("planType", item.getPlanType());
        myPlans.startActivity(intent);
    }
}
