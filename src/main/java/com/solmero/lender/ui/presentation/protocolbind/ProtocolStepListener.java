/*
 * Callback reporting a numbered binding step with its phone and transaction id.
 */
package com.solmero.lender.ui.presentation.protocolbind;

interface ProtocolStepListener {
    void onStep(int step, String phone, String transId);
}
