package unnamed;

import com.solmero.android.share.QRCodeActivity;

/**
 * Encodes the screen's link as a QR code, two thirds of the screen width square, off the main
 * thread; the screen's handler receives the bitmap.
 */
public final class QrEncodeRunnable implements Runnable {
    private final QRCodeActivity activity;

    public QrEncodeRunnable(QRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int size = activity.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        activity.generateQrCode(QRCodeActivity.getQrContent(activity), size, size);
    }
}
