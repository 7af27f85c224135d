/*
 * Base screen for a single loan's detail. onCreate asks the LoanDetailPresenter it declares for
 * the loan named by the "loanId" extra, and showLoanDetail fills the tabs, the progress header and
 * the title from the returned bundle. Subclasses supply the summary map and may override the
 * status hook and the title config.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmero.lender.data.entity.ProductLoanEntity;
import com.solmero.lender.domain.service.loan.bundle.LoanDetailBundle;
import com.solmero.lender.format.NumberFormats;
import com.solmero.lender.ui.presentation.product.lenderloan.LenderAbsLoanDetailActivity;
import com.solmero.lender.ui.presentation.product.lenderloan.view.LenderLoanDetailProgressHeader;
import com.solmero.presentation.mvp.Presenter;

import java.util.LinkedHashMap;

import rcalc.rcsdk.R;

public abstract class PlanChartLoanDetailActivity extends LenderAbsLoanDetailActivity implements LoanDetailView {

    ///////////////////////////////////////////////////////////////////////////
    // lifecycle methods.
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra gives -1, which is still passed to the presenter.
        long loanId = intent.getLongExtra("loanId", -1);
        getPresenter(LoanDetailPresenter.class).loadLoanDetail(loanId);
    }

    /**
     * Created in createHeaderView; showLoanDetail uses it without a null check, so the header must
     * exist before a result arrives.
     */
    protected LenderLoanDetailProgressHeader progressHeader;
    @Override
    public View createHeaderView() {
        progressHeader = new LenderLoanDetailProgressHeader(this);
        return progressHeader;
    }

    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[]{new LoanDetailPresenter(this)};
    }

    @Override
    public final void showLoanDetail(LoanDetailBundle b) {
        setupTabs(b, getTitleConfigResId());
        // buildDetailMap is called before the null checks below, so implementations may receive a
        // null bundle.
        LinkedHashMap<String, String> status = buildDetailMap(b);
        progressHeader.setSummary(status);
        if (b != null && b.detail != null && b.detail.getLoan() != null) {
            ProductLoanEntity loan = b.detail.getLoan();
            progressHeader.setLoanLevel(loan.getGrade());
            progressHeader.setType(loan.getSubType().getValue());
            progressHeader.setRate(NumberFormats.formatWithDimen(this, loan.getRate()));
            setLoanStatus(loan.getLoanStatus().getValue());
        }
        // The title is the loan subtype when present, otherwise the app name, followed by the loan
        // number formatted from the loanId extra, which is read again here.
        String title = getString(R.string.app_name);
        if (b != null && b.detail != null && b.detail.getLoan() != null) {
            title = b.detail.getLoan().getSubType().getValue();
        }
        Intent intent = getIntent();
        long loanId = intent.getLongExtra("loanId", -1);
        title += " " + getString(solmero.com.R.string.xmlLoansItem_number, loanId);
        setTitle(title);
    }

    /**
     * Hook for subclasses; it does nothing by default.
     */
    protected void setLoanStatus(String status){}
    protected abstract LinkedHashMap<String, String> buildDetailMap(LoanDetailBundle b) ;

    @Override
    public final View createFooterView() {
        return null;
    }

    protected int getTitleConfigResId() {
        return solmero.com.R.array.noteDetailsTitleConfiger;
    }
}
