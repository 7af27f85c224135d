/*
 * Loads one grade's financed loans for a plan page by page and hands them to the list base class
 * for display. newInstance packs the plan id, grade and personal flag into the fragment arguments,
 * and onCreate restores them. loadFirstPage and loadPage both go through loadLoans to the product
 * loan repository. createAdapter passes the flag and plan id on to LoanListAdapter, so each row
 * shows the right amount and opens the right detail screen.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart.plan.financed;

import android.os.Bundle;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.product.LoanEntity;
import com.solmero.lender.data.entity.product.ProductLoanEntity;
import com.solmero.lender.ui.presentation.base.LenderBaseListFragment;
import com.solmero.lender.widget.adapter.SimpleListAdapter;
import com.solmero.presentation.mvp.Presenter;

import java.util.List;

/**
 * 已融借款列表
 */
public class FinancedLoanListFragment extends LenderBaseListFragment {
    private long planId;
    private String grade;
    private boolean personal;

    public static FinancedLoanListFragment newInstance(long planId, String grade, boolean personal) {
        FinancedLoanListFragment financedLoanListFragment = new FinancedLoanListFragment();
        Bundle args = new Bundle();
        args.putLong("planId", planId);
        args.putString("grade", grade);
        args.putBoolean("personal", personal);
        financedLoanListFragment.setArguments(args);
        return financedLoanListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing planId becomes -1, a missing grade stays null and a missing personal flag
            // is false. If there are no arguments at all, the fields keep their defaults of 0,
            // null and false.
            planId = bundle.getLong("planId", -1);
            grade = bundle.getString("grade");
            personal = bundle.getBoolean("personal");
        }
    }

    @Override
    public final Presenter[] getPresenters() {
        // There are no presenters, because loading goes straight to the repository.
        return new Presenter[0];
    }

    @Override
    public final List<LoanEntity> loadPage(int currentPage) {
        return loadLoans(currentPage);
    }

    @Override
    public final List<LoanEntity> loadFirstPage() {
        // Page numbering starts at 0, so the first page is fetched as page 0 with the same page
        // size of 20.
        return loadLoans(0);
    }

    private List<LoanEntity> loadLoans(int currentPage) {
        // 每页 20 条
        ProductLoanEntity entity = ServiceLocator.instance
                .repositories.getProductLoanRepository().getProductLoan(
                planId, grade, currentPage, 20);
        // Returns null rather than an empty list when the repository gives no result.
        if (entity != null) {
            return entity.getLoanList();
        }
        return null;
    }

    @Override
    public final SimpleListAdapter createAdapter() {
        return new LoanListAdapter(personal, planId);
    }
}
