/*
 * Weibo share screen driven by Intent extras: it validates the parameters, checks that the Weibo
 * app is installed, registers with the Weibo SDK and sends one WeiboMultiMessage. The message is
 * either image-only or a link share with text, thumbnail and webpage object. The icon is fetched
 * through ShareHelper.loadBitmap and handed back to the UI thread before the message is built. The
 * Weibo app's reply arrives through onNewIntent, which calls the WbShareCallback methods; each
 * posts a JSON response Intent on the EventBus.
 */
package com.solmero.android.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.squareup.otto.Produce;
import com.solmero.android.common.EventBus;
import com.solmero.android.common.utils.BitmapUtils;
import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.dialog.LoadingManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboReqActivity extends Activity implements WbShareCallback {

    private String shareLink;
    private String shareTitle;
    private String shareDescription;
    /**
     * True when the "shareImage" extra parses as true; it selects an image-only message instead of
     * a link share.
     */
    private boolean shareImage;
    private String iconUrl;
    private WbShareHandler shareHandler;
    /**
     * Loading indicator shown while the icon loads, dismissed only in onDestroy.
     */
    private LoadingManager statusHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get share parameter from extra data
        Intent intent = getIntent();
        shareLink = intent.getStringExtra("link");
        shareTitle = intent.getStringExtra("title");
        shareDescription = intent.getStringExtra("description");
        iconUrl = intent.getStringExtra("iconUrl");

        // check if share image
        String shareImageStr = intent.getStringExtra("shareImage");
        // Boolean.parseBoolean ignores case, so "TRUE" counts and any other text is false. An
        // image share without iconUrl finishes quietly and posts no event.
        if (!TextUtils.isEmpty(shareImageStr) && Boolean.parseBoolean(shareImageStr)) {
            shareImage = true;
            if (TextUtils.isEmpty(iconUrl)) {
                finish();
                return;
            }
        }

        // check parameter
        if (!shareImage && (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareLink)
                || TextUtils.isEmpty(shareDescription) || TextUtils.isEmpty(iconUrl))) {
            finish();
            return;
        }

        // check if weibo app installed
        if (!WbSdk.isWbInstall(this)) {
            Toast toast = Toast.makeText(this, R.string.drshare_xmlShares_noWeiboApp, Toast.LENGTH_SHORT);
            toast.show();
            // report the toast to the analytics agent
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast(toast);
            }
            finish();
            return;
        }

        // register app
        WbSdk.install(this,
                new AuthInfo(this, DeviceInfo2.getMetaString("weibo_appid"),
                        "https://api.weibo.com/oauth2/default.html", ""));
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();

        // initially status
        statusHelper = new LoadingManager(this);
        statusHelper.showLoading(true);

        // share
        if (TextUtils.isEmpty(iconUrl)) {
            // no icon url
            shareMessage(null);
        } else {
            // with icon url, load the bitmap
            ShareHelper.loadBitmap(this, iconUrl,
                    (Bitmap bitmap) -> onIconLoaded(bitmap));
        }
    }

    /**
     * The Weibo app returns its result as a new Intent; doResultIntent turns it into one of the
     * WbShareCallback calls on this activity before it finishes.
     */
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);

        shareHandler.doResultIntent(intent, this);
        finish();
    }

    private TextObject buildTextObject() {
        TextObject object = new TextObject();
        object.text = shareDescription;
        return object;
    }

    private static ImageObject buildImageObject(Bitmap bitmap) {
        ImageObject object = new ImageObject();
        object.setImageObject(bitmap);
        return object;
    }

    /**
     * Each webpage object gets a fresh GUID, and the title also serves as its default text.
     */
    private WebpageObject buildWebpageObject(Bitmap bitmap) {
        WebpageObject object = new WebpageObject();
        object.identify = Utility.generateGUID();
        object.title = shareTitle;
        object.description = shareDescription;
        object.setThumbImage(bitmap);
        object.actionUrl = shareLink;
        object.defaultText = shareTitle;
        return object;
    }

    /**
     * Runs on the UI thread and takes either a loaded icon or null.
     */
    private void shareMessage(Bitmap bitmap) {
        if (bitmap == null) {
            if (shareImage) {
                onWbShareFail();
                finish();
                return;
            }
            // Without an icon a link share uses the bundled default drawable, and it skips the
            // 2 MB size check.
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drshare_default);
        } else {
            // check bitmap size before share
            if (!ShareHelper.checkBitmapSize(this, bitmap)) {
                onWbShareFail();
                return;
            }
        }
        // build the weibo message
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (shareImage) {
            weiboMessage.imageObject = buildImageObject(bitmap);
        } else {
            // The link thumbnail is scaled to a square of the drshareShareIconSize integer; if
            // scaling returns null the original bitmap is used. An image-only share sends the full
            // bitmap unscaled.
            int shareIconSize = getResources().getInteger(R.integer.drshareShareIconSize);
            Bitmap shareBitmap = BitmapUtils.scaleBitmap(bitmap, shareIconSize, shareIconSize);
            if (shareBitmap == null) {
                shareBitmap = bitmap;
            }
            weiboMessage.textObject = buildTextObject();
            weiboMessage.imageObject = buildImageObject(shareBitmap);
            weiboMessage.mediaObject = buildWebpageObject(shareBitmap);
        }

        shareHandler.shareMessage(weiboMessage, false);
    }

    private void onIconLoaded(Bitmap bitmap) {
        runOnUiThread(() -> shareWithIcon(bitmap));
    }

    private void shareWithIcon(Bitmap bitmap) {
        shareMessage(bitmap);
    }

    /**
     * Otto producer that is also called directly by the callbacks; the raw codes 0, 1 and 2 come
     * out as 0, -2 and -1 through buildResponseIntent.
     */
    @Produce
    public Intent responseEvent(int responseStatus) {
        return ShareHelper.buildResponseIntent("WeiBo", responseStatus);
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

    /**
     * Success, cancel and fail post raw codes 0, 1 and 2 respectively.
     */
    @Override
    public void onWbShareSuccess() {
        EventBus.post(responseEvent(0));
    }

    @Override
    public void onWbShareCancel() {
        EventBus.post(responseEvent(1));
    }

    @Override
    public void onWbShareFail() {
        EventBus.post(responseEvent(2));
    }
}
