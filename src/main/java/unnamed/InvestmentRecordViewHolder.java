/*
 * Keeps one investment-record row's three text views and fills them from a record: the username as
 * given, and the amount and buy date through MoneyFormatter. The fragment passed to the
 * constructor is not stored.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.LoanInvestments;
import com.solmero.lender.ui.loan.LoanDetailsInvestmentRecordsFragment;

/**
 * One investment made in a loan: who (masked by the server), how much and when.
 */
public class InvestmentRecordViewHolder {

    private final TextView name;
    private final TextView amount;
    private final TextView date;

    /**
     * Each view is looked up once here, so bind can fill a reused row again without further
     * lookups.
     */
    public InvestmentRecordViewHolder(LoanDetailsInvestmentRecordsFragment fragment, View view) {
        name = (TextView) view.findViewById(R.id.tvUsername);
        amount = (TextView) view.findViewById(R.id.tvAmount);
        date = (TextView) view.findViewById(R.id.tvDate);
    }

    public void bind(LoanInvestments.Record item) {
        name.setText(item.getUsername());
        amount.setText(MoneyFormatter.formatMoney(item.getAmount()));
        date.setText(MoneyFormatter.formatDate(item.getBuyDate()));
    }
}
