/*
 * Loads one grade of one plan's investable loans, 20 per page. newInstance packs the plan id,
 * grade and flag into the arguments, and onCreate reads the id and grade back. loadFirstPage (page
 * 0) and loadPage both go through fetchLoanItems, which asks the product loan repository for that
 * page. PossibleLoanAdapter renders the items.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing;

import android.os.Bundle;

import com.solmero.lender.data.entity.product.PossibleEntity;
import com.solmero.lender.data.entity.product.ProductPossibleEntity;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.ui.presentation.base.LenderBaseListFragment;
import com.solmero.lender.widget.adapter.SimpleListAdapter;
import com.solmero.presentation.mvp.Presenter;

import java.util.List;

/**
 * 投资列表.
 */
public class FinancingLoanListFragment extends LenderBaseListFragment {

  private long planId;

  private String grade;

  /**
   * 生产一个实例.
   *
   * @param grade 原债A-F.
   * @return 实例.
   */
  public static FinancingLoanListFragment newInstance(long planId, String grade,
      boolean personalFinancing) {
    FinancingLoanListFragment f = new FinancingLoanListFragment();
    Bundle args = new Bundle();
    args.putLong("planId", planId);
    args.putString("grade", grade);
    args.putBoolean("personalFinancing", personalFinancing);
    f.setArguments(args);
    return f;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // Falls back to -1 if the key is missing. With no arguments at all, planId stays 0 and grade
      // stays null.
      planId = bundle.getLong("planId", -1);
      grade = bundle.getString("grade");
    }
  }


  @Override
  public final List<PossibleEntity> loadPage(int currentPage) {
    return fetchLoanItems(currentPage);
  }

  @Override
  public final List<PossibleEntity> loadFirstPage() {
    return fetchLoanItems(0);
  }

  private List<PossibleEntity> fetchLoanItems(int currentPage) {
    // The page size is fixed at 20, so page 2 covers items 41 to 60.
    ProductPossibleEntity res = ServiceLocator.instance.repositories
        .getProductLoanRepository().getProductPossible(planId, grade, currentPage, 20);
    if (res != null) {
      return res.getLoanItems();
    } else {
      // A missing response gives a null list, not an empty one.
      return null;
    }
  }

  @Override
  public final SimpleListAdapter createAdapter() {
    return new PossibleLoanAdapter();
  }

  @Override
  public final Presenter[] getPresenters() {
    // Returns null rather than an empty array, so this fragment registers no presenters.
    return null;
  }

}
