/*
 * Shared base for both plan tabs: a header above a ViewPager of per-grade list pages.
 * onActivityCreated reads the plan id and flag, hides the header, and builds the pager from the
 * subclass's createFragments with loanClass titles. It then calls setupPages so the subclass can
 * request header data. The result comes back through showHeader, which shows the header only when
 * it has maturity data, formatting average and longest remaining maturity.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.entity.PlanMaturityEntity;
import com.solmero.lender.domain.model.product.FundingLoanHeaderModel;
import com.solmero.lender.widget.FundingLoanHeaderView;
import com.solmero.presentation.mvp.MVPFragment;
import com.solmero.widget.pageindicator.adapter.IndicatorAdapter;
import com.solmero.widget.pageindicator.adapter.IndicatorAdapterBuilder;

import solmero.com.R;

public abstract class FinancingProjectBaseFragment extends MVPFragment implements
    FundingLoanHeaderView2 {

  protected long planId;
  protected boolean personal;

  /**
   * These keys must match the ones read in onActivityCreated; a key missing there reads as 0 or
   * false.
   */
  protected static Bundle createArguments(long planId, boolean personal) {
    Bundle args = new Bundle();
    args.putLong("planId", planId);
    args.putBoolean("personal", personal);
    return args;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The inflated view is kept and returned again on later onCreateView calls instead of being
    // inflated anew.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_funancing_project,
          container, false);
    }

    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Assumes arguments were set through createArguments; getArguments returning null would throw
    // here.
    planId = getArguments().getLong("planId", 0);
    personal = getArguments().getBoolean("personal", false);
    headerView = (FundingLoanHeaderView) findView(R.id.fundingHeader);
    // The header stays hidden until showHeader gets data it can display.
    headerView.setVisibility(View.GONE);

    viewPager = (ViewPager) findView(R.id.viewPager);
    // 生成viewpager需要的fragments，由子类提供
    IndicatorAdapter pagerAdapter =
        new IndicatorAdapterBuilder(getContext()).setFragments(createFragments());
    pagerAdapter.titles = getResources().getStringArray(R.array.loanClass);
    // The child fragment manager owns the pages, so they belong to this fragment.
    viewPager.setAdapter(pagerAdapter.createPagerAdapter(getChildFragmentManager()));

    // Called last, so headerView and the pager already exist when header loading starts.
    setupPages();
  }

  protected abstract void setupPages();

  /**
   * Returns "" for an empty unit. Otherwise it picks a string by unit: for example, (3, "WEEKLY")
   * gives the weeks string filled with 3. Any unit other than DAILY, WEEKLY or MONTHLY falls back
   * to the days string.
   */
  private String formatMaturity(int maturityValue, String maturityUnit) {
    if (StringUtils.isEmpty((CharSequence) maturityUnit)) {
      return "";
    }

    String res;
    switch (maturityUnit) {
      case "DAILY":
        res = getString(R.string.to_invest_project_get_days, maturityValue);
        break;
      case "WEEKLY":
        res = getString(R.string.to_invest_project_get_weeks, maturityValue);
        break;
      case "MONTHLY":
        res = getString(R.string.to_invest_project_get_months, maturityValue);
        break;
      default:
        res = getString(R.string.to_invest_project_get_days, maturityValue);
    }
    return res;
  }

  @Override
  public final void showHeader(FundingLoanHeaderModel headerData) {
    // All three checks must pass. A null model, a hide flag or missing maturity each hides the
    // header.
    if (headerData != null && headerData.isShowHeader() && headerData.getMaturity() != null) {
      headerView.setVisibility(View.VISIBLE);
      PlanMaturityEntity maturity = headerData.getMaturity();
      String averageMaturity =
          formatMaturity(maturity.getAverageRemainingMaturity(),
              maturity.getAverageRemainingMaturityType());
      headerView.setAverageLimit(averageMaturity);
      String maxMaturity =
          formatMaturity(maturity.getLongestRemainingMaturity(),
              maturity.getLongestRemainingMaturityType());
      headerView.setMaxLimit(maxMaturity);
    } else {
      headerView.setVisibility(View.GONE);
    }
  }

  private View rootView;
  private ViewPager viewPager;
  private FundingLoanHeaderView headerView;

  protected abstract Fragment[] createFragments();
}
