/*
 * Loads one grade of one plan's transfer-pool records, page by page. newInstance packs the plan
 * id, grade and flag into the arguments, and onCreate reads the id and grade back. loadFirstPage
 * (page 0) and loadPage both go through fetchRecords, which asks the product loan repository for
 * that page. FinancingLoanDebtAdapter renders the records.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing;

import android.os.Bundle;

import com.solmero.lender.data.entity.product.LoanDebtProjectEntity;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.ui.presentation.base.LenderBaseListFragment;
import com.solmero.lender.widget.adapter.SimpleListAdapter;

import java.util.List;

/**
 * 转让池出让列表.
 */
public class FinancingLoanDebtListFragment extends LenderBaseListFragment {

  /**
   * Becomes -1 when the arguments lack "planId". It stays 0 when there are no arguments at all.
   */
  private long planId;

  private String grade;

  /**
   * 生产一个实例.
   *
   * @param grade 原债A-F.
   * @return 实例.
   */
  public static FinancingLoanDebtListFragment newInstance(long planId, String grade,
      boolean personalFinancing) {
    FinancingLoanDebtListFragment f = new FinancingLoanDebtListFragment();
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
      // Only the plan id and grade are read back; the "personalFinancing" flag stays in the
      // arguments.
      planId = bundle.getLong("planId", -1);
      grade = bundle.getString("grade");
    }
  }

  @Override
  public final List<LoanDebtProjectEntity.ItemContentEntity> loadPage(int currentPage) {
    return fetchRecords(currentPage);
  }

  @Override
  public final List<LoanDebtProjectEntity.ItemContentEntity> loadFirstPage() {
    // Page numbering starts at 0.
    return fetchRecords(0);
  }

  private List<LoanDebtProjectEntity.ItemContentEntity> fetchRecords(int currentPage) {
    LoanDebtProjectEntity debtProjectEntity = ServiceLocator.instance.repositories
        .getProductLoanRepository().getLoanDebtProject(planId, grade, currentPage);
    // A null entity yields a null list rather than an empty one, so callers of loadPage must
    // accept null.
    if (debtProjectEntity != null) {
      return debtProjectEntity.getRecords();
    } else {
      return null;
    }
  }

  @Override
  public final SimpleListAdapter createAdapter() {
    return new FinancingLoanDebtAdapter();
  }

}
