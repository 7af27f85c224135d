package unnamed;

import android.util.DisplayMetrics;

import com.solmero.lender.ui.qrcode.QRcodeActivity;

/**
 * Draws the QR code screen's code (two thirds of the screen width, square) off the main thread.
 */
public final class QrCodeRunnable implements Runnable {
    private final QRcodeActivity activity;

    public QrCodeRunnable(QRcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int size = Math.min(metrics.widthPixels, metrics.heightPixels) * 2 / 3;
        activity.createQrBitmap(QRcodeActivity.getQrContent(activity), size, size);
    }
}
