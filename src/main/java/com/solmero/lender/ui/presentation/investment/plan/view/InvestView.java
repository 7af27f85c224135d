/*
 * Screen contract for placing an investment. A presenter pushes parameters, limits, term and
 * amount into it, shows an InvestModel in summary or detail form, and signals loading and each
 * stage of the outcome.
 */
package com.solmero.lender.ui.presentation.investment.plan.view;

import com.solmero.lender.domain.model.invest.InvestModel;

public interface InvestView {

    void setInvestParams(long lotteryId, double amount, long planId);

    void setRange(int min, int max);

    void showInvest(InvestModel model);

    void showMessage(String message);

    void setLoading(boolean loading);

    void setMinAmount(double amount);

    void setMaxAmount(double amount);

    void setTermMonths(int months);

    void showInvestDetail(InvestModel model);

    void onInvestStart();

    void onInvestSuccess();

    void onInvestFailed();

    void onLoginRequired();

    void onRefresh();

    void onClose();

    void setAmount(double amount);
}
