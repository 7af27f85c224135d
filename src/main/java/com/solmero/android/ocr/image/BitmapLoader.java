/*
 * Saves bitmaps to files as JPEG and decodes image files into bitmaps scaled down by a power of
 * two. saveBitmap writes synchronously. saveBitmapAsync wraps it in CompressTask, which writes on
 * a background thread and then reports the saved path or an error through the callbacks.
 * decodeFile reads the image size first, picks a sample size with calculateInSampleSize, and then
 * decodes the reduced image.
 */
package com.solmero.android.ocr.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.solmero.android.ocr.callback.Callback;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Bitmap loader
 */
public final class BitmapLoader {

    /**
     * 静态内部类异步压缩 bitmap
     */
    static final class CompressTask extends AsyncTask {
        /**
         * The bitmap is held weakly, so the pending task does not keep it alive. If it is
         * collected before the task runs, nothing is saved and the error callback fires.
         */
        private WeakReference<Bitmap> bitmapRef;
        private String path;
        private Callback<String> successCallback;
        private Callback<Throwable> errorCallback;

        @Override
        protected final void onPostExecute(Object data) {
            // Runs on the main thread. A null or empty result means the save failed or the bitmap
            // was gone. Both callbacks must be non-null.
            String result = (String) data;
            if (!TextUtils.isEmpty(result)) {
                successCallback.call(result);
            } else {
                errorCallback.call(new Throwable("compress failed"));
            }
        }

        public CompressTask(Bitmap bitmap, String path,
                            Callback<String> successCallback, Callback<Throwable> errorCallback) {
            bitmapRef = new WeakReference<>(bitmap);
            this.path = path;
            this.successCallback = successCallback;
            this.errorCallback = errorCallback;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            Bitmap bitmap = bitmapRef.get();
            if (bitmap != null) {
                if (BitmapLoader.saveBitmap(bitmap, path)) {
                    return path;
                }
            }
            return null;
        }
    }

    /** 将 bitmap 保存到 File */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        // A recycled bitmap makes this throw instead of returning false; it is the only input that
        // raises an exception.
        if (bitmap.isRecycled()) {
            throw new RuntimeException("bitmap has been recycled");
        }
        File file = new File(path);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            // Saves at JPEG quality 90. Any exception, including failure to open the file, becomes
            // false, and the finally block closes the stream.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(os);
        }
    }

    /** 异步将 bitmap 保存到 File */
    public static void saveBitmapAsync(Bitmap bitmap, String path,
                                       Callback<String> successCallback, Callback<Throwable> errorCallback){
        CompressTask compressTask = new CompressTask(bitmap, path, successCallback, errorCallback);
        compressTask.execute();
    }

    /** decode file to bitmap */
    public static Bitmap decodeFile(String pathname) {
        if (TextUtils.isEmpty(pathname)) {
            return null;
        }
        File file = new File(pathname);
        if (!file.exists() || file.isDirectory()) {
            return null;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels; the second
        // pass decodes with the computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathname, options); // 读取图片的宽高

        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);
        return BitmapFactory.decodeFile(pathname, options);
    }

    /** 计算采样率 */
    public static int calculateInSampleSize(int width, int height) {
        // Example: 4000x3000 halves to 2000x1500. Both 2000/1 and 1500/1 are at least 1024, so the
        // size becomes 2; then 1500/2 = 750 is below 1024 and the loop stops. The result is 2,
        // which gives a 2000x1500 bitmap. Images with no side above 1024 keep 1.
        int inSampleSize = 1;
        final int reqHeight = 1024;
        final int reqWidth = 1024;
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static void closeQuietly(Closeable... closeables) {
        for(int i=0 ; i<= 0; i++ ) {
            Closeable closeable =  closeables[0];
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    // we did our best
                }
            }
        }
    }

}
