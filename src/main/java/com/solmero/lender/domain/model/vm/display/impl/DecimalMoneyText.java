/*
 * Wraps an amount as a BigDecimal and formats it for display through the shared amount formatter
 * from SpanUtils. A null Double becomes zero, so getAmount and getText always have a number to
 * work with.
 */
package com.solmero.lender.domain.model.vm.display.impl;

import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.format.SpanUtils;

import java.math.BigDecimal;

/**
 * A money text implementation that use decimal to represent the money.
 */
public final class DecimalMoneyText implements MoneyText {
    private BigDecimal amount;

    public DecimalMoneyText(Double doubleAmount) {
        if (doubleAmount == null) {
            amount = new BigDecimal(0);
        } else {
            amount = new BigDecimal(doubleAmount);
        }
    }

    public DecimalMoneyText(double amount) {
        this(Double.valueOf(amount));
    }

    @Override
    public final String getText() {
        return SpanUtils.Formatters.getAmountFormatter().format(getAmount());
    }

    /**
     * The prefix is dropped only when the amount is exactly zero. For 12.5 with prefix "+", the
     * result is "+" followed by the formatted 12.5, while 0 gives just the formatted zero.
     */
    @Override
    public final String getTextWithPrefix(String prefix) {
        return (amount != null && 0 != amount.doubleValue()
                ? prefix
                : "")
                + getText();
    }

    @Override
    public final Double getAmount() {
        return amount.doubleValue();
    }
}
