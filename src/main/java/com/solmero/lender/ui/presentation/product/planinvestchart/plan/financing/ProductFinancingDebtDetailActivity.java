/*
 * Detail screen for one transfer record. createIntent packs the loan id and transfer amount, and
 * onCreate asks LoanDetailPresenter to load the loan by that id. The showLoanDetail callback sets
 * up the tabs and fills the header built in createHeaderView with type, rate, grade and transfer
 * amount. It also sets the title from the loan subtype and number. The menu adds the loan-model
 * agreement link, and risk display is off.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.ProductLoanEntity;
import com.solmero.lender.domain.service.loan.bundle.LoanDetailBundle;
import com.solmero.lender.format.NumberFormats;
import com.solmero.lender.format.amount.AmountFormatter;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.product.lenderloan.LenderAbsLoanDetailActivity;
import com.solmero.lender.ui.presentation.product.lenderloan.view.LenderLoanDebtDetailHeader;
import com.solmero.lender.ui.presentation.product.planinvestchart.LoanDetailPresenter;
import com.solmero.lender.ui.presentation.product.planinvestchart.LoanDetailView;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.presentation.mvp.Presenter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

/**
 * 转让详情.
 */
public class ProductFinancingDebtDetailActivity extends LenderAbsLoanDetailActivity implements
    LoanDetailView {

  /**
   * Assigned in createHeaderView; showLoanDetail writes every field through it.
   */
  private LenderLoanDebtDetailHeader header;

  /**
   * 创建启动Intent.
   *
   * @param loanId 借款id
   * @param amount 转让金额
   */
  public static Intent createIntent(Context ctx, long loanId, double amount) {
    Intent intent = new Intent(ctx, ProductFinancingDebtDetailActivity.class);
    // These extra keys differ from the "loanId" and "amount" keys used by
    // ProductFinancingDetailActivity.start.
    intent.putExtra("extra_loanId", loanId);
    intent.putExtra("extra_debt_amount", amount);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LoanDetailPresenter presenter = getPresenter(LoanDetailPresenter.class);
    // When the extra is missing, -1 is passed as the loan id.
    presenter.loadLoanDetail(getIntent().getLongExtra("extra_loanId", -1));
  }

  /**
   * 由子类创建自有的header数据显示view.
   *
   * @return header视图
   */
  @Override
  public final View createHeaderView() {
    // The header is kept so showLoanDetail can fill it once the detail arrives.
    header = new LenderLoanDebtDetailHeader(this);
    return header;
  }

  @Override
  public final View createFooterView() {
    // This screen has no footer.
    return null;
  }

  @Override
  public final Presenter[] getPresenters() {
    // Creates the LoanDetailPresenter that onCreate looks up by class, with this activity as its
    // view.
    return new Presenter[] {new LoanDetailPresenter(this)};
  }

  @Override
  public final void showLoanDetail(LoanDetailBundle bundle) {
    // Tab titles come from the noteDetailsTitleConfiger array.
    setupTabs(bundle, R.array.noteDetailsTitleConfiger);
    // Type, rate and grade are set only when the loan entity is present; otherwise the header
    // keeps its earlier values.
    if (bundle.detail != null && bundle.detail.getLoan() != null) {
      ProductLoanEntity loan = bundle.detail.getLoan();
      header.setType(loan.getSubType().getValue());
      header.setRate(NumberFormats.formatWithDimen(this, loan.getRate()));
      header.setLoanLevel(bundle.detail.getLoan().getGrade());
    }

    // The amount always comes from the intent extra, so it shows the transfer amount the list
    // passed in, with a default of 0.
    header.setAmount(
        AmountFormatter.getInstance()
            .format(Double.valueOf(getIntent().getDoubleExtra("extra_debt_amount", 0))));

    // 设置title文字
    String loanType = getString(rcalc.rcsdk.R.string.app_name);
    // When the loan is absent, the title falls back to the app name string.
    if (bundle != null && bundle.detail != null && bundle.detail.getLoan() != null) {
      loanType = bundle.detail.getLoan().getSubType().getValue();
    }

    // Joins the type and the formatted loan number with one space; for example, type T and id 42
    // give "T " followed by the number string filled with 42.
    setTitle(String.format("%1$s %2$s", loanType,
        getString(R.string.xmlLoansItem_number, getIntent().getLongExtra("extra_loanId", -1))));
  }

  @Override
  public final boolean isRiskEnabled() {
    return false;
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
    // Id 0 is the agreement item added in onCreateOptionsMenu.
    if (item.getItemId() == 0) {
      String url = AppConfigurator.getWwwEnvironment().buildBankCallbackUrl(
          "/mkt/ldm/protocols/loan_1221.html");
      RouteNavigator.navigate(this, url,
          WebParam.newInstance(url, getString(R.string.xmlAgreementMenu_loan_model)));
      VdsAgent.handleClickResult(new Boolean(true));
      return true;
    } else {
      // Every other item falls through to the base activity.
      handle = super.onOptionsItemSelected(item);
      VdsAgent.handleClickResult(new Boolean(handle));
      return handle;
    }
  }
}
