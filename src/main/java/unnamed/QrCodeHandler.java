package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solmero.lender.R;
import com.solmero.lender.ui.qrcode.QRcodeActivity;

/**
 * The QR code screen's drawing result, on the main thread: message 1 carries the code's bitmap,
 * which is shown; message 0 means it could not be drawn.
 */
public final class QrCodeHandler extends Handler {
    private final QRcodeActivity activity;

    public QrCodeHandler(QRcodeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        if (msg.what == 1 && msg.obj instanceof Bitmap) {
            QRcodeActivity.getQrImageView(activity).setImageBitmap((Bitmap) msg.obj);
        } else {
            ToastUtils2.show(activity, R.string.qrcode_create_failed);
        }
    }
}
