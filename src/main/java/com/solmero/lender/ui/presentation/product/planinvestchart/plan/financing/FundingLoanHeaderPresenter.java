/*
 * Loads one funding header model through the inherited binder and hands it to the view. There are
 * two entry points. loadLoanHeader looks the header up by loan id with getFundingLoanHeader, and
 * loadPlanHeader looks it up by plan id with getFundingLoanHeaderDetail. Both paths end in
 * view.showHeader. A failed load also calls showHeader, but with null, so the view must treat null
 * as "no header".
 */
package com.solmero.lender.ui.presentation.product.planinvestchart.plan.financing;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.domain.model.product.FundingLoanHeaderModel;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.Work;

public class FundingLoanHeaderPresenter extends Presenter {
    private FundingLoanHeaderView2 view;

    public FundingLoanHeaderPresenter(FundingLoanHeaderView2 view) {
        this.view = view;
    }

    /**
     * The Work lambda runs fetchLoanHeader, its result goes to showLoanHeader, any thrown error
     * goes to handleLoanError, and runDefault starts the chain.
     */
    public final void loadLoanHeader(long loanId) {
        binder.createWith((Work<FundingLoanHeaderModel>) () -> FundingLoanHeaderPresenter.fetchLoanHeader(loanId))
                .setResultCallback(result -> showLoanHeader(result))
                .setErrorHandler(error -> handleLoanError(error))
                .runDefault();
    }

    private static FundingLoanHeaderModel fetchLoanHeader(long loanId) {
        SingletonHolder.getInstance();
        return ServiceLocator.current.services.getBankCardService().getFundingLoanHeader(loanId);
    }

    private void showLoanHeader(FundingLoanHeaderModel model) {
        view.showHeader(model);
    }

    /**
     * On error it does not show a message; it clears the header by passing null to the same view
     * method used for success.
     */
    private boolean handleLoanError(Throwable error) {
        view.showHeader(null);
        return false;
    }

    public final void loadPlanHeader(long planId) {
        // Same chain as loadLoanHeader, except the id is a plan id and the service call is the
        // detail variant.
        binder.createWith((Work<FundingLoanHeaderModel>) () -> FundingLoanHeaderPresenter.fetchPlanHeader(planId))
                .setResultCallback(result -> showPlanHeader(result))
                .setErrorHandler(error -> handlePlanError(error))
                .runDefault();
    }

    private static FundingLoanHeaderModel fetchPlanHeader(long planId) {
        SingletonHolder.getInstance();
        return ServiceLocator.current.services.getBankCardService().getFundingLoanHeaderDetail(planId);
    }

    private void showPlanHeader(FundingLoanHeaderModel model) {
        view.showHeader(model);
    }

    /**
     * Mirrors handleLoanError: a failure reaches the view as a null model.
     */
    private boolean handlePlanError(Throwable error) {
        view.showHeader(null);
        return false;
    }
}
