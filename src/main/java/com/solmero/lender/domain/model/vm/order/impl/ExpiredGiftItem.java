/*
 * Extends the gift plan view item with the quit and payout figures of an expired gift plan order.
 * It reads them from the same order that the base class wraps. Money values are wrapped in a new
 * DecimalMoneyText on each call.
 */
package com.solmero.lender.domain.model.vm.order.impl;

import com.solmero.lender.data.entity.order.ExpiredGiftPlanOrder;
import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.domain.model.vm.display.impl.DecimalMoneyText;
import com.solmero.lender.domain.model.vm.order.ExpiredGiftOrderItem;

/**
 * An implementation of {@link ExpiredGiftOrderItem}.
 */
public final class ExpiredGiftItem extends GiftPlanItem implements ExpiredGiftOrderItem {
    private ExpiredGiftPlanOrder order;

    public ExpiredGiftItem(ExpiredGiftPlanOrder order) {
        super(order);

        this.order = order;
    }

    /**
     * Any positive quit time counts as quit, so a quit time of zero or below means the order has
     * not quit.
     */
    @Override
    public final boolean hasQuit() {
        return order.getQuitTime() > 0;
    }

    @Override
    public final long getQuitTime() {
        return order.getQuitTime();
    }

    @Override
    public final MoneyText getCounterFee() {
        return new DecimalMoneyText(order.getCounterFee());
    }

    @Override
    public final MoneyText getObtainAmount() {
        return new DecimalMoneyText(order.getObtainAmount());
    }
}
