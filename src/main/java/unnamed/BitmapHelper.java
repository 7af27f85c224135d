package unnamed;

import android.graphics.Bitmap;

import com.solmero.android.common.utils.BitmapUtils;

/**
 * Share thumbnails: scaled to a size, and as the PNG bytes a share message carries.
 */
public final class BitmapHelper {
    private BitmapHelper() {
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return BitmapUtils.scaleBitmap(bitmap, width, height);
    }

    /** The picture's PNG bytes; recycle frees the picture afterwards. */
    public static byte[] toByteArray(Bitmap bitmap, boolean recycle) {
        byte[] bytes = BitmapUtils.toPngBytes(bitmap);
        if (recycle) {
            bitmap.recycle();
        }
        return bytes;
    }
}
