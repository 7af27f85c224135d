/* Stand-in for the ID-card OCR SDK (package exocr.idcard, not served): only the members the app calls. */
package exocr.idcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

/**
 * Recognizes one side of an ID card (0 front, 1 back) in a photo. The recognition engine is the
 * vendor's native library, which is not part of this build: every photo is kept as the card image
 * and reported as not recognized, the way the engine reports a photo it cannot read.
 */
public class IDPhoto {
    private final int side;
    private final RecognizeListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bitmap cardImage;

    public IDPhoto(Context context, int side, RecognizeListener listener) {
        this.side = side;
        this.listener = listener;
    }

    /** Recognizes the JPEG photo; the answer goes to the listener. */
    public void photoRec(byte[] jpeg) {
        cardImage = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        final String what = side == 0 ? "front" : "back";
        handler.post(() -> listener.onFailed(new Exception("ID card " + what + " not recognized: no OCR engine")));
    }

    /** The photo of the last recognition (the engine marks the card on it); null before one. */
    public Bitmap getMarkedCardImage() {
        return cardImage;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        cardImage = null;
    }
}
