/*
 * Finds a row's five text views once, fills them from a GetLenderNotesContentItems in bind, and
 * keeps that item so that a tap can start MyNotesMoreActivity with its loan and order ids.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api.content.GetLenderNotesContentItems;
import com.solmero.lender.ui.mynotes.MyNotesInHistoryFragment;
import com.solmero.lender.ui.mynotes.MyNotesMoreActivity;
import com.solmero.lender.ui.loan.LoanDetailsActivity;

/**
 * One row of the finished notes: the loan's name, the amount invested, its rate and the interest received; a tap
 * opens the note's contract options.
 */
public class HistoryNoteViewHolder implements View.OnClickListener {

    private final MyNotesInHistoryFragment fragment;
    private final TextView name;
    private final TextView amount;
    private final TextView rate;
    private final TextView date;
    private final TextView status;
    /**
     * Null until the first bind and replaced on each bind, so a reused row opens the note it now
     * shows.
     */
    private GetLenderNotesContentItems item;

    public HistoryNoteViewHolder(MyNotesInHistoryFragment fragment, View view) {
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
        // The view named date carries the interest received, formatted as money like the amount.
        date.setText(MoneyFormatter.formatMoney(item.getInterestReceived()));
        // The payment status text is shown when present; otherwise the loan status is shown.
        status.setText(item.getPaymentStatusText() != null ? item.getPaymentStatusText() : item.getLoanStatus());
    }

    @Override
    public void onClick(View v) {
        // A tap before bind, or after the fragment has lost its activity, does nothing.
        if (item == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), MyNotesMoreActivity.class);
        // Both ids are sent as strings, so the receiving screen reads them with getStringExtra.
        intent.putExtra("loanId", String.valueOf(item.getLoanId()));
        intent.putExtra("orderId", String.valueOf(item.getOrderId()));
        fragment.startActivity(intent);
    }
}
