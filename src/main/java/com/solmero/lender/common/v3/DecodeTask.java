/*
 * Decodes one image file off the main thread at reduced size, rotates it by the angle
 * ImageFileUtils.getExifRotation returns, caches it in the loader under its path, then posts a
 * DeliverTask to the main handler; any failure ends the task with no callback.
 */
package com.solmero.lender.common.v3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.solmero.lender.util.MainHandler;
import com.solmero.lender.util.v3.ImageFileUtils;

final class DecodeTask implements Runnable {

    final SdCardImageLoader loader;

    final String path;

    final int sampleSize;

    final SdCardImageLoader.BitmapCallback callback;

    DecodeTask(SdCardImageLoader loader, String path, SdCardImageLoader.BitmapCallback callback) {
        this.loader = loader;
        this.path = path;
        // Base sample of 4, multiplied in run() for images larger than the screen.
        this.sampleSize = 4;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            int width = options.outWidth;
            int height = options.outHeight;
            // Zero from the bounds-only pass means the file did not decode as an image.
            if (width == 0 || height == 0) {
                return;
            }

            options.inSampleSize = sampleSize;
            // The longer side (height when square) is divided by the matching screen side, e.g.
            // 4000x3000 on a 1080-wide screen gives 4 * 3 = 12.
            if (width > height) {
                if (width > loader.screenWidth) {
                    options.inSampleSize *= width / loader.screenWidth;
                }
            } else {
                if (height > loader.screenHeight) {
                    options.inSampleSize *= height / loader.screenHeight;
                }
            }

            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(ImageFileUtils.getExifRotation(path));
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                    false);
            loader.bitmapCache.put(path, rotatedBitmap);

            MainHandler.handler.post(new DeliverTask(this, rotatedBitmap));
        } catch (Exception e) {

        }
    }

}
