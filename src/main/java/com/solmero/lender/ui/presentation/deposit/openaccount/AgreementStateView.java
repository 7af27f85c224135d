/*
 * Receives the single boolean AgreementStatePresenter produces, false after a failure.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

public interface AgreementStateView {

    void showAgreementState(boolean isAgreed);
}
