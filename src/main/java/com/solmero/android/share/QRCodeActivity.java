/*
 * Turns the string from the launching intent's "strQRcode" extra into a QR code image. onCreate
 * stores that string in qrContent, creates the result handler and starts qrEncodeTask on a new
 * thread. generateQrCode encodes text with ZXing, trims the white border, builds a bitmap and
 * posts it to the handler as message 1, or message 0 on any exception. onDestroy drops results
 * that are still queued.
 */
package com.solmero.android.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Hashtable;

import unnamed.QrEncodeRunnable;
import unnamed.QrResultHandler;

public class QRCodeActivity extends AppCompatActivity {

    private ImageView qrImageView;
    /**
     * Read through getQrContent; volatile makes the write in onCreate visible to reads on other
     * threads.
     */
    private volatile String qrContent;

    private Handler handler;

    // Crops the matrix to the rectangle enclosing its set bits
    public static BitMatrix trimBitMatrix(BitMatrix matrix) {
        // getEnclosingRectangle gives left, top, width and height of the set bits; for a 200x200
        // matrix whose code spans 16..183 that is {16, 16, 168, 168}, so the result is 168x168 and
        // bit (0, 0) comes from (16, 16).
        int[] rectangle = matrix.getEnclosingRectangle();
        int resWidth = rectangle[2];
        int resHeight = rectangle[3];
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rectangle[0], j + rectangle[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }

    Runnable qrEncodeTask = new QrEncodeRunnable(this);

    public static String getQrContent(QRCodeActivity activity) {
        return activity.qrContent;
    }

    public static ImageView getQrImageView(QRCodeActivity activity) {
        return activity.qrImageView;
    }

    public void generateQrCode(String content, int qrWidth, int qrHeight) {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H is the highest QR error correction, so the code still scans when part of it is
        // damaged, at the cost of denser modules.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        try {
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);
            // Trimming drops the quiet zone QRCodeWriter adds, so the bitmap is usually smaller
            // than qrWidth by qrHeight.
            bitMatrix = trimBitMatrix(bitMatrix);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Row-major index into an opaque ARGB array: set bits become black and
                        // clear bits become white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            Message message = handler.obtainMessage();
            message.obj = bitmap;
            message.what = 1;
            // Success is what 1 with the bitmap in obj; the failure message below is what 0 with
            // no object.
            message.sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            Message message = handler.obtainMessage();
            message.what = 0;
            message.sendToTarget();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drshare_fragment_qrcode);

        // Created before the encode thread starts, since generateQrCode posts its result through
        // this handler.
        handler = new QrResultHandler(this);

        qrContent = getIntent().getStringExtra("strQRcode");
        new Thread(qrEncodeTask).start();

        qrImageView = (ImageView) findViewById(R.id.imgQRcode);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued success and failure results so none is handled after the activity is gone.
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        boolean ret;
        // The up arrow enabled in onCreate just finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }
}
