/*
 * Adapts a TransferedNoteDetail entity to LoanOrder for transferred notes, paired with the
 * requested list status. Only the ids, interest rate, asking price, outstanding principal and buy
 * date come from the detail. The other getters return fixed values: no color, not auto-invest,
 * always has trades, zero funding and committed amount, and no payment status text.
 */
package com.solmero.lender.domain.model.vm.order.impl;

import android.content.Context;

import com.solmero.lender.data.entity.order.TransferedNoteDetail;
import com.solmero.lender.domain.model.vm.display.MoneyText;
import com.solmero.lender.domain.model.vm.display.impl.DecimalMoneyText;
import com.solmero.lender.domain.model.vm.order.LoanOrder;
import com.solmero.lender.domain.service.order.IGetLoanOrderListByStatus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An implementation of {@link LoanOrder} based on {@link TransferedNoteDetail}
 */
public final class TransferedNoteItem implements LoanOrder {
    private TransferedNoteDetail detail;

    private IGetLoanOrderListByStatus.STATUS status;

    /**
     * A null detail fails at construction, so the forwarding getters never hit null. The status
     * may be null.
     */
    public TransferedNoteItem(TransferedNoteDetail detail, IGetLoanOrderListByStatus.STATUS status) {
        if (detail == null) {
            throw new IllegalArgumentException(TransferedNoteDetail.class.getSimpleName() + " can not be null.");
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
     * Scales the detail's rate by 100 into a percentage; for example, 0.5 gives 50.0.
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
        return null;
    }

    @Override
    public final MoneyText getPrice() {
        return new DecimalMoneyText(detail.getTradeAskingPrice());
    }

    @Override
    public final MoneyText getOutstandingPrincipal() {
        return new DecimalMoneyText(detail.getTradeOutstandingPrincipal());
    }

    /**
     * Formats the buy date as year-month-day, treating it as epoch milliseconds through
     * java.util.Date, in the default time zone and locale. A new formatter is built on every call.
     */
    @Override
    public final String getTradeDateText() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(detail.getTradeBuyDate()));
    }
}
