/*
 * Scanning screen that opens the back camera, reads QR codes and reports the outcome to the rest
 * of the app as an Intent posted on EventBus. On Android 6.0 and later camera access is requested
 * at runtime, and the reader is set up only once permission is held. Until then readerView stays
 * null, so the lifecycle methods check for it. A successful read posts a success response and
 * closes the screen; leaving through Back or the up button posts an error response with empty
 * data.
 */
package com.solmero.android.qrcode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.squareup.otto.Produce;
import com.solmero.android.common.EventBus;
import com.solmero.android.qrcode.qrcodereaderview.QRCodeReaderView;
import com.solmero.android.widgets.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QR code识别page.
 */
public class QRDecodeActivity extends AppCompatActivity implements QRCodeReaderView.OnQRCodeReadListener {
    
    private QRCodeReaderView readerView;
    /**
     * Set after the first result, so further reads that arrive before the screen closes are
     * ignored.
     */
    private boolean resultSent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_decode_activity);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                initReader();
            } else {
                // 10000 is the request code matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, 10000);
            }
        } else {
            initReader();
        }
    }

    private void initReader() {
        readerView = (QRCodeReaderView) findViewById(R.id.qrdecoderview);
        readerView.setOnQRCodeReadListener(this);
        readerView.setQRDecodingEnabled(true);
        readerView.setAutofocusInterval(2000L);
        readerView.setTorchEnabled(true);
        readerView.setBackCamera();
        readerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onQRCodeRead(String text) {
        if (resultSent) {
            return;
        }

        EventBus.post(responseEvent(text));
        resultSent = true;
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // readerView is null until camera permission has been granted and initReader has run.
        if (readerView != null) {
            readerView.cameraManager.resume();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10000) {
            // An empty grantResults, as when the request is interrupted, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initReader();
            } else {
                ToastHelper.showResource(this, R.string.drqrcode_permissionCameraError);
            }
            // Only the request made here is handled; other request codes go to the superclass.
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (readerView != null) {
            readerView.cameraManager.pause();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // A null content gives status error with empty data, which tells listeners the user
            // left without a result.
            EventBus.post(responseEvent(null));
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        EventBus.post(responseEvent(null));
        super.onBackPressed();
    }

    /**
     * 用户取消、或者扫码获取内容成功，都简单的封装一下然后广播出去
     */
    @Produce
    public Intent responseEvent(String content) {
        // Builds action QRDECODE, a status, and content.data. Status is success only for non-empty
        // content. data is a nested object when the text parses as a JSON object and the raw text
        // otherwise, so abc gives data abc while {"id":1} gives data {"id":1}.
        JSONObject resp = null;
        try {
            resp = new JSONObject();
            resp.put("action", "QRDECODE");
            JSONObject content1 = new JSONObject();

            JSONObject jsonData = parseJson(content);
            resp.put("status", TextUtils.isEmpty(content) ? "error" : "success");
            if (jsonData == null) {
                content1.put("data", content == null ? "" : content);
            } else {
                content1.put("data", jsonData);
            }
            
            resp.put("content", content1);
        } catch (JSONException ignore) {
            // On a JSON error the fixed error response below is sent instead, so listeners still
            // receive a well-formed JSON body.
            resp = null;
        }
        
        String action = resp == null ?
                "{\"action\":\"QRDECODE\",\"status\":\"error\",\"content\":{\"data\":\"\"}}" :
                resp.toString();
        // Listeners find the JSON string under the RESPONSE extra of an Intent whose action is
        // QRDECODE.
        Intent intent = new Intent("QRDECODE");
        intent.putExtra("RESPONSE", action);
        return intent;
    }

    /**
     * Returns null for empty input or text that is not a JSON object, which sends the caller to
     * the plain-string branch.
     */
    private static JSONObject parseJson(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            return null;
        }

        return json;
    }
}
