/*
 * Fills the loan detail header for a completed note with a four-row summary: invested amount,
 * tracking status, remaining value and a fixed progress text. It also turns on the base detail
 * activity's progress header, protocol web content and risk features. The remaining value is the
 * outstanding principal plus the remaining accrued interest. No bottom view is supplied.
 */
package com.solmero.lender.ui.presentation.product.loan.detail;

import com.solmero.lender.domain.service.loan.bundle.LoanNoteBundle;
import com.solmero.lender.format.SpanUtils;
import com.solmero.lender.ui.presentation.product.lenderloan.view.LenderLoanHeader;
import com.solmero.lender.ui.presentation.product.lenderloan.view.LoanDetailBottomView;
import com.solmero.lender.ui.presentation.product.loan.LoanAbsDetailActivity;

import solmero.com.R;

import java.util.LinkedHashMap;

public class CompleteLoanDetailActivity extends LoanAbsDetailActivity {

    @Override
    public final void bindHeader(LenderLoanHeader loanHeader, LoanNoteBundle noteBundle) {
        // A single space keeps the invested-amount and remaining-value rows present when the
        // bundle carries no note.
        String amount = " ";
        String residueAmount = " ";
        // A LinkedHashMap keeps insertion order, so the header shows the rows in the order of the
        // put calls below.
        LinkedHashMap<String, String> summary = new LinkedHashMap<>(5);
        if (noteBundle.note != null) {
            amount = SpanUtils.formatters.getAmountFormatter().format(this,
                    noteBundle.note.getInvestment());
            // For example, outstanding principal 1000 plus remaining accrued interest 12.5 gives
            // 1012.5 before formatting.
            residueAmount = SpanUtils.formatters.getAmountFormatter().format(this,
                    noteBundle.note.getOutstandingPrincipal() + noteBundle.note
                             .getRemainingAccruedInterest());
        }

        summary.put(getString(R.string.mPlans_userInvestAmount), amount);
        summary.put(getString(R.string.notedetails_repaymentStatusTitle),
                noteBundle.trackingStatus);
        summary.put(getString(R.string.noteDetails_transferPrice), residueAmount);
        // The progress row shows a fixed resource string and is not derived from the note.
        summary.put(getString(R.string.xmlNotedetails_financing_progress),
                getString(R.string.loan_total_percent));
        loanHeader.setSummary(summary);
    }

    @Override
    public final boolean useProgressHeader() {
        return true;
    }

    @Override
    public final boolean useProtocolsWeb() {
        return true;
    }

    @Override
    public final boolean isRiskEnabled() {
        return true;
    }

    @Override
    public LoanDetailBottomView createBottomView() {
        // InLoanDetailActivity overrides this to build the sell panel.
        return null;
    }
}
