/*
 * Transfer tab of a plan: six FinancingLoanDebtListFragment pages, one per grade A to F.
 * setupPages asks FundingLoanHeaderPresenter for the plan-level header, and the base class
 * displays the result through showHeader.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing;

import android.support.v4.app.Fragment;

import com.solmero.presentation.mvp.Presenter;

/**
 * 理财投资计划转让列表.
 */
public class FinancingProjectDebtFragment extends FinancingProjectBaseFragment {


  /**
   * 获取一个实例.
   *
   * @param planId 计划id
   * @param personal 是否为个人计划
   * @return 一个实例
   */
  protected static Fragment newInstance(long planId, boolean personal) {
    FinancingProjectDebtFragment f = new FinancingProjectDebtFragment();
    f.setArguments(FinancingProjectBaseFragment.createArguments(planId, personal));
    return f;
  }

  @Override
  protected final Fragment[] createFragments() {
    // One page per grade, from A to F in pager order. Each page gets the plan id and personal flag
    // read in the base class.
    return new Fragment[] {FinancingLoanDebtListFragment.newInstance(planId, "A", personal),
        FinancingLoanDebtListFragment.newInstance(planId, "B", personal),
        FinancingLoanDebtListFragment.newInstance(planId, "C", personal),
        FinancingLoanDebtListFragment.newInstance(planId, "D", personal),
        FinancingLoanDebtListFragment.newInstance(planId, "E", personal),
        FinancingLoanDebtListFragment.newInstance(planId, "F", personal)};
  }

  @Override
  protected final void setupPages() {
    // 读取header数据
    FundingLoanHeaderPresenter presenter =
        getPresenter(FundingLoanHeaderPresenter.class);
    // Loads the plan header, whereas the new-investment tab calls loadLoanHeader.
    presenter.loadPlanHeader(planId);
  }

  @Override
  public final Presenter[] getPresenters() {
    // Registers the presenter that setupPages looks up by class, with this fragment as the view
    // that receives the header.
    return new Presenter[] {new FundingLoanHeaderPresenter(this)};
  }
}
