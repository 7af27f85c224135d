/*
 * Adapts a GiftPlanOrder entity to the OrderItem view contract by forwarding each getter to the
 * wrapped order. Money fields become new DecimalMoneyText objects on every call, so a null amount
 * from the order displays as zero. The getters are final, so subclasses such as ExpiredGiftItem
 * can add fields but cannot change these.
 */
package com.solmero.lender.domain.model.vm.order.impl;

import com.solmero.lender.data.entity.order.GiftPlanOrder;
import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.domain.model.vm.display.impl.DecimalMoneyText;
import com.solmero.lender.domain.model.vm.order.OrderItem;

/**
 * An implementation of {@link OrderItem} based on {@link GiftPlanOrder}
 */
public class GiftPlanItem implements OrderItem {
    private GiftPlanOrder order;

    public GiftPlanItem(GiftPlanOrder order) {
        this.order = order;
    }

    @Override
    public final long getPlanId() {
        return order.getPlanId();
    }

    @Override
    public final long getLpId() {
        return order.getLpId();
    }

    @Override
    public final String getProductName() {
        return order.getProductName();
    }

    @Override
    public final String getImageUrl() {
        return order.getImg();
    }

    @Override
    public final MoneyText getInvestmentAmount() {
        return new DecimalMoneyText(order.getInvestmentAmount());
    }

    @Override
    public final long getInvestmentDate() {
        return order.getInvestmentDate();
    }

    @Override
    public final long getDueTime() {
        return order.getDueTime();
    }

    /**
     * Converts the order's term to text with String.valueOf, so the term is shown as the order
     * stores it, with no unit added.
     */
    @Override
    public final String getInvestmentTerm() {
        return String.valueOf(order.getInvestmentTerm());
    }

    @Override
    public final MoneyText getExpectedIncome() {
        return new DecimalMoneyText(order.getExpectedIncome());
    }

    /**
     * Compares the status with the literal "HOLDING", case-sensitively. The literal comes first,
     * so a null status gives false rather than an exception.
     */
    @Override
    public final boolean isHolding() {
        return "HOLDING".equals(order.getStatus());
    }

    @Override
    public final String getOrderUrl() {
        return order.getOrderUrl();
    }
}
