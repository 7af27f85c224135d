package com.solmero.lender.domain.model.vm.order;

import com.solmero.lender.domain.model.vm.display.MoneyText;

/**
 * Common data on the view of an order item.
 */
public interface OrderItem {
    /**
     * The plan id associated with the order.
     */
    long getPlanId();

    /**
     * The LP id associated with the order.
     */
    long getLpId();

    /**
     * The plan name.
     */
    String getProductName();

    /**
     * the image url.
     */
    String getImageUrl();

    /**
     * Invest principal amount.
     */
    MoneyText getInvestmentAmount();

    /**
     * Invest date.
     */
    long getInvestmentDate();

    /**
     * Due time.
     */
    long getDueTime();

    /**
     * Investment term.
     */
    String getInvestmentTerm();

    /**
     * Expected income for this order.
     */
    MoneyText getExpectedIncome();

    /**
     * Whether the order status is HOLDING.
     */
    boolean isHolding();

    /**
     * The url for the order detail.
     */
    String getOrderUrl();
}
