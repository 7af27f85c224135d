/*
 * Loads one loan's detail through a task built by the base Presenter: the work step fetches the
 * bundle, and the success step hands it to the LoanDetailView given at construction. No error
 * callback is registered, so only successful loads reach the view.
 */
package com.solmero.lender.ui.presentation.product.planinvestchart;

import com.solmero.lender.domain.service.loan.helper.LoanDetailHelper;
import com.solmero.lender.domain.service.loan.bundle.LoanDetailBundle;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.Work;

public class LoanDetailPresenter extends Presenter{
	private LoanDetailView view;
	public LoanDetailPresenter(LoanDetailView view) {this.view = view;}
	
	public final void loadLoanDetail(final long loanId) {
		newTaskBuilder()
		.work((Work<LoanDetailBundle>) () -> fetchLoanDetail(loanId))
		.onSuccess(loanDetailBundle -> onLoanDetailLoaded(loanDetailBundle))
		.start();
	}

	/**
	 * Static, so it touches no presenter or view state while it runs as the task's work.
	 */
	private static LoanDetailBundle fetchLoanDetail(long loanId) {
		// 加载前访问服务实例
		SingletonHolder.getInstance();
		return LoanDetailHelper.loadLoanDetail(loanId);
	}

	private  void onLoanDetailLoaded(LoanDetailBundle b) {
		view.showLoanDetail(b);
	}
}
