/*
 * Shows the outcome of a successful plan purchase: the plan name, invested amount and dispersed
 * amount come from intent extras, and a transfer-check request for lpId is sent right after the
 * views are filled. The check result is kept in transferCheck, which other classes can read and
 * write through the static getter and setter. When the finish button is tapped and that result
 * allows transfer, a confirmation dialog opens; otherwise the screen closes. Every exit through
 * onBackPressed first switches the main screen to the Financing tab.
 */
package com.solmero.lender.ui.invest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.base.BlankActivity;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.main.MainTab;
import com.solmero.lender.v3.net.api_nb.content.PlanTransferCheckContent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.AnalyticsTracker;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog2;
import unnamed.MoneyFormatter;
import unnamed.PageTrack;
import unnamed.TabNavigator;
import unnamed.TransferCheckCallback;
import unnamed.TransferCheckRequest;

/**
 * 投资结果.
 */
@PageTrack("TZ_CG")
public class InvestmentResultActivity extends BaseFragmentActivity {

  private long lpId;
  private long loanId;
  private double investAmount;
  private long investDisperseAmount;
  private String loanName;
  
  @Res(R.id.txt_invest_loan_name)
  private TextView txtInvestLoanName;
  @Res(R.id.txt_invest_amount)
  private TextView txtInvestAmount;
  @Res(R.id.txt_invest_dist_num)
  private TextView txtInvestDistNum;
  @Res(R.id.btn_finish)
  private Button btnFinish;
  /**
   * Stays null until set through setTransferCheck; while null, the finish button just leaves the
   * screen.
   */
  private PlanTransferCheckContent transferCheck;
  @Res(R.id.ly_disperse_detail)
  private View lyDisperseDetail;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_invest_result;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    setTitle(R.string.confirm_plan);
    // Missing ids default to -1, and missing amounts default to 0.
    lpId = getIntent().getLongExtra("lpId", -1);
    loanId = getIntent().getLongExtra("loanId", -1);
    AnalyticsTracker.track(this , "BuyPlanSucceed", loanId);
    loanName = getIntent().getStringExtra("loanName");
    investAmount = getIntent().getDoubleExtra("investAmount", 0);
    investDisperseAmount = getIntent().getLongExtra("investDisperseAmount", 0);
    txtInvestLoanName.setText(getString(R.string.comm_goal, loanName));
    txtInvestAmount.setText(getString(R.string.invest_amount, MoneyFormatter.formatMoney(investAmount)));
    // The invested amount goes through formatMoney while the dispersed amount goes through format.
    txtInvestDistNum.setText(MoneyFormatter.format(investDisperseAmount));

    setupViews();

    // Sent after the views and click listeners are set up, so the screen is usable while the check
    // is pending.
    sendRequest(new TransferCheckRequest(lpId), new TransferCheckCallback(this));

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Coming back from the transfer settings screen leaves this screen the same way as pressing
    // back.
    if (requestCode == PlanTransferSetFragment.REQUEST_CODE) {
      onBackPressed();
    }
  }

  @Override
  public void onBackPressed() {
    // Switches the main screen to the Financing tab before this activity closes.
    TabNavigator.navigate(this, MainTab.Financing);
    super.onBackPressed();
  }

  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    if (v == btnFinish) {
      // Requires both a loaded check result and its transfer flag; with either missing the button
      // behaves like back.
      if ((transferCheck != null) && (transferCheck.isTransFlag())) {
        showConfirmDialog();
      } else {
        onBackPressed();
      }
    } else if (v == lyDisperseDetail) {
      // Logs an event keyed by loanId, then opens a blank host activity that shows the plan detail
      // layout for this loan in detail mode.
      EventsUtils.trackEvent("FSTZ_" + loanId);
      Intent intent = new Intent(this, BlankActivity.class);
      intent.putExtra("layoutId", R.layout.fragment_plans_detail);
      intent.putExtra("title", getString(R.string.fs_detail));
      intent.putExtra("loanId", loanId);
      intent.putExtra("fromDetail", true);
      startActivity(intent);
    }
  }

  /** The finish button and the disperse detail row are handled by onClick. */
  private void setupViews() {
    // Both views send their clicks to onClick, which tells them apart by identity.
    btnFinish.setOnClickListener(this::onClick);
    lyDisperseDetail.setOnClickListener(this::onClick);
  }

  private void showConfirmDialog() {
    ConfirmDialog2 dialog = new ConfirmDialog2(this, loanName, new ConfirmCallback(this));
    dialog.show();
  }

  public static PlanTransferCheckContent getTransferCheck(InvestmentResultActivity activity) {
    return activity.transferCheck;
  }

  public static PlanTransferCheckContent setTransferCheck(InvestmentResultActivity activity,
      PlanTransferCheckContent transferCheck) {
    activity.transferCheck = transferCheck;
    return transferCheck;
  }

  public static long getLpId(InvestmentResultActivity activity) {
    return activity.lpId;
  }

  public static String getLoanName(InvestmentResultActivity activity) {
    return activity.loanName;
  }
}
