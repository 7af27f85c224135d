/*
 * Receives bank recognition results: the recognized model, or notice that recognition failed.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import com.solmero.lender.domain.model.bank.RecognizeBankModel;

public interface RecognizeBankView {
    void onBankRecognized(RecognizeBankModel bankModel);

    boolean onRecognizeError();
}
