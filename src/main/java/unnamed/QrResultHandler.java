package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.solmero.android.share.QRCodeActivity;

/**
 * Shows the encoded QR code (what 1, the bitmap in obj); a failed encoding (what 0) leaves the
 * image empty.
 */
public final class QrResultHandler extends Handler {
    private final QRCodeActivity activity;

    public QrResultHandler(QRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && msg.obj instanceof Bitmap && !activity.isFinishing()) {
            QRCodeActivity.getQrImageView(activity).setImageBitmap((Bitmap) msg.obj);
        }
    }
}
