/*
 * Adapts a UserTradeDetail entity to LoanOrder for trade records, paired with the requested list
 * status. The ids, rate, loan status text, sale price and outstanding principal come from the
 * detail. Color, auto-invest, funding and committed amount are fixed defaults, hasTrades is always
 * true, and the trade date text is null.
 */
package com.solmero.lender.domain.model.vm.order.impl;

import android.content.Context;

import com.solmero.lender.data.entity.order.UserTradeDetail;
import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.domain.model.vm.display.impl.DecimalMoneyText;
import com.solmero.lender.domain.model.vm.order.LoanOrder;
import com.solmero.lender.domain.service.order.IGetLoanOrderListByStatus;

/**
 * An implementation of {@link LoanOrder} based on {@link UserTradeDetail}
 */
public final class UserTradeItem implements LoanOrder {
    private UserTradeDetail detail;

    private IGetLoanOrderListByStatus.STATUS status;

    /**
     * Throws for a null detail, so later getters need no checks. The status is stored without
     * validation.
     */
    public UserTradeItem(UserTradeDetail detail, IGetLoanOrderListByStatus.STATUS status) {
        if (detail == null) {
            throw new IllegalArgumentException(UserTradeDetail.class.getSimpleName() + " can not be null.");
        }

        this.detail = detail;
        this.status = status;
    }

    @Override
    public final long getLoanId() {
        return detail.getLoanId();
    }

    @Override
    public final long getOrderId() {
        return detail.getOrderId();
    }

    @Override
    public final int getStatusColor(Context ctx) {
        return 0;
    }

    @Override
    public final boolean isAutoInvest() {
        return false;
    }

    @Override
    public final boolean hasTrades() {
        return true;
    }

    @Override
    public final double getFundedPercentage() {
        return 0;
    }

    @Override
    public final MoneyText getCommittedAmount() {
        return new DecimalMoneyText(0d);
    }

    /**
     * Converts the stored rate to a percentage by multiplying by 100; for example, 0.5 yields
     * 50.0.
     */
    @Override
    public final double getIntRate() {
        return detail.getIntRate() * 100;
    }

    @Override
    public final IGetLoanOrderListByStatus.STATUS getStatus() {
        return status;
    }

    /**
     * Fills the payment status slot from the trade's loan status text. LoanNotesItem, by contrast,
     * reads the detail's payment status text.
     */
    @Override
    public final String getPaymentStatusText() {
        return detail.getLoanStatusText();
    }

    @Override
    public final MoneyText getPrice() {
        // The sale price of the trade is what the interface's price returns for this item.
        return new DecimalMoneyText(detail.getSalePrice());
    }

    @Override
    public final MoneyText getOutstandingPrincipal() {
        return new DecimalMoneyText(detail.getOutstandingPrincipal());
    }

    @Override
    public final String getTradeDateText() {
        return null;
    }
}
