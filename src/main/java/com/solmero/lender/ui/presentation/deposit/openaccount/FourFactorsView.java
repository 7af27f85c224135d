/*
 * Receives the outcome of FourFactorsPresenter's verify-then-deposit flow, with one method per
 * result.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import com.solmero.lender.data.entity.deposit.DepositEntity;

public interface FourFactorsView {

    void showDepositSuccess(DepositEntity deposit);

    void showAccountExists();

    void showVerificationFailed();
}
