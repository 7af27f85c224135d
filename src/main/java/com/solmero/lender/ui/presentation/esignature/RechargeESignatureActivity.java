/*
 * Activity that, once created, asks ESignatureHelper for a RECHARGE signature, and when the helper
 * reports a signature returns RESULT_OK to its caller and finishes.
 */
package com.solmero.lender.ui.presentation.esignature;

import android.app.Activity;
import android.os.Bundle;

import com.solmero.lender.data.entity.ESignatureEntity;
import com.solmero.lender.ui.presentation.AppActivity;
import com.solmero.lender.ui.presentation.electricsignature.ESignatureHelper;

/**
 * Activities use to handle recharge signature requirement.
 */
public class RechargeESignatureActivity extends AppActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ESignatureHelper(this, getUiBinder(),
                        getAppComponent())
                .requestSignature(ESignatureHelper.ESignatureType.RECHARGE, this::onSignatureDone);
    }

    private void onSignatureDone(ESignatureEntity entity) {
        setResult(Activity.RESULT_OK);
        finish();
        // Zero enter and exit animations make the close immediate.
        overridePendingTransition(0, 0);
    }
}
