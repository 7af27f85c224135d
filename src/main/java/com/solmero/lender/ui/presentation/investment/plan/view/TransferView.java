/*
 * Contract driven by TransferPresenter. getAvailableAmount is the only call that reads from the
 * view; it supplies the amount the transfer principal is checked against.
 */
package com.solmero.lender.ui.presentation.investment.plan.view;

import com.solmero.lender.domain.model.invest.TransferPlanItem;

public interface TransferView {

    void showInvestModel(TransferPlanItem item);

    void showCheckText(String checkText);

    void setFee(double fee);

    void setTransferAmount(double amount);

    void setTermLeft(int count);

    void onTransferSuccess();

    void onAmountMismatch();

    double getAvailableAmount();
}
