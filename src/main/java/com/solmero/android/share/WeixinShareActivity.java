/*
 * WeChat share screen driven by Intent extras: it sends a webpage, a mini program or an image to a
 * chat or to the timeline. onCreate checks the install, registers, reads the extras and picks the
 * scene. loadIconAndShare either shares at once or loads the icon through ShareHelper.loadBitmap,
 * returning via shareOnUiThread and dispatchShare to shareToWeixin on the UI thread. shareToWeixin
 * chooses the payload: image if the shareImage extra is true, mini program if both path and name
 * are set, and webpage otherwise. No share result is reported from here.
 */
package com.solmero.android.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.solmero.android.common.utils.BitmapUtils;
import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.dialog.LoadingManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinShareActivity extends Activity {

    private IWXAPI wxApi;
    private LoadingManager statusHelper;
    /**
     * Set from the "shareImage" extra in onCreate and read in shareToWeixin to pick an image-only
     * send.
     */
    private boolean imageOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // check if weixin app installed
        wxApi = WXAPIFactory.createWXAPI(this, null);
        if (!wxApi.isWXAppInstalled()) {
            Toast toast = Toast.makeText(this, R.string.drshare_xmlShares_noWechatApp, Toast.LENGTH_SHORT);
            toast.show();
            // report the toast to the analytics agent
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast(toast);
            }
            finish();
            return;
        }
        // register app
        wxApi.registerApp(DeviceInfo2.getMetaString("weixin_appid"));

        // get share parameter from extra data
        Intent intent = getIntent();
        // Unlike the image flag, these extras are not checked, so a missing title, link or
        // description is sent as null.
        String shareLink = intent.getStringExtra("link");
        String shareTitle = intent.getStringExtra("title");
        String shareDescription = intent.getStringExtra("description");
        String iconUrl = intent.getStringExtra("iconUrl");
        String zone = intent.getStringExtra("weixin_zone");
        // check if share image
        String shareImageStr = intent.getStringExtra("shareImage");
        String shareMiniProgramPath = intent.getStringExtra("path");
        String shareMiniProgramName = intent.getStringExtra("miniUserName");

        if (!TextUtils.isEmpty(shareImageStr) && Boolean.parseBoolean(shareImageStr)) {
            imageOnly = true;
        }

        // initially status
        statusHelper = new LoadingManager(this);
        statusHelper.showLoading(true);

        // A "weixin_zone" value of "true", in any case, targets the timeline; anything else,
        // including a missing value, targets a chat session.
        if (!TextUtils.isEmpty(zone) && Boolean.parseBoolean(zone)) {
            loadIconAndShare(SendMessageToWX.Req.WXSceneTimeline, shareTitle,
                    shareDescription, iconUrl, shareLink, shareMiniProgramPath,
                    shareMiniProgramName);
        } else {
            loadIconAndShare(SendMessageToWX.Req.WXSceneSession, shareTitle,
                    shareDescription, iconUrl, shareLink, shareMiniProgramPath,
                    shareMiniProgramName);
        }
    }

    private void loadIconAndShare(final int scene, String shareTitle,
            String shareDescription, String iconUrl, String shareLink,
            String shareMiniProgramPath, String shareMiniProgramName) {
        // With no icon URL the share runs straight away on the UI thread, with a null bitmap that
        // becomes the default drawable.
        if (TextUtils.isEmpty(iconUrl)) {
            // no icon url
            shareToWeixin(scene, (Bitmap) null, shareTitle, shareDescription, shareLink,
                    shareMiniProgramPath, shareMiniProgramName);
        } else {
            // with icon url, load the bitmap
            ShareHelper.loadBitmap(this, iconUrl,
                    (final Bitmap bitmap) -> shareOnUiThread(scene, shareTitle, shareDescription,
                            shareLink, shareMiniProgramPath, shareMiniProgramName, bitmap));
        }
    }

    /**
     * Called on the loader's worker thread, possibly with a null bitmap when loading failed.
     */
    private void shareOnUiThread(int scene, String shareTitle, String shareDescription,
            String shareLink, String shareMiniProgramPath, String shareMiniProgramName,
            Bitmap bitmap) {
        runOnUiThread(
                () -> dispatchShare(scene, bitmap, shareTitle, shareDescription, shareLink,
                        shareMiniProgramPath, shareMiniProgramName));
    }

    private void dispatchShare(int scene, Bitmap bitmap, String shareTitle, String shareDescription,
            String shareLink, String shareMiniProgramPath, String shareMiniProgramName) {
        shareToWeixin(scene, bitmap, shareTitle, shareDescription, shareLink,
                shareMiniProgramPath, shareMiniProgramName);
    }

    private void shareToWeixin(final int scene, final Bitmap bitmap, String shareTitle,
            String shareDescription, String shareLink, String shareMiniProgramPath,
            String shareMiniProgramName) {
        // The scene is stored in the shared static field before any send is made.
        ShareHelper.shareScene = scene;
        // With a loaded icon, shareBitmap is the original and thumbBitmap its scaled copy, or the
        // original itself if scaling returns null. With no icon, both are the default drawable,
        // unscaled.
        Bitmap thumbBitmap = null;
        Bitmap shareBitmap = bitmap;
        if (bitmap == null) {
            shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drshare_default);
        } else {
            int shareIconSize = getResources().getInteger(R.integer.drshareShareIconSize);
            thumbBitmap = BitmapUtils.scaleBitmap(bitmap, shareIconSize, shareIconSize);
        }
        if (thumbBitmap == null) {
            thumbBitmap = shareBitmap;
        }
        if (imageOnly) {
            shareImage(scene, shareBitmap, thumbBitmap);
        } else {
            if (!TextUtils.isEmpty(shareMiniProgramPath) && !TextUtils
                    .isEmpty(shareMiniProgramName)) {
                shareMiniProgram(scene, thumbBitmap, shareTitle, shareDescription, shareLink,
                        shareMiniProgramPath, shareMiniProgramName);
            } else {
                shareWebpage(scene, thumbBitmap, shareTitle, shareDescription, shareLink);
            }
        }
    }

    /**
     * The transaction id is the type prefix followed by the current epoch milliseconds, for
     * example "img" plus that number.
     */
    private static String buildTransaction(final String type) {
        return type + System.currentTimeMillis();
    }

    private void shareWebpage(final int scene, Bitmap bitmap,
            String shareTitle, String shareDescription, String shareLink) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareLink;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareDescription;
        Bitmap thumb = bitmap;
        // The thumbnail is sent as PNG bytes.
        msg.thumbData = BitmapUtils.toPngBytes(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
        finish();
    }

    private void shareMiniProgram(final int scene, Bitmap bitmap,String shareTitle,
            String shareDescription, String shareLink, String shareMiniProgramPath, String shareMiniProgramName) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = shareLink; // 兼容低版本的网页链接
        miniProgramObj.userName = shareMiniProgramName;     // 小程序原始id
        miniProgramObj.path = shareMiniProgramPath;            // 小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareTitle;                    // 小程序消息title
        msg.description = shareDescription;               // 小程序消息desc
        msg.thumbData = BitmapUtils.toPngBytes(bitmap);                    // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Mini-program requests use the same "webpage" transaction prefix as webpage shares.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
        finish();
    }

    /**
     * Only the full image goes through the 2 MB check, not the thumbnail; on failure
     * checkBitmapSize has already finished the activity.
     */
    private void shareImage(final int scene, Bitmap bitmap, Bitmap thumbBitmap) {
        // check bitmap size before share
        if (!ShareHelper.checkBitmapSize(this, bitmap)) {
            return;
        }

        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        msg.thumbData = BitmapUtils.toPngBytes(thumbBitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dismiss loading
        if (statusHelper != null) {
            statusHelper.dismissLoading();
            statusHelper = null;
        }
    }

}
