/*
 * Runs the bank protocol binding check through BankBindPresenter and turns the steps it reports
 * into a result for the caller. Steps 1 and 4 cancel and step 3 succeeds. Step 2 opens
 * ProtocolSmsActivity with no channel, and that screen's result then decides the outcome.
 */
package com.solmero.lender.ui.presentation.protocolbind;

import android.content.Intent;
import android.os.Bundle;

import com.solmero.lender.app.LenderFlowActivity;
import com.solmero.lender.common.v3.UniqueIds;
import com.solmero.presentation.mvp.Presenter;

public class ProtocolTryActivity extends LenderFlowActivity implements ProtocolStepListener {

    private static final int REQUEST_CODE = UniqueIds.nextIdA();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String phone = getIntent().getStringExtra("phone");
        String financial = getIntent().getStringExtra("financial");
        getPresenter(BankBindPresenter.class).checkBinding(phone, financial);
    }

    @Override
    public final Presenter[] getPresenters() {
        return new Presenter[]{new BankBindPresenter(this)};
    }

    @Override
    public final void onStep(int step, String phone, String transId) {
        // Step numbers outside 1 to 4 finish without calling setResult, so the caller gets the
        // default RESULT_CANCELED.
        if (step == 1 || step == 4) {
            setResult(RESULT_CANCELED);
        } else if (step == 2) {
            startActivityForResult(ProtocolSmsActivity.newIntent(this, transId, null, phone), REQUEST_CODE);
            // Returns without finishing so this screen waits for the SMS result.
            return;
        } else if (step == 3) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // Any code other than RESULT_OK becomes RESULT_CANCELED; other request codes leave the
            // screen open.
            setResult(resultCode == RESULT_OK ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
    }
}
