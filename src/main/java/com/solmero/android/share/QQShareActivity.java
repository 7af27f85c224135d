/*
 * Runs a single QQ or Qzone share through the Tencent SDK and reports its outcome. onCreate first
 * checks that a QQ app is installed, then reads the intent extras and picks one of two paths. In
 * image mode it shares a local file: a path given in iconUrl, a downloaded bitmap, or the bundled
 * default, with bitmaps first saved to the public Pictures directory. In link mode it shares a
 * title, summary, link and icon to QQ or Qzone. Each SDK outcome reaches uiListener through
 * onActivityResult, and uiListener posts a response intent on EventBus tagged with shareChannel
 * before the activity finishes.
 */
package com.solmero.android.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.squareup.otto.Produce;
import com.solmero.android.common.EventBus;
import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.dialog.LoadingManager;
import com.solmero.android.widgets.ToastHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QQShareActivity extends Activity {
    /**
     * Results for these two request codes are handed to the Tencent SDK in onActivityResult;
     * results with any other code are ignored.
     */
    private static final int REQUEST_CODE_QQ = 10103;
    private static final int REQUEST_CODE_QQ_ZONE = 10104;

    private boolean shareImage;
    private boolean qqZone;
    /**
     * onCreate sets this again from qqZone before any share starts, and every response event
     * carries this value.
     */
    private String shareChannel = ShareStatus.QQ_SHARE;
    private String iconUrl;

    private Tencent tencent;
    private LoadingManager shareHelper;

    // 腾讯开放平台回调接口
    private IUiListener uiListener = new IUiListener() {
        // Each callback maps the SDK outcome to one result code and ends the activity through
        // finishWithResult, so success, error and cancel all report the same way.
        @Override
        public final void onComplete(Object result) {
            finishWithResult(ShareStatus.RESP_CODE_OK);
        }

        @Override
        public final void onError(UiError err) {
            finishWithResult(ShareStatus.RESP_CODE_FAILED);
        }

        @Override
        public final void onCancel() {
            finishWithResult(ShareStatus.RESP_CODE_CANCEL);
        }
    };

    /**
     * Local failures such as a bitmap that is too large or a failed save also use this method, so
     * subscribers see SDK outcomes and local failures alike.
     */
    private void finishWithResult(int code) {
        EventBus.post(responseEvent(code));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Either the full QQ package or the lite package counts, and the names are matched
        // ignoring case.
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        boolean hasQQ = false;
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String pkgName = packages.get(i).packageName;
                if (pkgName.equalsIgnoreCase("com.tencent.qqlite") || pkgName
                    .equalsIgnoreCase("com.tencent.mobileqq")) {
                    hasQQ = true;
                    break;
                }
            }
        }

        // Without QQ the activity only shows a toast and finishes; it posts no response event and
        // never creates tencent or shareHelper.
        if (!hasQQ) {
            ToastHelper.showResourceShort(this, R.string.drshare_xmlShares_noQQApp);
            finish();
            return;
        }

        String title = getIntent().getStringExtra("title");
        String description = getIntent().getStringExtra("description");
        String link = getIntent().getStringExtra("link");
        iconUrl = getIntent().getStringExtra("iconUrl");
        String isImage = getIntent().getStringExtra("shareImage");
        // Only a non-empty extra that parses to true sets the flag, and the parse ignores case:
        // "TRUE" turns image mode on, while "yes" or "1" leaves it off.
        if (!TextUtils.isEmpty(isImage)) {
            if (Boolean.parseBoolean(isImage)) {
                shareImage = true;
            }
        }

        String extra = getIntent().getStringExtra("qq_zone");
        if (!TextUtils.isEmpty(extra)) {
            if (Boolean.parseBoolean(extra)) {
                qqZone = true;
            }
        }

        // Every share path below needs this instance, and onDestroy releases it.
        tencent = Tencent.createInstance(DeviceInfo2.getMetaString("qq_appid"), this);

        if (qqZone) {
            shareChannel = ShareStatus.QQ_ZONE_SHARE;
        } else {
            shareChannel = ShareStatus.QQ_SHARE;
        }

        // Only onDestroy dismisses this loading indicator, so it stays visible for the whole
        // share.
        shareHelper = new LoadingManager(this);
        shareHelper.showLoading(true);

        // In image mode an empty iconUrl falls back to the bundled default. A value starting with
        // "/" is shared directly as a local file, with no size check and no copy. Any other value
        // is loaded through ShareHelper, and the result is moved to the UI thread before it is
        // checked or saved.
        if (shareImage) {
            if (TextUtils.isEmpty(iconUrl)) {
                prepareAndShare(null);
            } else {
                if (iconUrl.startsWith("/")) {
                    shareLocalImage(iconUrl);
                } else {
                    ShareHelper.loadBitmap(this, iconUrl, new ShareHelper.BitmapCallback() {
                        @Override
                        public void onLoadDone(Bitmap bitmap) {
                            shareBitmapOnUiThread(bitmap);
                        }
                    });
                }
            }
        } else {
            // In link mode both channels get the same title, description, link and iconUrl; only
            // the SDK call differs.
            if (qqZone) {
                shareWithQZone(title, description, link, iconUrl);
            } else {
                shareWithQQ(title, description, link, iconUrl);
            }
        }
    }

    /**
     * 分享指定的本地图片
     *
     * @param filePath 本地图片路径
     */
    private void shareLocalImage(String filePath) {
        // QQ and Qzone both use shareToQQ for local images. The bundles differ only in the cflag
        // entry, which is added for Qzone.
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 5);
        bundle.putString("imageLocalUrl", filePath);
        bundle.putString("appName", DeviceInfo2.getAppName());
        if (qqZone) {
            bundle.putInt("cflag", 1);
        }
        tencent.shareToQQ(this, bundle, uiListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK parses the returned data and calls back into uiListener, which finishes the
        // activity.
        if (requestCode == REQUEST_CODE_QQ || requestCode == REQUEST_CODE_QQ_ZONE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // tencent is still null when onCreate returned early because QQ was not installed.
        if (tencent != null) {
            tencent.releaseResource();
        }

        // shareHelper is also null on that early-return path, so this check keeps the no-QQ exit
        // from failing.
        if (shareHelper != null) {
            shareHelper.dismissLoading();
            shareHelper = null;
        }
    }

    @Produce
    public Intent responseEvent(int code) {
        return ShareHelper.buildResponseIntent(shareChannel, code);
    }

    private void shareWithQZone(String title, String description, String link, String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", description);
        bundle.putString("targetUrl", link);
        // When there is no image URL, Qzone receives an empty list rather than a missing key.
        final ArrayList<String> imageUrlList = new ArrayList<>();
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUrlList.add(imageUrl);
        }
        bundle.putStringArrayList("imageUrl", imageUrlList);
        tencent.shareToQzone(this, bundle, uiListener);
    }

    private void shareWithQQ(String title, String description, String link, String imageUrl) {
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", description);
        bundle.putString("targetUrl", link);
        // The QQ link share takes a single image string, passed as it is even when null or empty.
        bundle.putString("imageUrl", imageUrl);
        tencent.shareToQQ(this, bundle, uiListener);
    }

    /**
     * 分享指定的Bitmap，忽略原始的iconUrl
     *
     * @param shareImg 分享的图片
     */
    private void prepareAndShare(Bitmap shareImg) {
        // The bundled default skips the size check. A loaded bitmap that fails the check ends
        // here with a failed response, and nothing is shared.
        if (shareImg == null) {
            // Only the case with no iconUrl reaches this branch with null, because a failed
            // download is stopped in onBitmapLoaded.
            shareImg = BitmapFactory.decodeResource(getResources(), R.drawable.drshare_default);
        } else {
            boolean validSize = ShareHelper.checkBitmapSize(this, shareImg);
            if (!validSize) {
                finishWithResult(ShareStatus.RESP_CODE_FAILED);
                return;
            }
        }

        // Every bitmap, default or downloaded, is shared by file path, so it must be written to
        // disk first.
        String path = saveBitmapToPictures(shareImg);
        if (TextUtils.isEmpty(path)) {
            finishWithResult(ShareStatus.RESP_CODE_FAILED);
            return;
        }
        shareLocalImage(path);
    }

    /**
     * The work is posted with runOnUiThread so the bitmap is checked, saved and shared on the UI
     * thread.
     */
    private void shareBitmapOnUiThread(final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onBitmapLoaded(bitmap);
            }
        });
    }

    private void onBitmapLoaded(Bitmap shareImg) {
        // A failed download ends with a failed response. It does not fall back to the default
        // image, which only replaces an empty iconUrl.
        if (shareImg == null) {
            finishWithResult(ShareStatus.RESP_CODE_FAILED);
            return;
        }
        prepareAndShare(shareImg);
    }

    /**
     * Writes the bitmap to drshare.png in the public Pictures directory and returns its absolute
     * path. It returns "" when external storage is not mounted, the directory cannot be made or
     * the file cannot be written.
     */
    private String saveBitmapToPictures(Bitmap shareImg) {
        String state = Environment.getExternalStorageState();
        // Only this failure shows a toast; the other "" returns below are silent.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            ToastHelper.showResource(this, R.string.drshare_xmlShares_noExternalStorageDevice,
                new Object[0]);
            return "";
        }

        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdir creates only the last path segment and its result is not checked; isDirectory
        // decides whether the directory is usable.
        if (!path.exists()) {
            path.mkdir();
            if (!path.isDirectory()) {
                return "";
            }
        }

        File file = new File(path, "drshare.png");
        // The file name is fixed, so each share replaces the previous image.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            // A false result from compress is treated like an I/O error, and the caller then
            // reports a failed share.
            if (!shareImg.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                return "";
            }
            os.flush();
        } catch (FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            return "";
        } finally {
            // An error while closing is ignored, so the path is still returned once compress and
            // flush have succeeded.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e)
                /* ignore */ { }
            }
        }
        return file.getAbsolutePath();
    }
}
