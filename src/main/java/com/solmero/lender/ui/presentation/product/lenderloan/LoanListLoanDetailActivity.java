/*
 * Shows a loan reached from the product list and lets the user invest in it. The inherited
 * onCreate builds the header and an invest bottom bar, then this onCreate asks LoanListPresenter
 * to load the loan. onLoanLoaded fills the header, stores the id, rate and unfunded amount, builds
 * the default tabs and enables the invest button only while money is still unfunded. Tapping
 * invest, or coming back from another screen with RESULT_OK, runs a qualification check in
 * QualificationPresenter. matchTargetRisk then opens LoanInvestActivity with the stored values.
 * The menu shows only the agreement-model item.
 */
package com.solmero.lender.ui.presentation.product.lenderloan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.solmero.android.util.extra.DoubleMath;
import com.solmero.lender.common.qualification.QualificationPresenter;
import com.solmero.lender.common.qualification.RiskMatcher;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.ProductLoanEntity;
import com.solmero.lender.domain.service.loan.bundle.LoanDetailBundle;
import com.solmero.lender.format.NumberFormats;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.presentation.investment.loan.LoanInvestActivity;
import com.solmero.lender.ui.presentation.product.lenderloan.view.LenderLoanDetailHeader;
import com.solmero.lender.ui.presentation.product.lenderloan.view.LoanDetailBottomView;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.v3.net.api_v2.content.QualificationTestStatusContent;
import com.solmero.presentation.mvp.Presenter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

/**
 * 从产品列表下钻的【债权详情页】。
 */
public class LoanListLoanDetailActivity extends LenderAbsLoanDetailActivity implements RiskMatcher,
        LoanListListener {

    private LenderLoanDetailHeader header;
    private LoanDetailBottomView bottomView;
    /**
     * Protected so the repayment-calendar subclass can put it in its contract link. It is replaced
     * by the loaded loan's id.
     */
    protected long loanId;
    private double rate;
    /**
     * Stays 0 until a loaded loan reports an unfunded amount. It decides whether investing is
     * allowed and is passed on as the sale price.
     */
    private double unfundedAmount;

    /**
     * 启动债权详情页面 intent.
     * @param ctx context
     * @param loanId 债权id
     */
    public static Intent createIntent(Context ctx, long loanId) {
        Intent intent = new Intent(ctx, LoanListLoanDetailActivity.class);
        intent.putExtra("extra_loanid", loanId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0.
        loanId = getIntent().getLongExtra("extra_loanid", 0);
        getPresenter(LoanListPresenter.class).loadLoanDetail(loanId);
    }

    @Override
    protected final View createHeaderView() {
        header = new LenderLoanDetailHeader(this);
        return header;
    }

    @Override
    protected final View createFooterView() {
        bottomView = new LoanDetailBottomView(this);
        bottomView.inflateActions();
        bottomView.setInvestButtonTipVisibility(false);
        return bottomView;
    }

    @Override
    public final Presenter[] getPresenters() {
        // QualificationPresenter is found by class in onInvestClicked and onActivityResult, so
        // both presenters must be listed here.
        return new Presenter[] {new LoanListPresenter(this), new QualificationPresenter(this)};
    }

    @Override
    public final void onLoanLoaded(LoanDetailBundle bundle) {
        // With a null bundle or no loan nothing changes: no tabs are built and no invest listener
        // is attached.
        if (bundle != null && bundle.detail != null && bundle.detail.getLoan() != null) {
            ProductLoanEntity loan = bundle.detail.getLoan();
            loanId = loan.getLoanId();
            rate = loan.getRate();
            // A null unfunded amount keeps the previous value, 0 on the first load, which leaves
            // the invest button disabled.
            if (loan.getLoanUnfundedAmount() != null) {
                unfundedAmount = loan.getLoanUnfundedAmount().doubleValue();
            }
            setTitle(String.format("%1$s %2$s",
                    loan.getSubType().getValue(), getString(R.string.xmlLoansItem_number, loanId)));
            header.setRate(NumberFormats.formatWithDimen(this, rate));
            header.setDeadLine(loan.getMaturityFull());
            header.setAmount(
                    SpanUtils.Formatters.getAmountFormatter().formatWithUnit(this, loan.getAmount()));
            // 初始化级别信息；
            header.setLoanLevel(loan.getGrade());
            setupDefaultTabs(bundle);
            // Example: an unfunded amount of 500.0 shows the invest-now text and enables the
            // button, while 0 or less shows the out-of-amount text and disables it.
            if (DoubleMath.isGreaterThan(unfundedAmount, 0)) {
                bottomView.setInvestButtonText(getString(R.string.product_detail_button_invest_now));
                bottomView.setInvestButtonEnable(true);
            } else {
                bottomView.setInvestButtonText(getString(R.string.product_detail_button_out_of_amount));
                bottomView.setInvestButtonEnable(false);
            }
            // Attached only after a loan loads, so onInvestClicked uses the loaded loanId.
            bottomView.setOnClickInvestButtonListener(this::onInvestClicked);
        }
    }

    private void onInvestClicked(View view) {
        // Starts the qualification check with this activity and the loaded loanId.
        getPresenter(QualificationPresenter.class).checkQualificationWithFlag(2,
                this, true, loanId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.agreement_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem agreementModelItem = menu.findItem(R.id.actionbar_menu_agreement_model);
        // 逻辑都有待优化；如果需要使用【loan理财协议】，需要有如下逻辑的处理
        MenuItem agreementItem = menu.findItem(R.id.actionbar_menu_agreement);
        // The reverse of the held-plan page: only the agreement-model item is shown.
        agreementItem.setVisible(false);
        agreementModelItem.setVisible(true);
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.actionbar_menu_agreement_model) {
            // A fixed protocol page that does not depend on the loan id.
            String url = AppConfigurator.buildBankCallbackUrl("/mkt/ldm/protocols/loan_1221.html");
            RouteNavigator.navigate(this, url, WebParam.newInstance(url, ""));
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code that returns RESULT_OK reruns the same qualification check as the
        // invest button, with the current loanId.
        if (resultCode == RESULT_OK) {
            getPresenter(QualificationPresenter.class).checkQualificationWithFlag(
                    2, this, true, loanId);

        }
    }

    @Override
    protected final boolean isRiskEnabled() {
        // The borrower tab is built without risk information.
        return false;
    }

    @Override
    public void matchTargetRisk(QualificationTestStatusContent content) {
        Intent intent = new Intent(this, LoanInvestActivity.class);
        intent.putExtra("title", getTitle());
        // The loan id travels under the key "extraPlanId" and the unfunded amount under
        // "loanSalePrice", so the invest screen must read these keys.
        intent.putExtra("extraPlanId", loanId);
        intent.putExtra("loanRate", rate);
        intent.putExtra("loanSalePrice", unfundedAmount);
        startActivity(intent);
    }

}
