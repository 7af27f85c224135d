/*
 * Saves bitmaps to JPEG files and decodes image files at reduced size. decodeSampledBitmap first
 * reads only the image bounds, falling back to the EXIF width and length tags when the bounds are
 * unknown, then lets calculateInSampleSize pick a power-of-two sample factor before the real
 * decode. Failures are logged or ignored and reported as false or a null bitmap rather than
 * thrown.
 */
package com.solmero.lender.util.v3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {

    /**
     * 保存bitmap到文件.
     */
    public static boolean saveBitmap(Bitmap bm, String dir, String picName) {
        // A null or recycled bitmap returns false without touching the file.
        if (bm != null && !bm.isRecycled()) {
            File file = new File(dir, picName);
            // An existing file is deleted first; the result of delete is not checked, and
            // FileOutputStream then writes the file anew.
            if (file.exists()) {
                file.delete();
            }
            BufferedOutputStream out = null;
            try {
                out = new BufferedOutputStream(new FileOutputStream(file));
                // JPEG at quality 100 keeps the most detail but drops any transparency in the
                // bitmap.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                return true;
            } catch (IOException e) {
                Log.e("DrBitmapUtils", "", e);
            } finally {
                // The stream is closed on both the success and the failure path; errors while
                // closing are ignored.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // ignore exception
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Return a sampled bitmap from file.
     */
    public static Bitmap decodeSampledBitmap(String imagePath, int desiredWidth, int desiredHeight) {
        if (!TextUtils.isEmpty(imagePath)) {
            // Without a positive target size no sampling is done and the file is decoded at full
            // size.
            if (desiredWidth > 0 && desiredHeight > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
                // allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);

                // -1 bounds mean the decoder could not read the header; the EXIF fallback uses 1
                // for a missing tag, which leads to a sample size of 1.
                if (options.outHeight == -1 || options.outWidth == -1) {
                    try {
                        ExifInterface exifInterface = new ExifInterface(imagePath);
                        options.outHeight = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
                        options.outWidth = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
                    } catch (IOException e) {
                        // ignore exception
                    }
                }

                options.inSampleSize = calculateInSampleSize(options, desiredWidth, desiredHeight);
                // Must be reset, or the second decodeFile would again return no pixels.
                options.inJustDecodeBounds = false;

                return BitmapFactory.decodeFile(imagePath, options);
            } else {
                return BitmapFactory.decodeFile(imagePath);
            }
        } else {
            return null;
        }
    }

    /**
     * Example: a 4000x3000 image with a 1000x750 target. The first loop stops at 2 because 1500/2
     * is not above 750; totalPixels is 12,000,000/2 = 6,000,000 against a cap of 1,500,000, so the
     * second loop doubles to 4 and then 8, reaching 1,500,000, and 8 is returned.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int desiredWidth, int desiredHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;

        // An image that already fits both target sizes keeps a sample size of 1.
        if (height > desiredHeight || width > desiredWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (((halfHeight / inSampleSize) > desiredHeight) && ((halfWidth / inSampleSize) > desiredWidth)) {
                inSampleSize *= 2;
            }

            long totalPixels = width * height / inSampleSize;

            // Anything more than 2x the requested pixels we'll sample down further
            final long totalReqPixelsCap = desiredWidth * desiredHeight * 2;
            while (totalPixels > totalReqPixelsCap) {
                inSampleSize *= 2;
                totalPixels /= 2;
            }
        }

        return inSampleSize;
    }
}
