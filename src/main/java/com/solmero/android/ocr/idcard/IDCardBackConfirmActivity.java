/*
 * Confirmation screen for the back of an ID card: it reuses the shared confirm layout, hides the
 * address and bank rows, relabels the two remaining rows for issuing office and validity date,
 * fills them and the captured image from the intent's back data, and on confirm returns the
 * possibly edited texts with the original image path.
 */
package com.solmero.android.ocr.idcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmero.android.ocr.card.R;
import com.solmero.android.ocr.image.BitmapLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class IDCardBackConfirmActivity extends IDCardBaseConfirmActivity implements View.OnClickListener {
    IDCardBackDto backDto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry back data, since the field reads below use the result directly;
        // super.onCreate has already bound the views used here.
        backDto = IDCardDetectHelper.getBackDto(getIntent());

        layoutBankNumber.setVisibility(View.GONE);
        layoutAddress.setVisibility(View.GONE);
        txtIdName.setText(R.string.drocr_confirm_idcard_back_label1);
        txtIdNumber.setText(R.string.drocr_confirm_idcard_back_label2);

        txtIdNameContent.setText(backDto.getOffice());
        txtIdNumberContent.setText(backDto.getValidDate());

        buttonConfirm.setOnClickListener(this);
        imgOcrCaptured.setImageBitmap(BitmapLoader.decodeFile(backDto.getFilepath()));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.buttonConfirm) {
            Intent result = new Intent();
            result = IDCardDetectHelper.putBackFields(txtIdNameContent.getText().toString(),
                    txtIdNumberContent.getText().toString(),
                    backDto.getFilepath(),
                    result);
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
