package com.solmero.lender.domain.model.vm.order;

import com.solmero.lender.domain.model.vm.display.MoneyText;

/**
 * Data on the view of an expired gift plan order item.
 */
public interface ExpiredGiftOrderItem extends OrderItem {
    /**
     * True if this order has quit.
     */
    boolean hasQuit();

    /**
     * Quit time.
     */
    long getQuitTime();

    /**
     * Quit fee.
     */
    MoneyText getCounterFee();

    /**
     * Total money to be obtained for this gift plan order.
     */
    MoneyText getObtainAmount();
}
