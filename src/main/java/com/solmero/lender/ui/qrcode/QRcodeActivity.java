/*
 * Renders the text passed in the strQRcode extra as a QR code image. onInit stores that text in a
 * volatile field and starts a background thread running QrCodeRunnable. createQrBitmap encodes a
 * string, trims the quiet zone with cropMatrix and reports through the handler, where what 1
 * carries the bitmap and what 0 signals failure. onDestroy removes both message codes from the
 * handler's queue.
 */
package com.solmero.lender.ui.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

import unnamed.QrCodeHandler;
import unnamed.QrCodeRunnable;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

/**
 * 生成二维码页
 */
public class QRcodeActivity extends BaseFragmentActivity {

    @Res(R.id.imgQRcode)
    private ImageView imgQRcode;

    /**
     * Marked volatile so the write in onInit is visible to reads from the background thread
     * started right after it.
     */
    private volatile String qrContent;

    private Handler handler;

    Runnable qrRunnable = new QrCodeRunnable(this);

    public QRcodeActivity() {
        super();
        handler = new QrCodeHandler(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        qrContent = getIntent().getStringExtra("strQRcode");
        new Thread(qrRunnable).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the queued messages stops a result posted by the worker from being handled
        // after the activity is destroyed.
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    /**
     * 根据给定字符串生成二维码位图
     */
    public void createQrBitmap(String str, int width, int height) {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H is ZXing's highest error correction level, so the code tolerates the most damage
        // at the cost of denser modules.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        try {
            MultiFormatWriter mulWriter = new MultiFormatWriter();

            //参数顺序分别为：编码内容，编码类型，生成图片宽度，生成图片高度，设置参数
            BitMatrix matrix = cropMatrix(mulWriter.encode(str, BarcodeFormat.QR_CODE, width, height, hints));

            // The dimensions come from the cropped matrix, so the bitmap is usually smaller than
            // the requested width and height.
            int originWidth = matrix.getWidth();
            int originHeight = matrix.getHeight();

            int[] pixels = new int[originWidth * originHeight];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int i = 0; i < originHeight; i++) {
                for (int j = 0; j < originWidth; j++) {
                    if (matrix.get(j, i)) {
                        // Pixels are stored row by row: cell (j, i) maps to index i * originWidth
                        // + j, set to opaque black for set modules and opaque white otherwise.
                        pixels[i * originWidth + j] = 0xff000000;
                    } else {
                        pixels[i * originWidth + j] = 0xffffffff;
                    }
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(originWidth, originHeight,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, originWidth, 0, 0, originWidth, originHeight);
            // Success is posted with what 1 and the bitmap as obj; the catch below posts what 0
            // with no object.
            Message message = handler.obtainMessage();
            message.obj = bitmap;
            message.what = 1;
            message.sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            Message message = handler.obtainMessage();
            message.what = 0;
            message.sendToTarget();
        }
    }

    /**
     * 去除白边。
     *
     * @param sourceMatrix 原始matrix。
     * @return 去白边的matrix。
     */
    public static BitMatrix cropMatrix(BitMatrix sourceMatrix) {
        // getEnclosingRectangle returns the left, top, width and height of the set modules; for
        // example, a 300x300 matrix whose modules span columns and rows 20 to 279 yields a 260x260
        // copy offset by 20.
        int[] matrixRectangle = sourceMatrix.getEnclosingRectangle();
        int offsetX = matrixRectangle[0];
        int offsetY = matrixRectangle[1];
        int resultWidth = matrixRectangle[2];
        int resultHeight = matrixRectangle[3];
        BitMatrix matrix = new BitMatrix(resultWidth, resultHeight);
        matrix.clear();
        for (int x = 0; x < resultWidth; ++x) {
            for (int y = 0; y < resultHeight; ++y) {
                if (sourceMatrix.get(x + offsetX, y + offsetY)) {
                    matrix.set(x, y);
                }
            }
        }
        return matrix;
    }

    public static ImageView getQrImageView(QRcodeActivity activity) {
        return activity.imgQRcode;
    }

    public static String getQrContent(QRcodeActivity activity) {
        return activity.qrContent;
    }
}
