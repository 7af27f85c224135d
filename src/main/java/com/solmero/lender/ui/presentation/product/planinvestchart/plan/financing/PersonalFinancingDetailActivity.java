/*
 * Loan detail screen for personal plans, built on PlanChartLoanDetailActivity. It gives the title
 * configuration and a three-row summary: amount, repayment progress and financing progress. It
 * adds a loan-model agreement menu item that opens a web page, and it turns risk display off.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing;

import android.view.Menu;
import android.view.MenuItem;

import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.ProductLoanEntity;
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
 * 理财计划详情.
 */
public class PersonalFinancingDetailActivity extends PlanChartLoanDetailActivity {

  @Override
  public final int getTitleConfigResId() {
    return R.array.loanDetailsTitle2Configer;
  }

  @Override
  public final LinkedHashMap<String, String> buildDetailMap(LoanDetailBundle bundle) {
    // LinkedHashMap keeps the rows in insertion order: amount, repayment progress, financing
    // progress.
    LinkedHashMap<String, String> amountMap = new LinkedHashMap<>(3);
    if (bundle != null) {
      // Both term counts stay 0 when the detail or loan is missing, so progress reads as 0 of 0.
      int loanTotalTerms = 0;
      int loanPaidTerms = 0;
      if (bundle.detail != null && bundle.detail.getLoan() != null) {
        ProductLoanEntity loan = bundle.detail.getLoan();
        loanTotalTerms = loan.getLoanTotalTerms();
        loanPaidTerms = loan.getLoanPaidTerms();
      }
      // The amount comes from the "amount" intent extra, not from the loan entity, and defaults to
      // 0 when the extra is absent.
      amountMap.put(getString(R.string.xmlLoanDetail_loanAmount),
          AmountFormatter.getInstance()
              .format(this, Double.valueOf(getIntent().getDoubleExtra("amount", 0))));
      amountMap
          .put(getString(R.string.xmlNotedetails_txtPaymentProgress),
              getString(R.string.notedetails_paymentProgress, loanPaidTerms, loanTotalTerms));
      // Financing progress is always the fixed loan_non_percent string.
      amountMap.put(getString(R.string.xmlNotedetails_financing_progress),
          getString(R.string.loan_non_percent));
    }
    // A null bundle gives an empty map.
    return amountMap;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Item id 0 is the one that onOptionsItemSelected handles itself.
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
      // Builds the agreement URL from the current web environment and a fixed path. The web view's
      // title is the menu item's label.
      String url = AppConfigurator.getWwwEnvironment()
          .buildBankCallbackUrl("/mkt/ldm/protocols/loan_1221.html");
      RouteNavigator.navigate(this, url, WebParam.newInstance(url,
          getString(R.string.xmlAgreementMenu_loan_model)));
      VdsAgent.handleClickResult(new Boolean(true));
      return true;
    } else {
      // Every other item, such as home, falls through to the base activity.
      handle = super.onOptionsItemSelected(item);
      VdsAgent.handleClickResult(new Boolean(handle));
      return handle;
    }
  }

  @Override
  public final boolean isRiskEnabled() {
    // Risk display is off for this screen.
    return false;
  }
}
