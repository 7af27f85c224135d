/*
 * Fills one row of the transferred notes list and opens the loan's details on tap. The constructor
 * looks up the five text views and sets the listener once; bind is called per row and keeps the
 * note, so a tap uses the note bound last.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.TransferedLoans;
import com.solmero.lender.ui.loan.LoanDetailsActivity;
import com.solmero.lender.ui.mynotes.MyNotesTransferedFragment;

/**
 * One row of the notes the user has transferred: the loan's name, the principal sold, the price
 * it went for, the rate and the date of the trade; a tap opens the loan's details.
 */
public class TransferedNoteViewHolder implements View.OnClickListener {

    private final MyNotesTransferedFragment fragment;
    private final TextView name;
    private final TextView amount;
    private final TextView rate;
    private final TextView date;
    /**
     * Holds the trade's asking price, set in bind.
     */
    private final TextView status;
    /**
     * Null until bind; taps before then do nothing.
     */
    private TransferedLoans.Note item;

    public TransferedNoteViewHolder(MyNotesTransferedFragment fragment, View view) {
        this.fragment = fragment;
        name = (TextView) view.findViewById(R.id.tvName);
        amount = (TextView) view.findViewById(R.id.tvAmount);
        rate = (TextView) view.findViewById(R.id.tvRate);
        date = (TextView) view.findViewById(R.id.tvDate);
        status = (TextView) view.findViewById(R.id.tvStatus);
        view.setOnClickListener(this);
    }

    public void bind(TransferedLoans.Note item) {
        this.item = item;
        name.setText(item.getName());
        // The amount column takes the principal outstanding at the trade.
        amount.setText(MoneyFormatter.formatMoney(item.getTradeOutstandingPrincipal()));
        rate.setText(MoneyFormatter.formatPercent(item.getIntRate()));
        // The date column takes the trade's buy date.
        date.setText(MoneyFormatter.formatDate(item.getTradeBuyDate()));
        status.setText(MoneyFormatter.formatMoney(item.getTradeAskingPrice()));
    }

    @Override
    public void onClick(View v) {
        // A tap before bind, or while the fragment has no activity, is ignored.
        if (item != null && fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), LoanDetailsActivity.class);
            intent.putExtra("loanId", item.getLoanId());
            fragment.startActivity(intent);
        }
    }
}
