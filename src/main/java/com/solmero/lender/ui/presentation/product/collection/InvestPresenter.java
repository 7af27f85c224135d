/*
 * Runs the invest screen's background work through the presenter's task builder and sends results
 * to the InvestView: loading the invest amount detail for a product and order, placing an order
 * with an optional coupon, and loading the available cash for a balance listener. Each action
 * builds a task whose work calls a service or repository from the ServiceLocator and whose result
 * callback updates the view or listener.
 */
package com.solmero.lender.ui.presentation.product.collection;

import com.solmero.android.util.extra.BigDecimalUtils;
import com.solmero.lender.data.entity.invest.InvestEntity;
import com.solmero.lender.data.entity.investaccounts.CashEntity;
import com.solmero.lender.domain.model.invest2.InvestAmountDetail;
import com.solmero.lender.format.Formatters;
import com.solmero.lender.message.ErrorMessage;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.presentation.mvp.Presenter;
import com.solmero.uibinder.Work;

import java.math.BigDecimal;

public class InvestPresenter extends Presenter {
    private InvestView view;

    public InvestPresenter(InvestView view) {
        this.view = view;
    }

    /**
     * Loads the invest amount detail and shows it.
     */
    public final void invest(final long id, final long orderAmount, final long orderBalance) {
        this.<InvestAmountDetail>newTaskBuilder()
                .setWork((Work<InvestAmountDetail>) () -> fetchInvestAmountDetail(id, orderAmount, orderBalance))
                .setResultCallback(detail -> showInvestResult(detail))
                .runDefault();
    }

    private static InvestAmountDetail fetchInvestAmountDetail(long id, long orderAmount, long orderBalance) {
        return ServiceLocator.getInstance()
                .services
                .getCouponService()
                .queryCouponDetail(id, orderAmount, orderBalance);
    }

    private void showInvestResult(InvestAmountDetail detail) {
        view.showInvestResult(detail);
    }

    /**
     * Returns an empty string for null so a missing amount shows as blank instead of failing.
     */
    public static String formatAmount(BigDecimal amount) {
        return amount != null ? Formatters.getAmountFormatter().format(BigDecimalUtils.toDouble(amount)) : "";
    }

    public final void investWithCoupon(final long id, final double amount, long couponId) {
        // Any id of zero or below, such as the -1 used when no coupon is picked, is sent as null
        // so the order carries no coupon.
        final Long couponIdOrNull = couponId > 0 ? couponId : null;
        this.<InvestEntity>newTaskBuilder()
                .setWork((Work<InvestEntity>) () -> createOrder(id, amount, couponIdOrNull))
                .setResultCallback(order -> this.notifyOrderCreated(amount, order))
                .setErrorHandler(error -> this.handleError(error))
                .runDefault();
    }

    private static InvestEntity createOrder(long id, double amount, Long couponId) {
        return ServiceLocator.getInstance()
                .services
                .getCouponService()
                .invest(id, amount, couponId);
    }

    private void notifyOrderCreated(double amount, InvestEntity order) {
        // The view gets the new order id together with the amount the user submitted, not an
        // amount read back from the order.
        long orderId = order.getOrderId();
        view.onOrderCreated(orderId, amount);
    }

    private boolean handleError(Throwable error) {
        // Only ErrorMessage failures reach the view; any other error, or one the view declines,
        // returns false and is left unhandled here.
        return error instanceof ErrorMessage && this.view.handleError((ErrorMessage) error);
    }

    public final void loadBalance(BalanceListener listener) {
        this.<CashEntity>newTaskBuilder()
                .setWork((Work<CashEntity>) () -> fetchCash())
                .setResultCallback(cash -> notifyBalance(listener, cash))
                .runDefault();
    }

    private static CashEntity fetchCash() {
        return ServiceLocator.getInstance()
                .repositories
                .getProfitRepository()
                .loadCash();
    }

    public interface BalanceListener {
        void refreshBalance(BigDecimal balance);
    }

    private static void notifyBalance(BalanceListener listener, CashEntity cash) {
        listener.refreshBalance(cash.getAvailableCash());
    }
}
