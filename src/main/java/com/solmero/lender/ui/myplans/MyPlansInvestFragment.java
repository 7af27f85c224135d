/*
 * Paged list of all loans in a plan, with no grade filter. onListViewReady reads loanId from the
 * arguments. loadData builds an InvestLoansRequest for that loan and each page, handled by an
 * InvestLoansCallback given this fragment, the page index and the latest id. Rows reuse an
 * InvestLoanBinder kept in the view tag, and loadLoansFor makes the base onDataLoaded callable
 * from outside the class.
 */
package com.solmero.lender.ui.myplans;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_v2.content.InvestLoans;

import java.util.List;

import unnamed.InvestLoanBinder;
import unnamed.InvestLoansCallback;
import unnamed.InvestLoansRequest;

public class MyPlansInvestFragment extends BaseListFragment<InvestLoans.Loan> {

    private long loanId;

    public MyPlansInvestFragment() {
        super(true, "api/v2/plans/{planId}/loans", R.layout.fragment_my_hold_plans_invest_item_loan);
    }

    @Override
    protected void loadData(int pageIndex, int pageSize, long latestId) {
        // Uses only loanId, which onListViewReady must have read first; if the argument is absent
        // it is 0.
        InvestLoansRequest request = new InvestLoansRequest(loanId);
        request.setPage(pageIndex, pageSize);
        request.setPaged(true);
        sendRequest(request, new InvestLoansCallback(this, pageIndex, latestId));
    }

    @Override
    protected int getHeaderLayoutId() {
        // Returns 0 in place of a header layout id, unlike the grades fragment, which keeps the
        // base value.
        return 0;
    }

    @Override
    protected void onListViewReady(ListView listView) {
        Bundle bundle = getArguments();
        loanId = bundle.getLong("loanId", 0);
    }

	@Override
	public void bindView(Context context, View view, InvestLoans.Loan item, int index) {
		// Recycled rows keep their binder in the tag, so only new views create one.
		InvestLoanBinder binder = (InvestLoanBinder) view.getTag();

		if (binder == null) {
			binder = new InvestLoanBinder(this, view);
			view.setTag(binder);
		}

        InvestLoanBinder.bind(binder, item);
	}

    public void loadLoansFor(long ln, List<InvestLoans.Loan> lst, int pageIndex, long initialId, boolean bln) {
        super.onDataLoaded(ln, lst, pageIndex, initialId, bln);
    }
}
