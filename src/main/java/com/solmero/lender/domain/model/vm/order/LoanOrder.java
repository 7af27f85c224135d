package com.solmero.lender.domain.model.vm.order;

import android.content.Context;

import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.domain.service.order.IGetLoanOrderListByStatus;

/**
 * Describes data object that is on the view as an order item.
 */
public interface LoanOrder {
    /**
     * The loan id associated with the order.
     */
    long getLoanId();

    /**
     * The order id.
     */
    long getOrderId();

    /**
     * Is the order an auto invest order?
     */
    boolean isAutoInvest();

    /**
     * Do the order has trades?
     */
    boolean hasTrades();

    /**
     * Color for the loan status.
     */
    int getStatusColor(Context context);

    /**
     * Funded percentage of the loan.
     */
    double getFundedPercentage();

    /**
     * Money committed for the order.
     */
    MoneyText getCommittedAmount();

    /**
     * Order actual interest rate.
     */
    double getIntRate();

    /**
     * The status the order list was requested by.
     */
    IGetLoanOrderListByStatus.STATUS getStatus();

    /**
     * The payment status text.
     */
    String getPaymentStatusText();

    /**
     * The price.
     */
    MoneyText getPrice();

    /**
     * The outstanding principal.
     */
    MoneyText getOutstandingPrincipal();

    /**
     * The trade date text.
     */
    String getTradeDateText();
}
