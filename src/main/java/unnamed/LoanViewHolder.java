/*
 * Holds the five text views of a loan row and fills them from either a securitized loan or an
 * ordinary loan, keeping the loan id for the click. A click opens LoanDetailsActivity with that
 * id. Rows built for the securitized tab start it for a result with that tab's request code; rows
 * for the other tab start it plainly.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.Loans;
import com.solmero.lender.v3.net.api_v2.content.SecuritizedLoans;
import com.solmero.lender.ui.browse.DispersiveLoansFragment_NewAPI;
import com.solmero.lender.ui.browse.SecuritizedLoansFragment;
import com.solmero.lender.ui.loan.LoanDetailsActivity;

/**
 * One loan row of the browse tabs: a loan on offer (its purpose, amount, rate, term and what is
 * left to fund) or a loan on offer for transfer (its name, principal, rate, term and price). A
 * tap opens the loan's details; from the transfers tab the result comes back to that tab.
 */
public class LoanViewHolder implements View.OnClickListener {

    private final Fragment fragment;
    private final int requestCode;
    private final TextView name;
    private final TextView amount;
    private final TextView rate;
    private final TextView date;
    private final TextView status;
    private long loanId;

    public LoanViewHolder(SecuritizedLoansFragment fragment, View view) {
        this(fragment, SecuritizedLoansFragment.getRequestCode(), view);
    }

    public LoanViewHolder(DispersiveLoansFragment_NewAPI fragment, View view) {
        // -1 marks this tab's rows as not expecting a result, because onClick checks for a
        // non-negative code.
        this(fragment, -1, view);
    }

    private LoanViewHolder(Fragment fragment, int requestCode, View view) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        name = (TextView) view.findViewById(R.id.tvName);
        amount = (TextView) view.findViewById(R.id.tvAmount);
        rate = (TextView) view.findViewById(R.id.tvRate);
        date = (TextView) view.findViewById(R.id.tvDate);
        status = (TextView) view.findViewById(R.id.tvStatus);
        // The holder is the row's click listener, so bind must run before a tap for loanId to name
        // the loan shown; until then it is 0.
        view.setOnClickListener(this);
    }

    /**
     * Static form for securitized loans. The same views show other fields here: the date view gets
     * the count of remaining payments and the status view gets the sale price.
     */
    public static void bind(LoanViewHolder holder, SecuritizedLoans.SecuritizedLoan loan) {
        holder.loanId = loan.getLoanId();
        holder.name.setText(loan.getName());
        holder.amount.setText(MoneyFormatter.formatMoney(loan.getOutstandingPrincipal()));
        holder.rate.setText(MoneyFormatter.formatPercent(loan.getIntRate()));
        holder.date.setText(String.valueOf(loan.getRemainingPaymentCount()));
        holder.status.setText(MoneyFormatter.formatMoney(loan.getSalePrice()));
    }

    public void bind(Loans.Loan loan) {
        loanId = loan.getLoanId();
        name.setText(loan.getPurpose());
        amount.setText(MoneyFormatter.formatMoney(loan.getLoanAmountRequested()));
        rate.setText(MoneyFormatter.formatPercent(loan.getLoanRate()));
        date.setText(String.valueOf(loan.getLoanLength()));
        status.setText(MoneyFormatter.formatMoney(loan.getLoanUnfundedAmount()));
    }

    @Override
    public void onClick(View v) {
        // A detached fragment has no activity to build the intent from, so the tap is ignored.
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), LoanDetailsActivity.class);
        intent.putExtra("loanId", loanId);
        if (requestCode >= 0) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(intent);
        }
    }
}
