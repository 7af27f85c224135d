/*
 * Paged list of a plan's loans in one grade, under a heading that shows that grade's rate.
 * onListViewReady reads the loanId, grade and rate arguments set by the grades activity. loadData
 * then builds a grade-filtered InvestLoansRequest for each page, and LoansCallback receives this
 * fragment along with the page index and latest id. Rows reuse a GradeLoanBinder kept in the view
 * tag, and loadLoansFor makes the base onDataLoaded callable from outside the class.
 */
package com.solmero.lender.ui.myplans;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_v2.content.InvestLoans;

import java.text.DecimalFormat;
import java.util.List;

import unnamed.GradeLoanBinder;
import unnamed.InvestLoansRequest;
import unnamed.LoansCallback;

public class MyPlansGradesFragment extends BaseListFragment<InvestLoans.Loan> {
    /**
     * Uses digit grouping and always four decimals; for example, 1234.5 becomes "1,234.5000".
     */
    private static final DecimalFormat RATE_FORMAT = new DecimalFormat("###,###,##0.0000");

    private String grade;
    private long loanId;

    @Res(R.id.tvRate)
    private TextView tvRate;
    @Res(R.id.tvInvestLoans)
    private TextView tvInvestLoans;

    public MyPlansGradesFragment() {
        super(true, "api/v2/plans/{planId}/loans", R.layout.fragment_my_hold_plans_grades_item_loan);
    }

    private String formatRate(double rate) {
        // Any value below 0.0001, including zero and negatives, is shown as "0.0001"; for example,
        // 0.25 becomes "0.2500".
        return rate < 0.0001f ? "0.0001" : RATE_FORMAT.format(rate);
    }

    @Override
    protected void loadData(int pageIndex, int pageSize, long latestId) {
        // Depends on loanId and grade from onListViewReady, so a page can only be loaded after the
        // arguments have been read.
        InvestLoansRequest request = new InvestLoansRequest(loanId, grade);
        request.setPage(pageIndex, pageSize);
        request.setPaged(true);
        sendRequest(request, new LoansCallback(this, pageIndex, latestId));
    }

    @Override
    protected void onListViewReady(ListView listView) {
        Bundle bundle = getArguments();
        loanId = bundle.getLong("loanId", 0);
        grade = bundle.getString("grade");
        String rate = bundle.getString("rate");
        // The rate can be "" if the rates had not loaded when the grades activity created this
        // fragment.
        tvRate.setText(getString(R.string.rate_format, rate));
    }

    @Override
    public void bindView(Context context, View view, InvestLoans.Loan item, int index) {
        // Recycled rows already hold a binder in their tag; only new views create one.
        GradeLoanBinder binder = (GradeLoanBinder) view.getTag();

        if (binder == null) {
            binder = new GradeLoanBinder(this, view);
            view.setTag(binder);
        }

        GradeLoanBinder.bind(binder, item);
    }


    public void loadLoansFor(long ln, List<InvestLoans.Loan> lst, int pageIndex, long initialId, boolean bln) {
        super.onDataLoaded(ln, lst, pageIndex, initialId, bln);
    }

    public TextView getInvestLoansView() {
        return tvInvestLoans;
    }

    /**
     * Public entry to the private formatter for the row binder and other outside code.
     */
    public String formatRateFor(double rate) {
        return formatRate(rate);
    }

	@Override
	protected int getLayoutId() {
        return R.layout.fragment_my_hold_plans_grades_loan;
	}
}
