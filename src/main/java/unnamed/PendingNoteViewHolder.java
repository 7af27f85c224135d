/*
 * Shows one in-funding note row and opens the loan's detail screen on tap. The constructor finds
 * the five text views once and makes the holder the row's click listener. bind keeps the item for
 * onClick and fills the views. The date slot is reused to show how far the loan is funded.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api.content.GetLenderNotesContentItems;
import com.solmero.lender.ui.mynotes.MyNotesInFundingFragment;
import com.solmero.lender.ui.mynotes.MyNotesMoreActivity;
import com.solmero.lender.ui.loan.LoanDetailsActivity;

/**
 * One row of the in-funding notes: the loan's name, the amount invested, its rate and how far it is funded; a tap
 * opens the loan's details.
 */
public class PendingNoteViewHolder implements View.OnClickListener {

    private final MyNotesInFundingFragment fragment;
    private final TextView name;
    private final TextView amount;
    private final TextView rate;
    private final TextView date;
    private final TextView status;
    /**
     * Null until the first bind; onClick reads it to find the loan.
     */
    private GetLenderNotesContentItems item;

    public PendingNoteViewHolder(MyNotesInFundingFragment fragment, View view) {
        this.fragment = fragment;
        name = (TextView) view.findViewById(R.id.tvName);
        amount = (TextView) view.findViewById(R.id.tvAmount);
        rate = (TextView) view.findViewById(R.id.tvRate);
        date = (TextView) view.findViewById(R.id.tvDate);
        status = (TextView) view.findViewById(R.id.tvStatus);
        view.setOnClickListener(this);
    }

    public void bind(GetLenderNotesContentItems item) {
        this.item = item;
        name.setText(item.getName());
        amount.setText(MoneyFormatter.formatMoney(item.getInvestment()));
        rate.setText(MoneyFormatter.formatPercent(item.getIntRate()));
        // The funded percentage is divided by 100 before formatPercent, so the formatter receives
        // the value scaled down by a hundred.
        date.setText(MoneyFormatter.formatPercent(item.getFundedPercentage() / 100));
        // The status slot shows the loan's status text, not a payment status.
        status.setText(item.getLoanStatus());
    }

    @Override
    public void onClick(View v) {
        // Ignores a tap before bind, or when the fragment has no activity to start from.
        if (item == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), LoanDetailsActivity.class);
        // The loan id goes in with its own type, unconverted, so the details screen must read it
        // back with the matching getter.
        intent.putExtra("loanId", item.getLoanId());
        fragment.startActivity(intent);
    }
}
