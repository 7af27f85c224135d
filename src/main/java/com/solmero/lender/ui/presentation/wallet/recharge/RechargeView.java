/*
 * Callbacks RechargePresenter uses to push loaded cash, payment status and bank-card state to the
 * screen; the status may be null after a polling error.
 */
package com.solmero.lender.ui.presentation.wallet.recharge;

import com.solmero.lender.data.entity.recharge.PayStatusEntity;
import com.solmero.lender.domain.model.wallet.BankCardInfo;

public interface RechargeView {
    void showAvailableCash(double cash);

    void showPayStatus(PayStatusEntity status);

    void showBankCardState(BankCardInfo card, boolean showChangeBtn);
}
