/*
 * A Glide target that receives a downloaded image file, copies it into the public Downloads folder
 * under a name built from the MD5 of the URL, and registers it with the media store. Images larger
 * than 1024 pixels on either side are decoded at reduced size, scaled so the longer side is 1024,
 * and written back over the copy. Without write-storage permission it logs and stops. Load
 * failures are only logged.
 */
package com.solmero.android.web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solmero.android.common.utils.IoUtils;
import com.solmero.android.common.utils.Md5Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveImageTarget extends SimpleTarget {

    final Context context;
    final String url;

    SaveImageTarget(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onResourceReady(Object resourceObject, GlideAnimation animation) {
        // The target has no type argument, so the resource arrives as Object. The cast requires
        // that the Glide request loaded into a File.
        File resource = (File) resourceObject;

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.e("Web", "Please check WRITE EXTERNAL STORAGE PERMISSION first!");
            return;
        }

        // 这里对资源文件名进行修改
        String resourceName = Md5Utils.md5(url);
        // The extension is chosen by a substring found anywhere in the URL, not only at its end. A
        // URL containing .jpg or .jpeg gets .jpg, one containing .png gets .png, and any other URL
        // keeps the bare hash with no extension.
        if (url.contains(".jpg") || url.contains(".jpeg")) {
            resourceName = Md5Utils.md5(url) + ".jpg";
        } else if (url.contains(".png")) {
            resourceName = Md5Utils.md5(url) + ".png";
        }

        File saveFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                resourceName);
        // If the copy fails, nothing is resized, inserted or scanned.
        if (IoUtils.copyFile(resource.getPath(), saveFile.getPath())) {

            // scale down and encode
            String filePath = saveFile.getPath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode fills only outWidth and outHeight without allocating pixels, so
            // the size check costs no bitmap memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);

            int width = options.outWidth;
            int height = options.outHeight;
            float maxWidth = 1024F;

            if (width > maxWidth || height > maxWidth) {
                float max = Math.max(width, height);
                // The sample size is rounded up so the decode lands near the target. For example,
                // a 3000x2000 image gives ceil(3000/1024)=3. The decoder rounds a sample size down
                // to a power of two, so this decodes at 2 to about 1500x1000, which is why an
                // exact scale follows.
                options.inSampleSize = (int) Math.ceil((double) (max / maxWidth));
                options.inJustDecodeBounds = false;
                Bitmap tempBitmap = BitmapFactory.decodeFile(filePath, options);

                if (tempBitmap != null) {
                    int bitmapWidth = tempBitmap.getWidth();
                    int bitmapHeight = tempBitmap.getHeight();
                    float bitmapMax = Math.max(bitmapWidth, bitmapHeight);
                    // Scales so the longer side becomes exactly 1024. Continuing the example, a
                    // 1500x1000 decode gives a ratio of 1024/1500 ≈ 0.683 and a result of about
                    // 1024x683.
                    float ratio = maxWidth / bitmapMax;
                    Matrix matrix = new Matrix();
                    matrix.postScale(ratio, ratio);
                    Bitmap scaledBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(),
                            tempBitmap.getHeight(), matrix, false);
                    if (scaledBitmap != null) {
                        BufferedOutputStream output = null;
                        try {
                            output = new BufferedOutputStream(new FileOutputStream(new File(filePath)));
                            // The scaled image is written back over the copied file as PNG for a
                            // .png name, otherwise as JPEG at quality 80.
                            scaledBitmap.compress(filePath.endsWith(".png") ? Bitmap.CompressFormat.PNG
                                    : Bitmap.CompressFormat.JPEG, 80, output);
                            output.flush();
                        } catch (IOException exception) {
                            // A partly written file is removed and not scanned.
                            saveFile.delete();
                            return;
                        } finally {
                            scaledBitmap.recycle();
                            tempBitmap.recycle();
                            IoUtils.closeQuietly(output);
                        }
                    }
                }
            }

            int sdkVersion = Build.VERSION.SDK_INT;
            // Below API 19 the file is also inserted into MediaStore with the resource name as
            // title, and a scan broadcast is sent. If the insert throws FileNotFoundException, the
            // broadcast is skipped.
            if (sdkVersion < 19) {
                try {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            saveFile.getAbsolutePath(), resourceName, null);
                } catch (FileNotFoundException e) {
                    return;
                }

                Intent scanner = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                scanner.setData(Uri.fromFile(saveFile));
                context.sendBroadcast(scanner);
            } else {
                // From API 19 on, MediaScannerConnection scans the saved path, and the completion
                // callback ignores its result.
                MediaScannerConnection.scanFile(context, new String[]{saveFile.getPath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
            }
        }
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable fallbackDrawable) {
        super.onLoadFailed(e, fallbackDrawable);
        Log.e("Web", e.toString());
    }
}
