/*
 * Custom view that renders a text as a QR code sized to its own width, optionally with a logo
 * drawn over the centre. A new background thread renders whenever the content is set or the width
 * changes. The render task does nothing until both content and a positive width exist, so
 * showQRCode can be called before or after layout. generateQRCode encodes with ZXing, trims the
 * white margin and turns the modules into a black-and-white bitmap. It hands that bitmap to
 * QRHandler, which stores it and triggers onDraw to centre it. Encoding failures show a toast
 * instead.
 */
package com.solmero.android.qrcode;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.solmero.android.common.WeakHandler;
import com.solmero.android.widgets.ToastHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QRCodeView extends View {
    private String content;
    private int viewSize;
    /**
     * Target logo edge in pixels, read from resources; used both to scale the logo and to centre
     * it in onDraw.
     */
    private int logoSize;
    /**
     * Width of the current cropped bitmap, set together with qrBitmap in QRHandler.
     */
    private int matrixSize;
    private Bitmap logo;
    private Bitmap qrBitmap;
    private QRHandler handler;
    /**
     * Both triggers share this task. It reads content and viewSize when it runs, not when the
     * thread is started, so it renders whatever values are current at that moment.
     */
    private Runnable renderTask = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(content) && viewSize > 0) {
                generateQRCode(content, viewSize, viewSize);
            }
        }
    };

    public QRCodeView(Context context) {
        super(context);
        init();
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        handler = new QRHandler(QRCodeView.this);
        logoSize = (int) getResources().getDimension(R.dimen.drqrcode_logoSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a width change re-renders, because the code is square and sized from the width
        // alone; height changes are ignored.
        if (w != oldw) {
            viewSize = w;
            new Thread(renderTask).start();
        }
    }

    /**
     * Set content, optionally with the default logo.
     */
    public final void showQRCode(String content, boolean showLogo) {
        if (showLogo) {
            setContentWithLogoResource(content, R.drawable.qrlogo);
        } else {
            setContentWithLogo(content, null);
        }
    }

    private void setContentWithLogoResource(String content, int resLogoId) {
        setContentWithLogo(content, BitmapFactory.decodeResource(getResources(),resLogoId));
    }

    private void setContentWithLogo(String content, Bitmap logo) {
        this.content = content;
        // Cleared first so that passing null removes a logo left over from an earlier call.
        this.logo = null;

        if (logo != null) {
            int logoSrcSize = logo.getWidth();
            // The scale ratio comes from the source width, and a square of that width is cut from
            // the source. For example, a 300-pixel source with logoSize 60 gives ratio 0.2 and a
            // 60 by 60 logo.
            float scaleRatio = (float) logoSize / logoSrcSize;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleRatio, scaleRatio);
            this.logo = Bitmap.createBitmap(logo, 0, 0, logoSrcSize, logoSrcSize, matrix, false);
        }

        new Thread(renderTask).start();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (qrBitmap != null) {
            // Integer division centres the bitmap. For example, viewSize 500 and matrixSize 421
            // give (500 - 421) / 2 = 39, leaving the odd pixel on the right.
            float start = (viewSize - matrixSize) / 2;
            canvas.drawBitmap(qrBitmap, start, start, null);

            if (logo != null) {
                float startLogo = (viewSize - logoSize) / 2;
                canvas.drawBitmap(logo, startLogo, startLogo, null);
            }
        }
    }

    /**
     * 生成二维码.
     */
    public final synchronized void generateQRCode(String contents, int desiredWidth, int desiredHeight) {
        // Synchronized, so threads started back to back render one at a time. UTF-8 keeps
        // non-ASCII text intact, and level H is ZXing's highest error correction, which tolerates
        // the most damage, such as the centre area the logo covers.
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.QR_CODE,
                    desiredWidth, desiredHeight, hints);
            // Cropping drops the white border ZXing adds, so the code fills as much of viewSize as
            // its module grid allows.
            matrix = cropMatrix(matrix);
        } catch (Exception e) {
            Message.obtain(handler, QRHandler.MSG_ERROR).sendToTarget();
            return;
        }

        int qrMatrixWidth = matrix.getWidth();
        int qrMatrixHeigh = matrix.getHeight();
        // The cropped width becomes matrixSize when the handler takes the bitmap, and onDraw uses
        // it to center the bitmap.
        int[] pixels = new int[qrMatrixWidth * qrMatrixHeigh];
        for (int y = 0; y < qrMatrixHeigh; y++) {
            for (int x = 0; x < qrMatrixWidth; x++) {
                if (matrix.get(x, y)) {
                    // Set modules become opaque black and all others opaque white, stored row by
                    // row at index y * width + x.
                    pixels[y * qrMatrixWidth + x] = 0xff000000;
                } else {
                    pixels[y * qrMatrixWidth + x] = 0xffffffff;
                }
            }

        }
        Bitmap bitmap = Bitmap.createBitmap(qrMatrixWidth, qrMatrixHeigh,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, qrMatrixWidth, 0, 0, qrMatrixWidth, qrMatrixHeigh);

        // The bitmap goes through the handler because qrBitmap and matrixSize are only assigned
        // there, which is also where invalidate is called.
        Message msg = handler.obtainMessage();
        msg.obj = bitmap;
        msg.what = QRHandler.MSG_SUCCESS;
        msg.sendToTarget();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Queued results are removed so that messages already waiting are not delivered to a
        // detached view.
        handler.removeMessages(QRHandler.MSG_SUCCESS);
        handler.removeMessages(QRHandler.MSG_ERROR);
        if (qrBitmap != null) {
            qrBitmap.isRecycled();
            qrBitmap = null;
        }

        if (logo != null) {
            logo.isRecycled();
            logo = null;
        }
    }

    /**
     * 剪切掉边距。
     */
    private static BitMatrix cropMatrix(BitMatrix matrix) {
        // Finds the bounding box of set modules by scanning each row's backing 32-bit words, where
        // bit b of word w is column w * 32 + b, then copies that box into a new matrix.
        int width=matrix.getWidth(),height=matrix.getHeight();
        int left = width, top = height, right = -1, bottom = -1;
        for (int y1 = 0; y1 < height; y1++) {
            for (int x1 = 0; x1 < matrix.getRowSize(); x1++) {
                int bits = matrix.getRow(y1, null).getBitArray()[x1];
                // A zero word is skipped whole; a non-zero word pulls the top and bottom bounds
                // out to this row.
                if (bits != 0) {
                    // 找到非空点，记录最上最下
                    if (y1 < top) {
                        top = y1;
                    }
                    if (y1 > bottom) {
                        bottom = y1;
                    }
                    // 再根据非空点的值，判断点的水平方向的大致范围
                    if (x1 * 32 < left) {
                        // Finds the lowest set bit: shifting left by 31 - index keeps only bits 0
                        // to index, so the loop stops at the first set bit. For example, bits
                        // 0x300 in word 3 give index 8 and column 104.
                        int index = 0;
                        while ((bits << (31 - index)) == 0) {
                            index++;
                        }
                        if ((x1 * 32 + index) < left) {
                            left = x1 * 32 + index;
                        }
                    }
                    if (x1 * 32 + 31 > right) {
                        // Finds the highest set bit: bits >>> index stays zero until index reaches
                        // it. For the same 0x300 word that is bit 9, column 105.
                        int index = 31;
                        while ((bits >>> index) == 0) {
                            index--;
                        }
                        if ((x1 * 32 + index) > right) {
                            right = x1 * 32 + index;
                        }
                    }
                }
            }
        }
        int[] enclosingRectangle = null;
        int leftNew = left;
        int topNew = top;
        // Width and height are end minus start, so the copy adds one. For example, left 40 and
        // right 459 give an output width of 420.
        int widthNew  = right - left;
        int heightNew = bottom - top;
        if (widthNew < 0 || heightNew < 0) {
            enclosingRectangle = null;
        } else {
            enclosingRectangle = new int[] {leftNew, topNew, widthNew, heightNew};
        }

        //crop
        int outputWidth = enclosingRectangle[2] + 1;
        int outputHeight = enclosingRectangle[3] + 1;
        BitMatrix newMatrix = new BitMatrix(outputWidth, outputHeight);
        newMatrix.clear();
        for (int y = 0; y < outputHeight; y++) {
            for (int x = 0; x < outputWidth; x++) {
                // Each output cell copies the source cell offset by the box's left and top corner.
                if (matrix.get(x + enclosingRectangle[0], y + enclosingRectangle[1])) {
                    newMatrix.set(x, y);
                }
            }
        }

        return newMatrix;
    }

    /**
     * 二维码绘制.
     */
    static final class QRHandler extends WeakHandler {

        /**
         * Messages come from render threads: MSG_SUCCESS carries the bitmap in obj, and MSG_ERROR
         * carries nothing.
         */
        public static final int MSG_SUCCESS = 1;
        public static final int MSG_ERROR = 0;

        QRHandler(QRCodeView qrCodeView) {
            super(qrCodeView);
        }

        @Override
        public void onMessage(Object ref, Message msg) {
            QRCodeView qrCodeView = (QRCodeView) ref;
            switch (msg.what) {
                case MSG_SUCCESS:
                    qrCodeView.qrBitmap = (Bitmap)msg.obj;
                    // matrixSize is taken from the bitmap itself, so onDraw centres exactly what
                    // was rendered.
                    qrCodeView.matrixSize = qrCodeView.qrBitmap.getWidth();
                    qrCodeView.invalidate();
                    break;
                case MSG_ERROR:
                    String scanError = qrCodeView.getResources().getString(R.string.drqrcode_scanError);
                    ToastHelper.showShort(qrCodeView.getContext(), scanError);
                    break;
                default:
                    break;
            }
        }
    }
}
