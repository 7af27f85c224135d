/*
 * Binds a LoanDetail to a loan's basic-info fragment. The two text views found at construction get
 * the loan and borrower descriptions. A given LinearLayout is rebuilt with one labelled line for
 * each non-empty fact from the borrower, credit and loan parts. A null part is skipped, and so is
 * an empty value.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.lender.R;
import com.solmero.lender.net.api_v2.content.LoanDetail;
import com.solmero.lender.ui.loan.LoanDetailsBasicInfoFragment;

/**
 * Fills a loan's basic-information tab: what the loan is for and the borrower's description,
 * then one line per fact the server gives about the borrower and the loan.
 */
public class LoanBasicInfoBinder {

    private final LoanDetailsBasicInfoFragment fragment;
    private final TextView description;
    private final TextView borrower;

    public LoanBasicInfoBinder(LoanDetailsBasicInfoFragment fragment, View view) {
        this.fragment = fragment;
        // A null view leaves both fields null, and bind then skips the two description texts.
        description = view == null ? null : (TextView) view.findViewById(R.id.tvDescription);
        borrower = view == null ? null : (TextView) view.findViewById(R.id.tvLoanBorrowerDesc);
    }

    public void bind(LoanDetail detail, LinearLayout facts) {
        LoanDetail.LoanInfo loan = detail.getLoanInfo();
        if (loan != null && description != null) {
            description.setText(loan.getDescription());
        }
        if (loan != null && borrower != null) {
            borrower.setText(loan.getBorrowerDescription());
        }
        if (facts == null) {
            return;
        }
        // Cleared first so that a rebind replaces the fact lines instead of adding duplicates.
        facts.removeAllViews();
        LoanDetail.BorrowerInfo info = detail.getBorrowerInfo();
        if (info != null) {
            add(facts, R.string.loan_info_age, info.getAge());
            add(facts, R.string.loan_info_gender, info.getBorrowerGender());
            add(facts, R.string.loan_info_marital, info.getMarital());
            add(facts, R.string.loan_info_city, info.getCompanyCity());
            add(facts, R.string.loan_info_industry, info.getCompanyIndustry());
            add(facts, R.string.loan_info_job, info.getJobTitle());
        }
        if (detail.getCreditInfo() != null) {
            add(facts, R.string.loan_info_income, detail.getCreditInfo().getMonthlyIncomeInterval());
        }
        if (loan != null) {
            add(facts, R.string.loan_info_grade, loan.getGrade());
            // The investor count is turned into text, so it is never empty and adds a line
            // whenever loan info exists.
            add(facts, R.string.loan_info_investors, String.valueOf(loan.getInvestorCount()));
        }
    }

    /**
     * Builds a plain TextView reading "label: value", with the label taken from the fragment's
     * resources; an age of 30 gives the age label followed by ": 30".
     */
    private void add(LinearLayout facts, int label, String value) {
        if (value == null || value.isEmpty()) {
            return;
        }
        TextView line = new TextView(facts.getContext());
        line.setText(fragment.getString(label) + ": " + value);
        facts.addView(line);
    }
}
