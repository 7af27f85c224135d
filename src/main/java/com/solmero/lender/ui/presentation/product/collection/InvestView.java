/*
 * Callbacks the invest presenter uses to show the amount detail, report a created order with its
 * amount, and offer errors for handling.
 */
package com.solmero.lender.ui.presentation.product.collection;

import com.solmero.lender.domain.model.invest2.InvestAmountDetail;
import com.solmero.lender.message.ErrorMessage;

public interface InvestView {
    void showInvestResult(InvestAmountDetail detail);

    void onOrderCreated(long orderId, double amount);

    /**
     * @return <tt>true</tt> if handled
     */
    boolean handleError(ErrorMessage message);
}
