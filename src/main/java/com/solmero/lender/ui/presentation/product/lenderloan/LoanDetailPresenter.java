/*
 * Loads a loan's detail bundle by id and passes the result, null included, to the
 * LoanDetailListener given at construction. loadLoanDetail builds a task whose background work
 * calls LoanDetailHelper and whose result goes to notifyListener.
 */
package com.solmero.lender.ui.presentation.product.lenderloan;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.domain.service.loan.bundle.LoanDetailBundle;
import com.solmero.lender.domain.service.loan.helper.LoanDetailHelper;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.Work;

/**
 * 债权详情页展现层。
 */
public class LoanDetailPresenter extends Presenter {

    private LoanDetailListener loanDetailLisetner;

    public LoanDetailPresenter(LoanDetailListener loanDetailLisetner) {
        this.loanDetailLisetner = loanDetailLisetner;
    }

    /**
     * 加载产品债权详情。
     * @param loanId 债券ID
     */
    final void loadLoanDetail(final long loanId) {
        // The bundle from fetchLoanDetail is passed unchanged to notifyListener, so a failed load
        // reaches the listener as null.
        newTaskBuilder().
                doInBackground((Work<LoanDetailBundle>) () -> fetchLoanDetail(loanId)).
                onResult(this::notifyListener).execute();
    }

    private static LoanDetailBundle fetchLoanDetail(long loanId) {
        SingletonHolder.getInstance();
        return LoanDetailHelper.loadLoanDetail(loanId);
    }

    private void notifyListener(LoanDetailBundle loanDetailBundle) {
        // With a null listener the result is dropped.
        if (loanDetailLisetner != null) {
            loanDetailLisetner.onLoanLoaded(loanDetailBundle);
        }
    }
}
