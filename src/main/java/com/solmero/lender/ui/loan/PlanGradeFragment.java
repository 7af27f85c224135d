/*
 * A paged list of loans for one grade. The grade and loan id come from the arguments that
 * PlanGradeActivity sets, are copied into fields when the list view is ready, and are then sent
 * with every page request. The request's callback hands each loaded page back through
 * loadListData.
 */
package com.solmero.lender.ui.loan;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseListFragment;
import com.solmero.lender.net.api_v2.content.InvestLoans;

import java.util.List;

import unnamed.ApiRequest;
import unnamed.PlanLoanViewHolder;
import unnamed.PlanLoansCallback;
import unnamed.PlanLoansRequest;

/**
 * 标列表
 */
public class PlanGradeFragment extends  BaseListFragment<InvestLoans.Loan>{

    private long loanId;

    private String grade;

    public PlanGradeFragment() {
        super(true, "api/v2/plans/{planId}/loans", R.layout.plan_grade_item);
    }

    @Override
    protected void loadData(int page, int size, long loadTime) {
        // Until onListViewReady has run, these fields hold 0 and null, so requests depend on the
        // arguments having been read first.
        ApiRequest request = new PlanLoansRequest(loanId, grade);
        request.setPageInfo(page, size);
        request.setCacheable(true);
        sendRequest(request, new PlanLoansCallback(this, page, loadTime));

    }

    @Override
    protected void onListViewReady(ListView list) {
        Bundle bundle = getArguments();
        loanId = bundle.getLong("loanId",0L);
        grade = bundle.getString("grade");

    }

    @Override
    public void bindItemView(Context context, View view, InvestLoans.Loan item, int position) {
        // The holder is cached in the row's tag, so a recycled row reuses it and only the item
        // data is bound again.
        PlanLoanViewHolder viewHolder = (PlanLoanViewHolder) view.getTag();
        if (viewHolder == null) {
            viewHolder = new PlanLoanViewHolder(this, view);
            view.setTag(viewHolder);
        }
        PlanLoanViewHolder.bindData(viewHolder, item);
    }

    /**
     * Static entry that the request callback uses to hand a loaded page and its paging flags to
     * onDataLoaded.
     */
    public static void loadListData(PlanGradeFragment planGradeFragment, long key, List data, int page, long loadTime, boolean canLoadMore) {
        planGradeFragment.onDataLoaded(key, data, page, loadTime, canLoadMore);
    }


}
