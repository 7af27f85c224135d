package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.InvestLoans;
import com.solmero.lender.ui.loan.LoanDetailsActivity;

/**
 * One loan a plan has invested in: its name, the amount committed to it, its rate, its length
 * and its status; a tap opens the loan's details. The plan-grade and invest lists bind their rows
 * with the same holder, under the names they import.
 */
public class GradeLoanBinder implements View.OnClickListener {

    private final Fragment fragment;
    private final TextView name;
    private final TextView amount;
    private final TextView rate;
    private final TextView date;
    private final TextView status;
    private long loanId;

    public GradeLoanBinder(Fragment fragment, View view) {
        this.fragment = fragment;
        name = (TextView) view.findViewById(R.id.tvName);
        amount = (TextView) view.findViewById(R.id.tvAmount);
        rate = (TextView) view.findViewById(R.id.tvRate);
        date = (TextView) view.findViewById(R.id.tvDate);
        status = (TextView) view.findViewById(R.id.tvStatus);
        view.setOnClickListener(this);
    }

    public static void bind(GradeLoanBinder holder, InvestLoans.Loan loan) {
        holder.loanId = loan.getLoanId();
        holder.name.setText(loan.getLoanName());
        holder.amount.setText(MoneyFormatter.formatMoney(loan.getCommittedAmount()));
        holder.rate.setText(MoneyFormatter.formatPercent(loan.getIntRate()));
        holder.date.setText(String.valueOf(loan.getLoanLength()));
        holder.status.setText(loan.getLoanStatus());
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), LoanDetailsActivity.class);
            intent.putExtra("loanId", loanId);
            fragment.startActivity(intent);
        }
    }
}
