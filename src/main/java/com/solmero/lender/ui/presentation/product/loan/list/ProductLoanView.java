package com.solmero.lender.ui.presentation.product.loan.list;

import com.solmero.lender.domain.model.product.ProductLoanListModel;
import com.solmero.lender.domain.model.product.ProductLoanModel;
import com.solmero.lender.ui.presentation.MvpView;

import java.util.ArrayList;

/**
 * The product list view.
 */
public interface ProductLoanView extends MvpView<ProductLoanPresenter> {
    /**
     * Called when the loan list is loaded.
     */
    void onLoanListLoaded(ProductLoanListModel loanList);

    /**
     * Called when a page is loaded.
     */
    void onLoanPageLoaded(ArrayList<ProductLoanModel> loans);
}
