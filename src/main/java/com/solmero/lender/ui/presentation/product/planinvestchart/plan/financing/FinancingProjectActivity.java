/*
 * Shows one plan as two tabs: the new-investment lists and the transfer lists. start puts the plan
 * id and personal flag into the intent, and initViews reads them back. getFragments then builds
 * both tab fragments from those fields. The tab titles come from the financingProject string
 * array, and their order must match the fragment order.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solmero.lender.ui.presentation.base.BaseTabActivity;
import com.solmero.presentation.mvp.Presenter;

import solmero.com.R;

/**
 * 理财投资计划详情.
 */
public class FinancingProjectActivity extends BaseTabActivity {

  private long planId;
  private boolean personal;

  @Override
  public final void initViews() {
    Intent intent = getIntent();
    // Plan id 0 is both the default and the rejected value, so a missing extra or an explicit 0
    // closes the screen at once.
    if (intent == null || 0 == getIntent().getLongExtra("planId", 0)) {
      finish();
      return;
    }

    planId = getIntent().getLongExtra("planId", 0);
    // The personal flag defaults to false when the extra is absent.
    personal = getIntent().getBooleanExtra("personal", false);
  }

  @Override
  public final CharSequence[] getTitles() {
    return getResources().getStringArray(R.array.financingProject);
  }

  @Override
  public final int getLayoutId() {
    return R.layout.activity_funding_loan_plan_mgr;
  }

  /**
   * 启动入口.
   */
  public static void start(Context ctx, long planId, boolean personal) {
    Intent intent = new Intent(ctx, FinancingProjectActivity.class);
    intent.putExtra("personal", personal);
    intent.putExtra("planId", planId);
    ctx.startActivity(intent);
  }

  @Override
  public final Presenter[] getPresenters() {
    return new Presenter[0];
  }

  /**
   * 生成各自的fragment.
   *
   * @return 各自的fragment
   */
  @Override
  public final Fragment[] getFragments() {
    // These fragments read the fields set in initViews; built before initViews runs, they would
    // get plan id 0 and personal false.
    return new Fragment[] {
        FinancingProjectNewFragment.newInstance(planId, personal),
        FinancingProjectDebtFragment.newInstance(planId, personal)};
  }
}
