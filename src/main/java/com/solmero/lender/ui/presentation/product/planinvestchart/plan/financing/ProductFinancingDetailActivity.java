/*
 * Detail screen for one investable loan in a plan, built on PlanChartLoanDetailActivity. start
 * packs the loan id and amount, and onCreate clears the progress status text. buildDetailMap gives
 * three rows: the loan amount and full maturity from the loaded detail, and a fixed
 * financing-progress string. setLoanStatus copies each status into the progress header. The menu
 * adds the loan-model agreement link, and risk display is off.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.domain.service.loan.bundle.LoanDetailBundle;
import com.solmero.lender.format.amount.AmountFormatter;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.product.planinvestchart.PlanChartLoanDetailActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.LinkedHashMap;

/**
 * 产品投资计划详情.
 */
public class ProductFinancingDetailActivity
        extends PlanChartLoanDetailActivity {

  /**
   * Activity 启动方法.
   *
   * @param ctx 启动上下文
   * @param loadId 投资项目id
   * @param amount 投资金额
   */
  public static void start(Context ctx, long loadId, double amount) {
    Intent intent = new Intent(ctx, ProductFinancingDetailActivity.class);
    // Puts the "loanId" and "amount" extras; the debt detail screen uses other keys.
    intent.putExtra("loanId", loadId);
    intent.putExtra("amount", amount);
    ctx.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Clears the status text until setLoanStatus supplies one; progressHeader comes from the base
    // activity.
    progressHeader.setProgressStatus("");
  }

  @Override
  public final int getTitleConfigResId() {
    return R.array.loanDetailsTitle2Configer;
  }

  @Override
  public final LinkedHashMap<String, String> buildDetailMap(LoanDetailBundle bundle) {
    LinkedHashMap<String, String> amountMap = new LinkedHashMap<>(3);
    if (bundle != null) {
      // Amount 0 and an empty maturity stand when the detail or loan is missing.
      double amount = 0;
      String maturity = "";
      if (bundle.detail != null && bundle.detail.getLoan() != null) {
        // Unlike the personal screen, the amount is read from the loaded loan, not from the intent
        // extra.
        amount = bundle.detail.getLoan().getAmount().doubleValue();
        maturity = bundle.detail.getLoan().getMaturityFull();
      }
      amountMap.put(getString(R.string.xmlLoanDetail_loanAmount),
          AmountFormatter.getInstance().format(this, Double.valueOf(amount)));
      amountMap.put(getString(R.string.xmlLoanDetail_loanMaturity),
          maturity);
      // Financing progress is always the fixed loan_non_percent string.
      amountMap.put(getString(R.string.xmlNotedetails_financing_progress),
          getString(R.string.loan_non_percent));
    }
    // A null bundle gives an empty map.
    return amountMap;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(Menu.NONE, 0, Menu.NONE, R.string.xmlAgreementMenu_loan_model)
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    return super.onCreateOptionsMenu(menu);
  }

  @Instrumented
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Reports every selection to VdsAgent before handling it; each branch then reports whether it
    // was handled.
    VdsAgent.onOptionsItemSelected(this, item);
    boolean handle;
    if (item.getItemId() == 0) {
      // Builds the agreement URL from the current web environment and a fixed path, then opens it
      // with the menu label as its title.
      String url = AppConfigurator.getWwwEnvironment()
          .buildBankCallbackUrl("/mkt/ldm/protocols/loan_1221.html");
      RouteNavigator.navigate(this, url, WebParam.newInstance(url,
          getString(R.string.xmlAgreementMenu_loan_model)));
      VdsAgent.handleClickResult(new Boolean(true));
      return true;
    } else {
      // Every other item falls through to the base activity.
      handle = super.onOptionsItemSelected(item);
      VdsAgent.handleClickResult(new Boolean(handle));
      return handle;
    }
  }

  @Override
  public final void setLoanStatus(String status) {
    // The base handling runs first; then the same status text is shown in the progress header.
    super.setLoanStatus(status);
    // header显示自己的状态
    progressHeader.setProgressStatus(status);
  }

  @Override
  public final boolean isRiskEnabled() {
    // Risk display is off for this screen.
    return false;
  }
}
