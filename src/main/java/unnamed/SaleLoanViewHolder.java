/*
 * Holds the five text views of one on-sale row, found once in the constructor, and fills them from
 * a SecuritizedLoan in bind. The whole row is the click target, and a tap opens
 * LoanDetailsActivity with the loan's id under "loanId".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.UserSecuritizedLoansContent;
import com.solmero.lender.ui.loan.LoanDetailsActivity;
import com.solmero.lender.ui.mynotes.MyNotesInSaleFragment;

/**
 * One row of the notes on sale: the loan's name, the principal still owed, the asking price, the
 * rate and the sale's status; a tap opens the loan's details.
 */
public class SaleLoanViewHolder implements View.OnClickListener {

    private final MyNotesInSaleFragment fragment;
    private final TextView name;
    private final TextView amount;
    private final TextView rate;
    private final TextView date;
    private final TextView status;
    /**
     * Null until the first bind. Each rebind replaces it, so a tap opens the loan the row
     * currently shows.
     */
    private UserSecuritizedLoansContent.SecuritizedLoan item;

    public SaleLoanViewHolder(MyNotesInSaleFragment fragment, View view) {
        this.fragment = fragment;
        name = (TextView) view.findViewById(R.id.tvName);
        amount = (TextView) view.findViewById(R.id.tvAmount);
        rate = (TextView) view.findViewById(R.id.tvRate);
        date = (TextView) view.findViewById(R.id.tvDate);
        status = (TextView) view.findViewById(R.id.tvStatus);
        view.setOnClickListener(this);
    }

    public void bind(UserSecuritizedLoansContent.SecuritizedLoan item) {
        this.item = item;
        name.setText(item.getName());
        amount.setText(MoneyFormatter.formatMoney(item.getOutstandingPrincipal()));
        rate.setText(MoneyFormatter.formatPercent(item.getIntRate()));
        // The view with id tvDate is given the sale price, formatted as money.
        date.setText(MoneyFormatter.formatMoney(item.getSalePrice()));
        status.setText(item.getLoanStatusText());
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored before the first bind or while the fragment has no activity, since the
        // Intent needs one as its context.
        if (item != null && fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), LoanDetailsActivity.class);
            intent.putExtra("loanId", item.getLoanId());
            fragment.startActivity(intent);
        }
    }
}
