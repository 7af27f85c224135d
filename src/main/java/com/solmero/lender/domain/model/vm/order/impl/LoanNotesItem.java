/*
 * Adapts a UserLoanNotesDetail entity to the LoanOrder view contract, paired with the status the
 * list was requested by. Ratios from the detail are scaled to percentages, money becomes
 * DecimalMoneyText, and the status color is looked up by the loan status name. The trade-only
 * fields (price, outstanding principal and trade date text) have no value here and return null.
 */
package com.solmero.lender.domain.model.vm.order.impl;

import android.content.Context;

import com.solmero.android.common.utils.ColorUtils2;
import com.solmero.lender.data.entity.order.UserLoanNotesDetail;
import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.domain.model.vm.display.impl.DecimalMoneyText;
import com.solmero.lender.domain.model.vm.order.LoanOrder;
import com.solmero.lender.domain.service.order.IGetLoanOrderListByStatus;

/**
 * An implementation of {@link LoanOrder} based on {@link UserLoanNotesDetail}
 */
public final class LoanNotesItem implements LoanOrder {
    public UserLoanNotesDetail detail;

    private IGetLoanOrderListByStatus.STATUS status;

    /**
     * Rejects a null detail up front, so every getter can dereference it without checks. A null
     * status is accepted and is returned as is by getStatus.
     */
    public LoanNotesItem(UserLoanNotesDetail detail, IGetLoanOrderListByStatus.STATUS status) {
        if (detail == null) {
            throw new IllegalArgumentException(UserLoanNotesDetail.class.getSimpleName() + " can not be null.");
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
    public final String getTradeDateText() {
        return null;
    }

    @Override
    public final int getStatusColor(Context ctx) {
        // Passes the loan status text as the color name to ColorUtils2, which resolves it with the
        // given context.
        return ColorUtils2.getColorByName(ctx, detail.getLoanStatus());
    }

    @Override
    public final boolean isAutoInvest() {
        return detail.getAutoInvestOrder();
    }

    @Override
    public final boolean hasTrades() {
        return detail.getTradeCount() > 0;
    }

    /**
     * Scales the detail's value by 100 to give the percentage the interface describes; for
     * example, 0.35 becomes 35.0.
     */
    @Override
    public final double getFundedPercentage() {
        return detail.getFundedPercentage() * 100;
    }

    @Override
    public final MoneyText getCommittedAmount() {
        return new DecimalMoneyText(detail.getCommittedAmount());
    }

    /**
     * Same scaling as the funded percentage: a rate of 0.5 is returned as 50.0.
     */
    @Override
    public final double getIntRate() {
        return detail.getIntRate() * 100;
    }

    @Override
    public final IGetLoanOrderListByStatus.STATUS getStatus() {
        return status;
    }

    @Override
    public final String getPaymentStatusText() {
        return detail.getPaymentStatusText();
    }

    @Override
    public final MoneyText getPrice() {
        return null;
    }

    @Override
    public final MoneyText getOutstandingPrincipal() {
        return null;
    }
}
