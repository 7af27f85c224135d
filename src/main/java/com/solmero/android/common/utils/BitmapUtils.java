/*
 * Static helpers for bitmaps: PNG-encode a bitmap to bytes, resize it to an exact width and height
 * with a scale matrix, and choose a power-of-two sample size so a decode is reduced without going
 * below the requested size.
 */
package com.solmero.android.common.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

public final class BitmapUtils {

    /**
     * 将bitmap压缩成png格式的字节数组, 关闭流时的异常被忽略
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output. The whole
        // image is written into the in-memory stream before its bytes are copied out.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 缩放bitmap到指定宽高, 尺寸相同或为null时原样返回
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // A null bitmap is returned as null rather than throwing.
        if (bitmap == null)
            return bitmap;
        if (bitmap.getWidth() != width
                || bitmap.getHeight() != height) {
            Matrix matrix = new Matrix();
            // Each axis gets its own factor, so the aspect ratio can change. For example, 200x100
            // scaled to 100x100 gives sx 0.5 and sy 1.0.
            float sx = (float) width / bitmap.getWidth();
            float sy = (float) height / bitmap.getHeight();
            matrix.postScale(sx, sy);

            // 按缩放矩阵从原始图像生成目标图像
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, false);
        }
        // This is the same instance when the size already matches, and a new bitmap otherwise.
        return bitmap;
    }


    /**
     * 计算采样率
     */
    public static int calculateSampleSize(int bitmapWidth, int bitmapHeight,
                                          int reqWidth, int reqHeight) {
        // 默认采样率为1
        int inSampleSize = 1;
        // The rate stays 1 unless at least one side exceeds the request.
        if (bitmapHeight > reqHeight || bitmapWidth > reqWidth) {

            // 取实际宽高的一半
            final int widthRatio = bitmapWidth >> 1;
            // Halving first means the loop only doubles while the next rate still leaves both
            // sides above the request. For 4000x3000 with a request of 500x500, the halves are
            // 2000 and 1500: 1500/1 and 1500/2 pass, 1500/4 = 375 fails, so the result is 4
            // (1000x750).
            final int heightRatio = bitmapHeight >> 1;
            // 只有高度和宽度都大于目标的高度和宽度时才继续加倍采样率
            while (heightRatio / inSampleSize > reqHeight
                    && widthRatio / inSampleSize > reqWidth) {
                // The rate is always a power of two. Both conditions must hold, so 1000x400
                // against 500x500 stays at 1.
                inSampleSize <<= 1;
            }
        }
        return inSampleSize;
    }

}
