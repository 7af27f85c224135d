package com.solmero.android.ocr.idcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The invisible screen that runs an ID-card detection flow: it starts the flow's first step and
 * hands each step's result to IDCardDetectHelper, which starts the next step from here or ends the
 * flow with this screen's result, the result the launcher's caller receives.
 */
public class __IDCardDetectGhostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                IDCardDetectHelper.getInstance().launchNextStep(this);
            } catch (RuntimeException e) {
                // no flow is running (it was ended or lost with the process)
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            IDCardDetectHelper.getInstance().onStepResult(this, requestCode, resultCode, data);
        } catch (RuntimeException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
