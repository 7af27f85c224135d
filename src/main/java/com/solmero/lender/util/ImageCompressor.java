/*
 * Writes a smaller JPEG copy of a local image next to the original. compressImage works out the
 * copy's path, deletes any old copy, and calls compressToFile. That method decodes the image at
 * half its width and height, then lowers the JPEG quality until the data is no larger than 2048
 * KB, and writes it out. A null return means the image could not be decoded or the copy could not
 * be written.
 */
package com.solmero.lender.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具类
 *
 */

public final class ImageCompressor {

    /**
     * 压缩一张本地的图片
     **/
    public static File compressImage(File uncompressedImage) {
        File compressedImage;

        String newFileName = buildCompressedPath(uncompressedImage.getAbsolutePath());

        File f = new File(newFileName);
        if (f.exists()) {
            f.delete();
        }
        File originalImage = new File(uncompressedImage.getAbsolutePath());
        if (!compressToFile(originalImage, f)) {
            return null;
        }
        compressedImage = f;

        return compressedImage;
    }

    /**
     * Example: /sdcard/a/photo.png becomes /sdcard/a/photoCompressed.jpeg. A base name with no dot
     * gives substring an end index of -1, which throws.
     */
    private static String buildCompressedPath(String originalPath) {
        int last = originalPath.lastIndexOf(File.separatorChar) + 1;
        String basename = originalPath.substring(last);
        String dest = originalPath.substring(0, last);

        StringBuilder newFileName = new StringBuilder();
        newFileName.append(basename.substring(0, basename.lastIndexOf('.')));
        newFileName.append("Compressed.jpeg");
        newFileName.insert(0, dest);

        return newFileName.toString();
    }

    /**
     * 压缩一个图片文件.
     *
     * @param originalImage 原图片
     * @param compressedImage 被压缩过的文件
     * @return 成功或失败
     */
    private static boolean compressToFile(File originalImage, File compressedImage) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(originalImage.getAbsolutePath(), options);

        // A sample size of 2 keeps every second pixel in each direction, so a 4000x3000 image
        // decodes to 2000x1500, a quarter of the pixels.
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(originalImage.getAbsolutePath(), options);
        // decodeFile returns null when the file is missing or cannot be decoded.
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int options2 = 70;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options2, baos);
        Log.i("ImageCompressUtils", "starLoadImage first compress : " + baos.size() / 1024
                + "k");
        // The size is counted in whole KB through integer division, so 2048.9 KB ends the loop.
        // For example, 2600 KB at quality 70 is retried at 60, then at 50, and so on.
        while (baos.size() / 1024 > 2048) {
            baos.reset();
            options2 -= 10;// 每次都减少10
            // Quality is clamped at 0, the lowest value compress accepts.
            if (options2 < 0) {
                options2 = 0;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, options2, baos);

            Log.i("ImageCompressUtils", "saveThumbnail continue compress: "
                    + baos.size() / 1024
                    + "k");
        }
        try (FileOutputStream fos = new FileOutputStream(compressedImage)) {
            baos.writeTo(fos);
        } catch (IOException e) {
            return false;
        }
        return true;
    }
}
