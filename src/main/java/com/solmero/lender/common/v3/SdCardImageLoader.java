/*
 * Loads local image files into ImageViews through an LRU bitmap cache and a two-thread decode
 * pool, and lists recent device images and their folders from MediaStore. displayImage shows a
 * cached bitmap at once or a placeholder, while a miss submits a DecodeTask that fills the cache
 * and calls back on the main thread through DeliverTask. The view's tag must equal the image path,
 * since results are applied only while it still matches.
 */
package com.solmero.lender.common.v3;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import solmero.com.R;

import com.solmero.lender.util.v3.ImageFileUtils;
import com.solmero.lender.v3.bean.SelectImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SdCardImageLoader {
    /**
     * Two workers decode at once; further DecodeTasks queue in submission order.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);

    // BitmapCache
    LruCache<String, Bitmap> bitmapCache;

    // Screen
    int screenWidth;

    int screenHeight;

    public SdCardImageLoader(Context context) {
        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        // Screen pixel size, read once here; DecodeTask divides image sides by these to pick a
        // sample size.
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        int maxmemory = (int) Runtime.getRuntime().maxMemory();
        // The cache budget is in bytes, one eighth of the heap limit, e.g. a 256 MiB limit gives
        // 33554432 bytes; sizeOf charges each bitmap its row bytes times height.
        int cacheSize = maxmemory / 8;
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            public final int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * The tag check keeps a view that was rebound to another path, such as a recycled list row,
     * from showing a late result. On a cache miss or missing file the placeholder is shown now and
     * the callback may replace it later.
     */
    public final void displayImage(String imagePath, final ImageView imageView) {
        Bitmap bitmap = null;
        try {
            File file = new File(imagePath);
            if (file.exists() && file.canRead()) {
                bitmap = loadBitmap(imagePath, new BitmapCallback() {
                    @Override
                    public final void onBitmapLoaded(Bitmap bitmap) {
                        if (imageView.getTag().equals(imagePath)) {
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            } else {
                                imageView.setImageResource(R.drawable.empty_photo);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.e("SDCardImageLoader", "", e);
        }
        if (bitmap != null) {
            if (imageView.getTag().equals(imagePath)) {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            imageView.setImageResource(R.drawable.empty_photo);
        }
    }

    /**
     * Returns the cached bitmap for a hit; otherwise submits a decode and returns null, and a
     * missing or unreadable file returns null without a decode.
     */
    private Bitmap loadBitmap(String imagePath, BitmapCallback bitmapCallback) {
        try {
            File file = new File(imagePath);
            if (!file.exists() || !file.canRead()) {
                return null;
            }
        } catch (Exception e) {
            Log.e("SDCardImageLoader", "", e);
        }
        if (bitmapCache.get(imagePath) != null) {
            return bitmapCache.get(imagePath);
        } else {
            executor.submit(new DecodeTask(this, imagePath, bitmapCallback));
        }
        return null;
    }

    /**
     * Cursor rows come ordered by DATE_MODIFIED ascending and are walked from the last, so paths
     * run newest first and stop at 100. Returns null, not an empty list, when the query fails or
     * matches nothing.
     */
    public static ArrayList<String> findImagePaths(Context context) {
        ArrayList<String> imagePaths = null;

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor mCursor = context.getContentResolver().query(mImageUri,
                new String[]{MediaStore.Images.Media.DATA},
                new StringBuilder(MediaStore.Images.Media.MIME_TYPE).append("=? or ")
                        .append(MediaStore.Images.Media.MIME_TYPE).append("=? or ")
                        .append(MediaStore.Images.Media.MIME_TYPE).append("=?").toString(),
                new String[]{"image/jpg", "image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
        if (mCursor != null) {
            if (mCursor.moveToLast()) {
                imagePaths = new ArrayList<>();
                do {
                    String imagePath = mCursor.getString(0);

                    imagePaths.add(imagePath);

                    if (imagePaths.size() >= 100) {
                        break;
                    }

                } while (mCursor.moveToPrevious());

            }
            mCursor.close();
        }

        return imagePaths;
    }

    /**
     * Walks the same newest-first rows, keeping the first sighting of each parent directory, so
     * folders are ordered by their most recently modified image. A directory is recorded after its
     * first check even when it holds no valid images, so it is not listed or recounted later.
     */
    public static ArrayList<SelectImageItem> findImageFolders(Context context) {
        ArrayList<SelectImageItem> imageItems = null;

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor mCursor = context.getContentResolver().query(mImageUri,
                new String[]{MediaStore.Images.Media.DATA},
                new StringBuilder(MediaStore.Images.Media.MIME_TYPE).append("=? or ")
                        .append(MediaStore.Images.Media.MIME_TYPE).append("=? or ")
                        .append(MediaStore.Images.Media.MIME_TYPE).append("=?").toString(),
                new String[]{"image/jpg", "image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
        if (mCursor != null) {
            if (mCursor.moveToLast()) {
                HashSet<String> paths = new HashSet<>();
                imageItems = new ArrayList<>(mCursor.getCount());
                do {
                    String imagePath = mCursor.getString(0);
                    File parentFile = new File(imagePath).getParentFile();
                    String path = parentFile.getAbsolutePath();
                    if (!paths.contains(path)) {
                        int count = countImages(parentFile);
                        if (count > 0) {
                            imageItems.add(new SelectImageItem(path, count, findCoverPath(parentFile)));
                        }
                        paths.add(path);
                    }

                } while (mCursor.moveToPrevious());
            }
            mCursor.close();
        }

        return imageItems;
    }

    // Scratch buffer handed to the image file check.
    private final static byte[] HEADER_BUFFER = new byte[4];

    /**
     * Counts entries that ImageFileUtils accepts as images; a null parent or an unlistable
     * directory counts 0.
     */
    private static int countImages(File parentFile) {
        if (parentFile == null) {
            return 0;
        }

        File[] imageFiles = parentFile.listFiles();
        if (imageFiles == null) {
            return 0;
        }

        int count = 0;
        for (File imageFile : imageFiles) {
            if (ImageFileUtils.isValidImageFile(imageFile, HEADER_BUFFER)) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Scans listFiles from its end and returns the first valid image, or null; File does not
     * promise any order for that array.
     */
    private static String findCoverPath(File parentFile) {
        File[] imageFiles = parentFile.listFiles();
        for (int i = imageFiles.length - 1; i >= 0; --i) {
            File imageFile = imageFiles[i];
            if (ImageFileUtils.isValidImageFile(imageFile, HEADER_BUFFER)) {
                return imageFile.getAbsolutePath();
            }
        }

        return null;
    }

    /**
     * Called with the decoded bitmap on the main thread, via DeliverTask.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
