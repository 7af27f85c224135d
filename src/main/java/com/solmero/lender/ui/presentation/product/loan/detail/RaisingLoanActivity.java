/*
 * Detail screen for a loan that is still raising funds. The header shows the loan's maturity,
 * grade and amount. The bottom view starts as a disabled full-amount button, and bindBottomView
 * turns it into an enabled invest-now button while the loan has an unfunded amount. Binding caches
 * the loan id, rate and unfunded amount. Tapping the button runs a qualification check through
 * QualificationPresenter, and matchTargetRisk starts LoanInvestActivity with the cached values.
 * The progress header, protocol web content and risk features are off.
 */
package com.solmero.lender.ui.presentation.product.loan.detail;

import android.content.Intent;
import android.view.View;

import com.solmero.lender.common.qualification.QualificationPresenter;
import com.solmero.lender.data.entity.ProductLoanEntity;
import com.solmero.lender.domain.service.loan.bundle.LoanNoteBundle;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.investment.loan.LoanInvestActivity;
import com.solmero.lender.ui.presentation.product.lenderloan.view.LenderLoanHeader;
import com.solmero.lender.ui.presentation.product.lenderloan.view.LoanDetailBottomView;
import com.solmero.lender.ui.presentation.product.loan.LoanAbsDetailActivity;
import com.solmero.lender.v3.net.api_v2.content.QualificationTestStatusContent;

import solmero.com.R;

public class RaisingLoanActivity extends LoanAbsDetailActivity {
    /**
     * These defaults stay in place until bindBottomView sets them; the same branch enables the
     * button, so openInvest cannot run from it with the placeholder id.
     */
    private long loanId = -1;
    private double rate = 0f;
    private double unfundedAmount = 0f;

    @Override
    public final void bindHeader(LenderLoanHeader headerView, LoanNoteBundle noteBundle) {
        if (noteBundle.detailBundle != null && noteBundle.detailBundle.detail != null
                && noteBundle.detailBundle.detail.getLoan() != null) {
            ProductLoanEntity loan = noteBundle.detailBundle.detail.getLoan();
            headerView.setDeadLine(loan.getMaturityFull());
            headerView.setLoanLevel(loan.getGrade());
            // A missing loan amount is shown as 0.
            double amount = loan.getAmount() != null ? loan.getAmount().doubleValue() : 0D;
            headerView.setAmount(SpanUtils.formatters.getAmountFormatter().format(this, amount));
        }

    }

    @Override
    public final void bindBottomView(LoanDetailBottomView bottomView, LoanNoteBundle noteBundle) {
        // The base binding runs first, then this may enable the button.
        super.bindBottomView(bottomView, noteBundle);
        if (noteBundle.detailBundle != null && noteBundle.detailBundle.detail != null
                && noteBundle.detailBundle.detail.getLoan() != null && noteBundle
                .detailBundle.detail.getLoan().getLoanUnfundedAmount().doubleValue() > 0) {
            // For example, an unfunded amount of 5000 enables investing, while 0 leaves the
            // disabled full-amount button from createBottomView.
            loanId = noteBundle.detailBundle.detail.getLoan().getLoanId();
            rate = noteBundle.detailBundle.detail.getLoan().getRate();
            unfundedAmount = noteBundle.detailBundle.detail.getLoan().getLoanUnfundedAmount()
                            .doubleValue();
            bottomView.setInvestButtonEnable(true);
            bottomView.setInvestButtonText(getString(R.string.product_detail_button_invest_now));
            bottomView.setOnClickInvestButtonListener(this::openInvest);
        }
    }

    private void openInvest(View view) {
        // Passes the cached loanId with the check; the investment screen is opened later from
        // matchTargetRisk.
        getPresenter(QualificationPresenter.class).checkQualificationWithFlag(2,
                this, true, loanId);
    }

    @Override
    public final LoanDetailBottomView createBottomView() {
        LoanDetailBottomView bottomView = new LoanDetailBottomView(this);
        bottomView.inflateActions();
        // The button starts disabled with the full-amount text; only bindBottomView can enable it.
        bottomView.setInvestButtonEnable(false);
        bottomView.setInvestButtonText(getString(R.string.loan_full_amount));
        return bottomView;
    }

    @Override
    public void matchTargetRisk(QualificationTestStatusContent content) {
        Intent intent = new Intent(this, LoanInvestActivity.class);
        intent.putExtra("title", getTitle());
        // LoanInvestActivity receives the unfunded amount under the loanSalePrice key.
        intent.putExtra("extraPlanId", loanId);
        intent.putExtra("loanRate", rate);
        intent.putExtra("loanSalePrice", unfundedAmount);
        startActivity(intent);
    }

    @Override
    public final boolean useProgressHeader() {
        return false;
    }

    @Override
    public final boolean useProtocolsWeb() {
        return false;
    }

    @Override
    public final boolean isRiskEnabled() {
        return false;
    }

    @Override
    public final int getTitleConfigResId() {
        // Selects the title configuration array used by the base detail activity.
        return R.array.loanDetailsTitle2Configer;
    }
}
