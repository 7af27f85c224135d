/*
 * Shows one loan's detail inside a plan when the user is not viewing their own investment. start
 * passes planId, loanId and an amount. buildDetailMap prefers that amount and falls back to the
 * loan amount from the loaded detail only when the extra is negative or absent. The header's risk
 * entry opens a risk description page, and the single menu item opens the loan agreement template
 * as a web page, both through RouteNavigator.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart.plan.financed;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.domain.service.loan.bundle.LoanDetailBundle;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.product.planinvestchart.PlanChartLoanDetailActivity;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.LinkedHashMap;

public class ProductLoanDetailActivity extends PlanChartLoanDetailActivity {

  public static void start(
      Context context, long planId, long loanId, double userAppliedAmount) {
    Intent intent = new Intent(context, ProductLoanDetailActivity.class);
    intent.putExtra("planId", planId);
    intent.putExtra("loanId", loanId);
    intent.putExtra("amount", userAppliedAmount);
    context.startActivity(intent);
  }

  @Override
  public final View createHeaderView() {
    super.createHeaderView();
    progressHeader.setRiskManagerVisibility(true);
    progressHeader.setOnRiskManagerListener(v -> openRiskDescription(v));
    return progressHeader;
  }

  private void openRiskDescription(View v) {
    RouteNavigator.navigate(this, AppConfigurator.getWwwEnvironment().buildUrl(
        "mkt/ldm/lender-loan-risk-desc-h5/index.html"), null);
  }

  @Override
  public final LinkedHashMap<String, String> buildDetailMap(LoanDetailBundle detail) {
    LinkedHashMap<String, String> map = new LinkedHashMap<>(4);
    // A default of -1 marks a missing extra, which lets the fallback below tell "not passed" apart
    // from a real amount of 0.
    double oldAmount = getIntent().getDoubleExtra("amount", -1D);
    if (detail == null) {
      return map;
    }
    // Falls back only when the extra is below 0 and the detail, its loan and the loan amount are
    // all non-null. For example, an extra of 5000 shows 5000, while no extra and a loan amount of
    // 8000 shows 8000.
    double userInvestAmount =
        detail.detail != null && detail.detail.getLoan() != null
            && oldAmount < 0 && detail.detail.getLoan().getAmount() != null
            ? detail.detail.getLoan().getAmount().doubleValue() : oldAmount;
    // The returned map holds, in order: loan amount, repayment status, financing progress.
    map.put(getString(R.string.xmlLoanDetail_loanAmount),
        SpanUtils.Formatters.getAmountFormatter().format(this, Double.valueOf(userInvestAmount)));

    // 添加贷款状态
    map.put(getString(R.string.notedetails_repaymentStatusTitle),
        detail.trackingStatus);
    // 融资进度
    String progressDesc = this.getString(R.string.loan_total_percent);
    map.put(getString(R.string.xmlNotedetails_financing_progress),
        progressDesc);
    return map;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.xmlAgreementMenu_loan_model)
        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  @Instrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    VdsAgent.onOptionsItemSelected(this, item);
    if (item.getItemId() == Menu.NONE) {
      // The agreement item was added with id Menu.NONE. It opens the page with a WebParam that
      // carries the path and the menu title, reports the click as handled to VdsAgent, and returns
      // without calling super.
      String path = AppConfigurator.getWwwEnvironment().buildUrl("/mkt/ldm/protocols/loan_1221.html");
      RouteNavigator.navigate(this, path,
          WebParam.newInstance(path, getString(R.string.xmlAgreementMenu_loan_model)));
      VdsAgent.handleClickResult(new Boolean(true));
      return true;
    }
    boolean handled = super.onOptionsItemSelected(item);
    VdsAgent.handleClickResult(new Boolean(handled));
    return handled;
  }

  @Override
  public final boolean isRiskEnabled() {
    return true;
  }
}
