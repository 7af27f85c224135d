/*
 * Shows the detail of one loan reached from a held plan. onCreate reads the loan id, plan id,
 * amount and pay status from the intent, then asks LoanDetailPresenter to load the loan, and the
 * result comes back through onLoanLoaded. The inherited onCreate has already built the header
 * through createHeaderView, so the header exists when the data arrives. onLoanLoaded fills the
 * header, writes the passed pay status into the loaded loan and then builds tabs from the
 * note-details tab list. The options menu shows only the agreement item, which opens a contract
 * page with loanId and planId as query parameters.
 */
package com.solmero.lender.ui.presentation.product.lenderloan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.ProductLoanEntity;
import com.solmero.lender.domain.service.loan.bundle.LoanDetailBundle;
import com.solmero.lender.format.NumberFormats;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.router.WebParam;
import com.solmero.lender.ui.model.enummap.SLEnumLoanStatus;
import com.solmero.lender.ui.presentation.product.lenderloan.view.LenderLoanDetailProgressHeader;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.presentation.mvp.Presenter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

/**
 * 持有项目下钻的【 债权详情页 】。
 */

public class HoldProjectDetailLoanDetailActivity extends LenderAbsLoanDetailActivity implements LoanDetailListener {

    private long loanId;
    private long planId;
    private double neededAmount;
    private SLEnumLoanStatus payStatus;
    private LenderLoanDetailProgressHeader header;
    /**
     * 计划的类型是新手计划.
     */
    private boolean newbiePlan;

    /**
     * 启动债权详情页面 intent
     * @param ctx 上下文
     * @param loanId 债权id
     * @param planId 计划id
     * @param optionalAmount 用户投资金额
     * @return intent
     */
    public static Intent createIntent(Context ctx, long loanId, long planId, double optionalAmount,
                                      SLEnumLoanStatus payStatus) {
        // The extra keys here must match the ones read in onCreate, and payStatus travels as a
        // Serializable.
        Intent intent = new Intent(ctx, HoldProjectDetailLoanDetailActivity.class);
        intent.putExtra("extra_loanid", loanId);
        intent.putExtra("extra_planId", planId);
        intent.putExtra("extra_amount", optionalAmount);
        intent.putExtra("extra_paystatus", payStatus);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to 0 for the loan id and amount and to -1 for the plan id. A
        // missing pay status comes back null and is later written into the loan as it is.
        loanId = getIntent().getLongExtra("extra_loanid", 0);
        planId = getIntent().getLongExtra("extra_planId", -1);
        this.neededAmount = getIntent().getDoubleExtra("extra_amount", 0);
        payStatus = (SLEnumLoanStatus) getIntent().getSerializableExtra("extra_paystatus");
        getPresenter(LoanDetailPresenter.class).loadLoanDetail(loanId);
    }

    @Override
    public final Presenter[] getPresenters() {
        // onCreate finds this presenter by class through getPresenter(LoanDetailPresenter.class),
        // so the array must hold one, and it is given this activity as its listener.
        return new Presenter[] {new LoanDetailPresenter(this)};
    }

    @Override
    protected final boolean isRiskEnabled() {
        // Tells the base class to build the borrower-info tab with risk information shown.
        return true;
    }

    @Override
    protected final View createFooterView() {
        // Null makes the base class hide the footer container, so this page has no bottom bar.
        return null;
    }

    @Override
    protected final View createHeaderView() {
        // Kept in a field because onLoanLoaded fills it later, and the risk-manager button is
        // shown and wired to onRiskManagerClick.
        header = new LenderLoanDetailProgressHeader(this);
        header.setRiskManagerVisibility(true);
        header.setOnRiskManagerListener(this::onRiskManagerClick);
        return header;
    }

    /**
     * 【 风控经理 】按钮的监听实现。
     * @param view
     */
    private void onRiskManagerClick(View view) {
        RouteNavigator.navigate(this, AppConfigurator.buildBankCallbackUrl(
                "mkt/ldm/lender-loan-risk-desc-h5/index.html"), null);
    }

    @Override
    public final void onLoanLoaded(LoanDetailBundle bundle) {
        // The header and title are filled only when the bundle carries a loan. A null bundle from
        // a failed load leaves the page empty and builds no tabs.
        if (bundle != null && bundle.detail != null && bundle.detail.getLoan() != null) {
            ProductLoanEntity loan = bundle.detail.getLoan();
            // The title is the sub-type value, a space, then the xmlLoansItem_number string
            // formatted with loanId.
            setTitle(String.format("%1$s %2$s",
                    loan.getSubType().getValue(), getString(R.string.xmlLoansItem_number, loanId)));
            header.setType(loan.getSubType().getValue());
            double rate = loan.getRate();
            header.setRate(NumberFormats.formatWithDimen(this, rate));

            // The invested amount comes from the intent, not from the loaded loan.
            header.addSummaryItem(getString(R.string.mPlans_userInvestAmount),
                    SpanUtils.Formatters.getAmountFormatter().formatAmountWithUnit(this, neededAmount));
            // 将还款状态显示一下；
            header.addSummaryItem(getString(R.string.notedetails_repaymentStatusTitle), bundle.trackingStatus);
            // 总融资进度展示为 100%，还需要增加项目的“级别显示”
            header.addSummaryItem(getString(R.string.xmlNotedetails_financing_progress), "100%");
            // 添加级别；
            header.setLoanLevel(bundle.detail.getLoan().getGrade());

            // Must come before setupTabs, because the tab fragments receive bundle.detail and so
            // see the pay status passed in the intent rather than the loaded one.
            bundle.detail.getLoan().setLoanStatus(payStatus);
        }
        if (bundle != null) {
            // Runs for any non-null bundle, and setupTabs itself returns without tabs when detail
            // is null.
            setupTabs(bundle, R.array.noteDetailsTitleConfiger);
        }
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
        // Only the plain agreement item is visible and the agreement-model item is hidden, the
        // reverse of LoanListLoanDetailActivity.
        agreementItem.setVisible(true);
        agreementModelItem.setVisible(false);
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.actionbar_menu_agreement) {
            // newbiePlan chooses between the two contract paths, and it starts false.
            String contractPath = newbiePlan ?
                    "api/v2/contract" : "mkt/ldm/lender-loan-contract-h5/index.html";
            StringBuilder sb = new StringBuilder(AppConfigurator.buildBankCallbackUrl(contractPath));
            // Example: loanId 123 and planId 45 give "<base>?loanId=123&planId=45", where the base
            // is what buildBankCallbackUrl returned for the chosen path.
            sb.append("?").append("loanId").append("=").append(loanId);
            sb.append("&").append("planId").append("=").append(planId);
            RouteNavigator.navigate(this, sb.toString(),
                    WebParam.newInstance(sb.toString(), ""));
            // The agreement item is reported to VdsAgent as handled. Any other item goes to the
            // superclass, and its answer is reported and returned.
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        } else {
            boolean handled = super.onOptionsItemSelected(item);
            VdsAgent.handleClickResult(new Boolean(handled));
            return handled;
        }
    }
}
