package com.solmero.lender.ui.presentation.product.lenderloan;

import com.solmero.lender.domain.service.loan.bundle.LoanDetailBundle;

/**
 * {@link LoanDetailPresenter} 的回调，发生在 loadLoanDetail(final long loanId)， 数据加载回来的时候调用，
 *
 */
public interface LoanDetailListener {

    /**
     * 债券详情加载回来，或者执行失败了。
     * @param loanDetailBundle 可能加载成功 / 失败 会为null
     */
    void onLoanLoaded(LoanDetailBundle loanDetailBundle);

}
