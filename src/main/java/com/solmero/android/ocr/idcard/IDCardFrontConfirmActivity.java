/*
 * Front side confirmation page built on IDCardBaseConfirmActivity. It shows the recognized name,
 * id number and address along with the captured image. On confirm it returns the text the three
 * views hold at that moment, and keeps birth, sex, nation and file path unchanged from the
 * incoming DTO.
 */
package com.solmero.android.ocr.idcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solmero.android.ocr.card.R;
import com.solmero.android.ocr.image.BitmapLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class IDCardFrontConfirmActivity extends IDCardBaseConfirmActivity implements View.OnClickListener {

    IDCardFrontDto frontDto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frontDto = IDCardDetectHelper.getFrontDto(getIntent());
        // Hides the bank number row, since this page shows only ID card fields.
        layoutBankNumber.setVisibility(View.GONE);
        txtIdNameContent.setText(frontDto.getName());
        txtIdNumberContent.setText(frontDto.getIdNumber());
        txtAddress.setText(frontDto.getAddress());
        buttonConfirm.setOnClickListener(this);
        // Shows the captured image decoded from the DTO's file path.
        imgOcrCaptured.setImageBitmap(BitmapLoader.decodeFile(frontDto.getFilepath()));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (R.id.buttonConfirm == v.getId()) {
            Intent intent = new Intent();
            // Only the three displayed fields come from the views; the other four come from the
            // original DTO.
            intent = IDCardDetectHelper.putFrontFields(txtIdNameContent.getText().toString(),
                    txtIdNumberContent.getText().toString(), txtAddress.getText().toString(), frontDto.getBirth(),
                    frontDto.getSex(), frontDto.getNation(), frontDto.getFilepath(), intent);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
