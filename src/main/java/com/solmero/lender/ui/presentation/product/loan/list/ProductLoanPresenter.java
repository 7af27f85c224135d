/*
 * Fetches loans from the security service through tasks built by the ui binder and passes the
 * results to ProductLoanView. The constructor stores the view and calls its attachPresenter, so
 * the view holds this presenter once it is built. showLoanList runs the full list fetch through an
 * IndicatorBinder for the given anchor and reports the result to onLoanListLoaded. loadPage sets
 * up a builder for one page whose result goes to onLoanPageLoaded.
 */
package com.solmero.lender.ui.presentation.product.loan.list;

import com.solmero.lender.ServiceLocator;
import com.solmero.lender.domain.model.product.ProductLoanListModel;
import com.solmero.lender.ui.presentation.BasePresenter;
import com.solmero.lender.uibinder.ext.IndicatorAnchor;
import com.solmero.lender.uibinder.ext.IndicatorBinder;
import com.solmero.lender.uibinder.ext.IndicatorStrategy;
import com.solmero.lender.uibinder.ext.IndicatorView;
import com.solmero.uibinder.TaskBuilder;
import com.solmero.uibinder.TaskFactory;
import com.solmero.uibinder.Work;

import java.util.ArrayList;

/**
 * Presenter of loan list.
 */
public final class ProductLoanPresenter extends BasePresenter {
    /**
     * The view to display loans.
     */
    private ProductLoanView view;

    /**
     * The anchor the indicator binder is created for.
     */
    private IndicatorAnchor binderHost;

    /**
     * The view to display indicator.
     */
    private IndicatorView indicatorTarget;

    public ProductLoanPresenter(TaskFactory uiBinder,
                                ServiceLocator serviceLocator,
                                ProductLoanView view,
                                IndicatorAnchor binderHost,
                                IndicatorView indicatorTarget) {
        super(uiBinder, serviceLocator);

        this.view = view;
        // The view gets this presenter only through this call.
        view.attachPresenter(this);
        this.binderHost = binderHost;
        this.indicatorTarget = indicatorTarget;
    }

    private ProductLoanListModel fetchLoanList() {
        return service.getSecurityService().getProductLoanList();
    }

    /**
     * When the loan list is required.
     */
    public final void showLoanList(final int flags) {
        TaskBuilder<ProductLoanListModel> task;
        task = uiBinder.newTaskBuilder();
        task.setWork((Work<ProductLoanListModel>) this::fetchLoanList)
                .setResultCallback(this::deliverLoanList);

        // The binder takes an array of task builders; here it holds just this one.
        TaskBuilder[] targets = new TaskBuilder[1];
        targets[0] = task;
        IndicatorBinder binder = IndicatorBinder.create(binderHost);
        binder.targets = targets;
        // Only this flag value adds the indicator over indicatorTarget in COVER style; any other
        // value starts the binder without one.
        if (flags == 100663296) {
            binder.setIndicator(indicatorTarget, IndicatorStrategy.COVER);
        }
        binder.start();
    }

    private void deliverLoanList(ProductLoanListModel loanList) {
        view.onLoanListLoaded(loanList);
    }

    private ArrayList fetchLoanPage(final int offset) {
        return service.getSecurityService().getProductLoans(offset);
    }

    /**
     * Load a page loan list.
     */
    public final void loadPage(final int offset) {
        // Sets the builder's work to fetch the page at offset, routes its result to
        // deliverLoanPage and sets a flag value on it.
        uiBinder.<ArrayList>newTaskBuilder()
                .setWork((Work<ArrayList>) () -> fetchLoanPage(offset))
                .setResultCallback(this::deliverLoanPage)
                .setFlags(2013265920);
    }

    private void deliverLoanPage(ArrayList loans) {
        view.onLoanPageLoaded(loans);
    }
}
