/*
 * Holds the text views of one plan row for two lists. Built for the plans tab, it listens for taps
 * and is filled by the instance bind from a public plan it keeps; onClick then opens that plan's
 * details. Built for the transfer settings, it takes no taps and is filled by the static bind. The
 * static bind reads the fragment's target plan id to mark the chosen row.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.v3.net.api_nb.content.PlanDetail;
import com.solmero.lender.net.api_nb.content.Plans;
import android.support.v4.app.Fragment;

import com.solmero.lender.ui.browse.PlansFragment;
import com.solmero.lender.ui.invest.PlanTransferSetFragment;
import com.solmero.lender.ui.loan.PlanDetailsActivity;

/**
 * One row of the plans tab: the plan's name, its rate, its short description, the amount still
 * open and whether it can be joined now; a tap opens the plan's details. In the transfer settings
 * it is one plan a holding can move to (the first, with id 0, stands for "no transfer").
 */
public class PlanViewHolder implements View.OnClickListener {

    /**
     * Typed as the base Fragment so either screen fits; the static bind casts it to the
     * transfer-settings fragment, and onClick checks for the plans tab.
     */
    private final Fragment fragment;
    private final TextView name;
    private final TextView amount;
    private final TextView rate;
    private final TextView date;
    private final TextView status;
    /**
     * Set only by the instance bind, so it stays null for transfer rows and keeps onClick from
     * acting on them.
     */
    private Plans.Plan plan;

    public PlanViewHolder(PlansFragment fragment, View view) {
        this.fragment = fragment;
        name = (TextView) view.findViewById(R.id.tvName);
        amount = (TextView) view.findViewById(R.id.tvAmount);
        rate = (TextView) view.findViewById(R.id.tvRate);
        date = (TextView) view.findViewById(R.id.tvDate);
        status = (TextView) view.findViewById(R.id.tvStatus);
        view.setOnClickListener(this);
    }

    /**
     * Unlike the plans-tab constructor, this one registers no click listener on the row.
     */
    public PlanViewHolder(PlanTransferSetFragment fragment, View view, Object unused) {
        this.fragment = fragment;
        name = (TextView) view.findViewById(R.id.tvName);
        amount = (TextView) view.findViewById(R.id.tvAmount);
        rate = (TextView) view.findViewById(R.id.tvRate);
        date = (TextView) view.findViewById(R.id.tvDate);
        status = (TextView) view.findViewById(R.id.tvStatus);
    }

    /**
     * Expects a holder built for the transfer settings, since the fragment is cast to
     * PlanTransferSetFragment to read the target id.
     */
    public static void bind(PlanViewHolder holder, PlanDetail plan) {
        // The row with loan id 0 stands for "no transfer"; it shows the transfer_none text and
        // leaves rate, amount and terms blank.
        boolean none = plan.getLoanId() == 0;
        long target = PlanTransferSetFragment.getTargetPlanId((PlanTransferSetFragment) holder.fragment);
        holder.name.setText(none ? holder.fragment.getString(R.string.transfer_none) : plan.getName());
        holder.rate.setText(none ? "" : MoneyFormatter.formatPercent(plan.getIntRate()));
        holder.amount.setText(none ? "" : MoneyFormatter.formatMoney(plan.getOpenAmount()));
        holder.date.setText(none ? "" : plan.getQuitTypeTitle());
        // A check mark goes on the row whose id equals the target, so a target of 0 marks the "no
        // transfer" row.
        holder.status.setText(plan.getLoanId() == target ? "\u2713" : "");
    }

    public void bind(Plans.Plan plan) {
        this.plan = plan;
        name.setText(plan.getName());
        rate.setText(plan.getIntRateDisplay());
        date.setText(plan.getSimpleDescription());
        amount.setText(MoneyFormatter.formatMoney(plan.getOpenAmount()));
        // Shown as open only when the plan is open and also takes investments; if either is false,
        // it shows closed.
        status.setText(plan.isPlanOpen() && plan.isEnableInvest()
                ? R.string.plan_status_open : R.string.plan_status_closed);
    }

    @Override
    public void onClick(View v) {
        // Needs a bound plan, an attached activity and the plans tab as host, so a holder built
        // for the transfer settings never opens details.
        if (plan != null && fragment.getActivity() != null && fragment instanceof PlansFragment) {
            Intent intent = new Intent(fragment.getActivity(), PlanDetailsActivity.class);
            intent.putExtra("loanId", plan.getLoanId());
            fragment.startActivity(intent);
        }
    }
}
