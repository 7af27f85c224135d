/*
 * Screen that shows the string passed in the qrcode extra as a QR code, with the default logo in
 * the centre unless the showIcon extra turns it off.
 */
package com.solmero.android.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

public class QRCodeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_activity);
        
        Intent intent = getIntent();
        String content = intent.getStringExtra("qrcode");
        String showIcon = intent.getStringExtra("showIcon");
        QRCodeView qrCodeView = (QRCodeView)findViewById(R.id.qrdecoderview);
        // A missing or empty showIcon keeps the logo. Otherwise Boolean.valueOf decides, so only
        // true in any letter case shows the logo, and values like yes or 1 hide it.
        if (TextUtils.isEmpty(showIcon)) {
            qrCodeView.showQRCode(content, true);
        } else {
            qrCodeView.showQRCode(content, Boolean.valueOf(showIcon));
        }
    }

    public void cancelOnClick(View v) {
        finish();
    }
}
