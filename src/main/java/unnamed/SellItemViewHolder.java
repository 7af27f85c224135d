/*
 * Binds one sellable holding row and handles taps on it. bind stores the item and fills the buy
 * date and held principal. A tap records the item and the fragment's loan id as the selection,
 * then asks the fragment to load the assignments for that loan and the item's lp id. A tap does
 * nothing until bind has run.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.MyPlansHoldDetailsContent;
import com.solmero.lender.ui.myplans.SellSingleTypePlanFragment;

/**
 * One holding that can be sold: when it was bought and the principal held. A tap loads its
 * transfer state, which decides what the user is offered.
 */
public class SellItemViewHolder implements View.OnClickListener {

    private final SellSingleTypePlanFragment fragment;
    private final TextView date;
    private final TextView amount;
    /**
     * Set only by bind, so it is null until the first bind and is replaced when the row is bound
     * again.
     */
    private MyPlansHoldDetailsContent.HoldItem item;

    public SellItemViewHolder(SellSingleTypePlanFragment fragment, View view) {
        this.fragment = fragment;
        date = (TextView) view.findViewById(R.id.tvDate);
        amount = (TextView) view.findViewById(R.id.tvAmount);
        view.setOnClickListener(this);
    }

    public static void bind(SellItemViewHolder holder, MyPlansHoldDetailsContent.HoldItem item) {
        holder.item = item;
        holder.date.setText(MoneyFormatter.formatDate(item.getBuyDate()));
        holder.amount.setText(MoneyFormatter.formatMoney(item.getHoldPrincipal()));
    }

    @Override
    public void onClick(View v) {
        // A row tapped before any bind has no holding and is ignored.
        if (item == null) {
            return;
        }
        long loanId = SellSingleTypePlanFragment.getLoanId(fragment);
        // The holding is stored before loading so that openSell can later read it back through
        // getHoldItem.
        SellSingleTypePlanFragment.setHoldItem(fragment, item);
        SellSingleTypePlanFragment.setSelectedLoanId(fragment, loanId);
        SellSingleTypePlanFragment.loadAssignments(fragment, loanId, item.getLpId(), false);
    }
}
