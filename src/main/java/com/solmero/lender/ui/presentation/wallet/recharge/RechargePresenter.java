/*
 * Loads wallet data for a RechargeView: the available cash, the bound bank card and a payment's
 * status. Each public method builds a task with newTaskBuilder whose work step calls a repository
 * or service from ServiceLocator and whose success step hands the result to the view. The payment
 * status is polled through retryUntil until its status is EXECUTED or three attempts are used. The
 * view then receives the last status, or null on error.
 */
package com.solmero.lender.ui.presentation.wallet.recharge;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.lender.data.entity.DataEntity;
import com.solmero.lender.data.entity.investaccounts.CashEntity;
import com.solmero.lender.data.entity.recharge.PayStatusEntity;
import com.solmero.lender.domain.model.wallet.BankCardInfo;
import com.solmero.presentation.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

public class RechargePresenter extends Presenter {
    private RechargeView view;

    public RechargePresenter(RechargeView view) {
        this.view = view;
    }

    public final void refreshBalance() {
        newTaskBuilder().
                work(() -> fetchAvailableCash()).
                onSuccess(cash -> showCash(cash))
                .execute();
    }

    private CashEntity fetchAvailableCash() {
        return ServiceLocator.Holder.INSTANCE.repositories.getProfitRepository().loadCash();
    }

    private void showCash(CashEntity cashEntity) {
        // A null available-cash value leaves the view untouched rather than showing zero.
        if (cashEntity.getAvailableCash() != null) {
            view.showAvailableCash(cashEntity.getAvailableCash().doubleValue());
        }
    }

    public final void loadBankInfo(boolean showChangeBtn){
        newTaskBuilder().
                work(() -> fetchBankCard()).
                onSuccess(bankCard -> showBankCard(showChangeBtn, bankCard))
                .execute();
    }

    private static BankCardInfo fetchBankCard() {
        return ServiceLocator.Holder.INSTANCE.services.getAccountInfoService().getWallet();
    }

    private void showBankCard(boolean showChangeBtn, BankCardInfo bankCard) {
        view.showBankCardState(bankCard, showChangeBtn);
    }

    public final void loadPayStatus(String status){
        newTaskBuilder().
                work(() -> fetchPayStatus(status)).
                onSuccess(result -> onPayStatusLoaded(status, result)).
                onError(e -> onPayStatusError(status, e)).
                execute();
    }

    private static DataEntity fetchPayStatus(String payStatus){
        // Polls until isPaymentExecuted accepts a response or attempts run out; a response that
        // never reaches EXECUTED is still returned, so the view can receive a non-executed status.
        return retryUntil(() -> requestPayStatus(payStatus), rsp -> isPaymentExecuted(rsp));
    }

    private static DataEntity requestPayStatus(String payStatus){
        return ServiceLocator.Holder.INSTANCE.repositories.getPayStatusRepository().getPayStatus(payStatus);
    }

    /**
     * Counts only a non-null response whose data, cast to PayStatusEntity, has status exactly
     * EXECUTED.
     */
    private static boolean isPaymentExecuted(DataEntity payStatus){
        if(payStatus == null){
            return false;
        }
        return payStatus != null
                && payStatus.getData() != null
                && "EXECUTED".equals(((PayStatusEntity) payStatus.getData()).getStatus());
    }

    private void onPayStatusLoaded(String status, DataEntity payStatusEntity) {
        if (view != null) {
            // A null response reaches the view as a null status, just like the error path.
            view.showPayStatus(payStatusEntity != null ? (PayStatusEntity) payStatusEntity.getData() : null);
        }
    }

    private boolean onPayStatusError(String status, Throwable t) {
        if (view != null) {
            view.showPayStatus(null);
        }
        return true;
    }

    /**
     * Runs attempt up to three times. A runtime exception skips to the next attempt without
     * waiting; a null or unmatched result waits 3000 ms unless it was the last attempt, and an
     * interrupt during that wait ends the loop. The first matching result returns at once. If none
     * matched and any attempt threw, the first exception is rethrown even if a later attempt
     * returned a value; otherwise the last result, possibly null, is returned. Example: throw,
     * then two non-EXECUTED statuses gives the first exception; two non-EXECUTED statuses then
     * EXECUTED returns after two 3-second waits.
     */
    private static <T> T retryUntil(Attempt<T> attempt, ResultMatcher<T> matcher) {
        final long RETRY_INTERVAL = 3000L;
        final int MAX_ATTEMPT = 3;
        List<RuntimeException> errors = new ArrayList<>();
        T lastResult = null;
        for (int i = 0; i < MAX_ATTEMPT; i++) {
            try {
                lastResult = attempt.call();
            } catch (RuntimeException e) {
                errors.add(e);
                continue;
            }
            if (lastResult != null && matcher.match(lastResult)) {
                return lastResult;
            }
            if (i != MAX_ATTEMPT - 1) {
                try {
                    Thread.sleep(RETRY_INTERVAL);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        if (!errors.isEmpty()) {
            throw errors.get(0);
        }
        return lastResult;
    }

    /**
     * One attempt of the polled call; runtime exceptions it throws are collected by retryUntil.
     */
    interface Attempt<T> {
        T call();
    }

    /**
     * Decides whether a non-null attempt result ends the polling.
     */
    interface ResultMatcher<T> {
        boolean match(T result);
    }
}
