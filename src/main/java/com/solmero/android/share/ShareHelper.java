/*
 * Static helpers shared by the share activities: one builds an Intent that carries a share result
 * as JSON, one rejects oversized bitmaps, and one loads a remote image away from the main thread.
 * loadBitmap starts a new thread that fetches the image with Glide and then calls the callback on
 * that same background thread, so callers must switch back to the UI thread themselves. shareScene
 * is mutable static state that the WeChat share activity writes before each send.
 */
package com.solmero.android.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solmero.android.widgets.ToastHelper;

import java.util.concurrent.ExecutionException;

public final class ShareHelper {

    /**
     * Written by WeixinShareActivity just before each WeChat send and never read in this class.
     */
    public static int shareScene;

    /**
     * Builds an Intent whose action is the platform name and whose "RESPONSE" extra is the JSON of
     * a ShareStatus, with codes on a common scale: 0 success, -2 cancel, -1 failure. For example,
     * ("WeiBo", 1) becomes status -2. Actions other than the three names keep the status
     * unchanged.
     */
    public static Intent buildResponseIntent(String action, int status) {
        String rep = null;
        ObjectMapper mapper = new ObjectMapper();
        try {
            ShareStatus shareStatus = new ShareStatus();
            // map the platform result code to the share response status
            if (action.equals("WeiXin") || action
                    .equals("WeiXinZone")) {
                // WeChat codes 0 and -2 pass through, and any other code becomes -1, so 3 gives
                // -1.
                switch (status) {
                    case 0:
                        status = 0;
                        break;
                    case -2:
                        status = -2;
                        break;
                    default:
                        status = -1;
                }
            } else if (action.equals("WeiBo")) {
                // These are the Weibo codes posted by WeiboReqActivity: 1 (cancel) becomes -2, 2
                // (fail) becomes -1, and any unknown code counts as success (0).
                switch (status) {
                    case 0:
                    status = 0;
                    break;
                    case 1:
                    status = -2;
                    break;
                    case 2:
                        status = -1;
                    break;
                    default:
                        status = 0;
                    break;
                }
            }
            shareStatus.setStatus(status);
            shareStatus.setAction(action);
            // If serialization throws, rep stays null and the Intent is still returned with a null
            // extra.
            rep = (mapper.writeValueAsString(shareStatus));
        } catch (JsonProcessingException e) {
        }
        Intent intent = new Intent(action);
        intent.putExtra("RESPONSE", rep);
        return intent;
    }

    /**
     * The size is rowBytes × height. A row of 4320 bytes (1080 pixels at 4 bytes each) passes at
     * 485 rows (2,095,200 bytes) and fails at 486 rows (2,099,520 bytes). On failure it shows a
     * toast and finishes the activity, so the caller must stop its share flow when this returns
     * false.
     */
    protected static boolean checkBitmapSize(Activity activity, Bitmap bitmap) {
        // check bitmap size before share, at most 2 MB
        if (bitmap.getRowBytes() * bitmap.getHeight() > 2097152) {
            ToastHelper.showResourceShort(activity, R.string.drshare_xmlShares_largerImage);
            activity.finish();
            return false;
        }
        return true;
    }

    interface BitmapCallback {
        public void onLoadDone(Bitmap bitmap);
    }

    /**
     * Each call starts its own thread, and the callback runs on that thread rather than on the UI
     * thread.
     */
    static void loadBitmap(final Context context, final String url, final BitmapCallback callback) {
        new Thread(() -> loadBitmapInBackground(context, url, callback)).start();
    }

    private static void loadBitmapInBackground(final Context context, final String url,
            final BitmapCallback callback) {
        Bitmap bitmap = null;
        try {
            // get() blocks this worker thread until Glide finishes, and the disk cache is skipped.
            bitmap = Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontTransform()
                    .into(-1, -1)
                    .get();
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } finally {
            // a failed load reports a null bitmap
            callback.onLoadDone(bitmap);
        }
    }

}
