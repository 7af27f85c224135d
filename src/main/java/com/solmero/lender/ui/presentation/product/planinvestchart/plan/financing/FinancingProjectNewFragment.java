/*
 * New-investment tab of a plan: six FinancingLoanListFragment pages, one per grade A to F.
 * setupPages asks FundingLoanHeaderPresenter for the loan-level header, and the base class
 * displays the result through showHeader.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing;

import android.support.v4.app.Fragment;

import com.solmero.presentation.mvp.Presenter;

/**
 * 投资列表.
 */
public class FinancingProjectNewFragment extends FinancingProjectBaseFragment {

  /**
   * 获取一个实例.
   */
  protected static Fragment newInstance(long planId, boolean personal) {
    // The arguments come from the shared createArguments, so the base class can read the plan id
    // and flag back.
    FinancingProjectBaseFragment f = new FinancingProjectNewFragment();
    f.setArguments(FinancingProjectBaseFragment.createArguments(planId, personal));
    return f;
  }

  @Override
  protected final Fragment[] createFragments() {
    // Grades A to F in pager order, each with this plan's id and flag.
    return new Fragment[]{FinancingLoanListFragment.newInstance(planId, "A", personal),
            FinancingLoanListFragment.newInstance(planId, "B", personal),
            FinancingLoanListFragment.newInstance(planId, "C", personal),
            FinancingLoanListFragment.newInstance(planId, "D", personal),
            FinancingLoanListFragment.newInstance(planId, "E", personal),
            FinancingLoanListFragment.newInstance(planId, "F", personal)
    };
  }

  @Override
  protected final void setupPages() {
    // 读取header数据
    FundingLoanHeaderPresenter presenter =
        getPresenter(FundingLoanHeaderPresenter.class);
    // Loads the loan header, whereas the transfer tab calls loadPlanHeader.
    presenter.loadLoanHeader(planId);
  }

  @Override
  public final Presenter[] getPresenters() {
    // This is the presenter that setupPages looks up by class.
    return new Presenter[] {new FundingLoanHeaderPresenter(this)};
  }
}
