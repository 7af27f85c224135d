/*
 * Shows a share sheet that sends one link, title, description and optional icon to WeChat, Weibo,
 * QQ, Qzone, SMS, the clipboard or a QR code screen. onCreate reads these four values from the
 * launching intent and sets this activity as the click listener of each option view. onClick runs
 * one sharing method and then finishes, except for Weibo, QQ and Qzone, which return early so the
 * activity stays alive for their result callbacks. WeChat and Weibo go through shareWithIconLoad,
 * which either shares at once with the bundled icon or first fetches shareIconUrl through the
 * shared image loader. Missing intent values are replaced by a fixed fallback URL and string
 * resources.
 */
package com.solmero.lender.ui.settings;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solmero.android.common.utils.GlobalEvent;
import com.solmero.lender.R;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.ui.qrcode.QRcodeActivity;
import com.sina.weibo.sdk.api.WebpageObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.UUID;

import unnamed.BitmapHelper;
import unnamed.StringHelper;
import com.solmero.android.network.NetworkClient;
import com.solmero.android.widgets.ToastHelper;
import unnamed.ShareUiListener;
import unnamed.OutsideClickListener;
import unnamed.ShareIconLoadListener;
import unnamed.ShareParams;
import unnamed.WeiboShareMessage;
import unnamed.WeiboShareResponse;
import unnamed.WeiboResponseHandler;
import unnamed.WeiboShareApi;
import unnamed.WeiboShareRequest;
import unnamed.WeiboShareApiFactory;

public class SettingShareActivity extends Activity implements View.OnClickListener, WeiboResponseHandler {

    private Button cancelButton;
    private View weixinButton, weixinFriendsButton, weiboButton, copyLinkButton, qrCodeButton, qqButton,
            qzoneButton, smsButton;

    /**
     * Intent extras read in onCreate, each possibly null; the Weibo and WeChat paths test only for
     * null, while SMS, QR code and the QQ parameters also treat an empty string as missing.
     */
    private String shareLink;
    private String shareTitle;
    private String shareDescription;
    private String shareIconUrl;
    /**
     * Created lazily, either on the first Weibo share or in onCreate after a recreation;
     * onNewIntent forwards responses only once it exists.
     */
    private WeiboShareApi weiboShareHelper;

    private Tencent tencentApi;
    /**
     * One listener shared by shareToQq, shareToQzone and onActivityResult, so the QQ SDK's result
     * for either share reaches the same handler.
     */
    private IUiListener qqListener = new ShareUiListener(this);

    /**
     * Produces a WeChat transaction id from the prefix plus the current milliseconds, e.g.
     * "webpage" at 1000 ms gives "webpage1000"; a null prefix gives just "1000".
     */
    private String appendTimestamp(String str) {
        return str == null ? String.valueOf(System.currentTimeMillis()) : str + System.currentTimeMillis();
    }

    /**
     * Builds a Weibo webpage message with a random identifier and sends it; the activity is then
     * closed by onWeiboResponse rather than by onClick.
     */
    private void shareToWeibo(Bitmap bitmap) {
        EventsUtils.onShareEvent(GlobalEvent.EventShare.SHARE_TO_WEIBO);

        if (weiboShareHelper == null) {
            weiboShareHelper = WeiboShareApiFactory.create(this, "YOUR_WEIBO_APP_KEY");
            weiboShareHelper.registerApp();
        }

        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = UUID.randomUUID().toString();

        if (this.shareTitle != null) {
            mediaObject.title = this.shareTitle;
        } else {
            mediaObject.title = getString(R.string.wechat_share_title);
        }

        if (this.shareDescription != null) {
            mediaObject.description = this.shareDescription;
        } else {
            mediaObject.description = getString(R.string.wechat_share_description);
        }

        if (this.shareLink != null) {
            mediaObject.actionUrl = this.shareLink;
        } else {
            mediaObject.actionUrl = "https://www.lending-app.example/";
        }
        mediaObject.defaultText = getString(R.string.share_lending_weibo_default_text);

        // A null bitmap means no icon URL was given, so the bundled share icon is used; unlike the
        // WeChat path, a loaded bitmap is passed on without scaling.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);
        }
        mediaObject.setThumbImage(bitmap);

        WeiboShareMessage weiboMessage = new WeiboShareMessage();
        weiboMessage.mediaObject = mediaObject;

        // 用transaction唯一标识一个请求
        WeiboShareRequest request = new WeiboShareRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        weiboShareHelper.sendRequest(request);
    }

    /**
     * Static entry points that let code outside this class invoke the private share methods with
     * an already loaded bitmap.
     */
    public static void shareWeiboOf(SettingShareActivity activity, Bitmap bitmap) {
        activity.shareToWeibo(bitmap);
    }

    public static void shareWeixinOf(SettingShareActivity activity, boolean toChat, Bitmap bitmap) {
        activity.shareToWeixin(toChat, bitmap);
    }

    /**
     * Sends to the chat session scene when toChat is true and to the timeline scene otherwise; a
     * new IWXAPI is created and registered on every call.
     */
    private void shareToWeixin(boolean toChat, Bitmap bitmap) {
        if (toChat) {
            EventsUtils.onShareEvent(GlobalEvent.EventShare.SHARE_TO_WEIXIN);
        } else {
            EventsUtils.onShareEvent(GlobalEvent.EventShare.SHARE_TO_WEIXIN_FRIENDS);
        }

        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        WXWebpageObject webPage = new WXWebpageObject();

        if (this.shareLink != null) {
            webPage.webpageUrl = this.shareLink;
        } else {
            webPage.webpageUrl = "https://www.lending-app.example/";
        }

        WXMediaMessage msg = new WXMediaMessage(webPage);
        if (this.shareTitle != null) {
            msg.title = this.shareTitle;
        } else {
            msg.title = getString(R.string.wechat_share_title);
        }

        if (this.shareDescription != null) {
            msg.description = this.shareDescription;
        } else {
            msg.description = getString(R.string.wechat_share_description);
        }

        // A supplied bitmap is scaled to 300 by 300 before being serialized as the thumbnail; if
        // scaling returns null, the original bitmap is kept, and the bundled icon is never scaled.
        int thumbnailSize = 300;
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon);
        } else {
            Bitmap scaledBitmap = BitmapHelper.scale(bitmap, thumbnailSize, thumbnailSize);
            if (scaledBitmap != null) {
                bitmap = scaledBitmap;
            }
        }
        byte[] thumb = BitmapHelper.toByteArray(bitmap, false);
        msg.thumbData = thumb;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("webpage");
        req.message = msg;
        if (toChat) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        wxApi.sendReq(req);
    }

    /**
     * A null or empty icon URL shares immediately with a null bitmap, which each share method
     * replaces with the bundled icon; otherwise the load is asynchronous and the listener carries
     * both flags so it can pick the same target later.
     */
    private void shareWithIconLoad(final boolean shareToWeixin, final boolean toChat) {
        if (StringHelper.isEmpty(this.shareIconUrl)) {
            if (shareToWeixin) {
                shareToWeixin(toChat, null);
            } else {
                shareToWeibo(null);
            }
        } else {
            // onClick finishes the activity right after this call returns, so for WeChat the
            // request is issued from the image loader callback after finish has been requested.
            NetworkClient.getInstance().getImageLoader().get(this.shareIconUrl, new ShareIconLoadListener(this, shareToWeixin, toChat));
        }
    }

    /**
     * Only a null link falls back to the default URL; an empty link is copied as an empty string.
     */
    private void copyLink() {
        //Copy link
        EventsUtils.onShareEvent(GlobalEvent.EventShare.SHARE_COPY_LINK);
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (this.shareLink != null) {
            cmb.setPrimaryClip(ClipData.newPlainText("url", this.shareLink));
        } else {
            cmb.setPrimaryClip(ClipData.newPlainText("url", "https://www.lending-app.example/"));
        }
        ToastHelper.show(this, R.string.share_lending_copy_link_msg);
    }

    private void sendSms() {
        // send sms
        EventsUtils.onShareEvent(GlobalEvent.EventShare.SHARE_SMS);
        String shareLink = TextUtils.isEmpty(this.shareLink) ? "https://www.lending-app.example/" : this.shareLink;
        String shareTitle = TextUtils.isEmpty(this.shareTitle) ? getString(R.string.wechat_share_title) : this.shareTitle;
        Uri smsToUri = Uri.parse("smsto:");
        Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        mIntent.putExtra("sms_body", shareTitle + ": " + shareLink);
        startActivity(mIntent);
    }

    /**
     * QRcodeActivity receives the URL under the extra key "strQRcode", with the fallback URL used
     * when the link is null or empty.
     */
    private void showQrCode() {
        EventsUtils.onShareEvent(GlobalEvent.EventShare.SHARE_QRCODE);
        Intent intentQr = new Intent();
        String url = TextUtils.isEmpty(shareLink) ? "https://www.lending-app.example/" : shareLink;
        intentQr.putExtra("strQRcode", url);
        intentQr.setClass(SettingShareActivity.this, QRcodeActivity.class);
        startActivity(intentQr);
    }

    /**
     * Sends a share request of type 1 with title, summary and target URL; the image URL key is
     * added only when the value is non-empty.
     */
    private void shareToQq() {
        EventsUtils.onShareEvent(GlobalEvent.EventShare.SHARE_TO_QQ);
        ShareParams shareParams = buildQqShareParams();
        String targetUrl = ShareParams.getTargetUrl(shareParams);
        String imageUrl = ShareParams.getImageUrl(shareParams);
        String title = ShareParams.getTitle(shareParams);
        String summary = ShareParams.getSummary(shareParams);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        if (imageUrl != null && !imageUrl.isEmpty()) {
            params.putString("imageUrl", imageUrl);
        }
        tencentApi.shareToQQ(this, params, qqListener);
    }

    private void shareToQzone() {
        EventsUtils.onShareEvent(GlobalEvent.EventShare.SHARE_TO_QQZONE);
        ShareParams shareParams = buildQqShareParams();
        String targetUrl = ShareParams.getTargetUrl(shareParams);
        String imageUrl = ShareParams.getImageUrl(shareParams);
        String title = ShareParams.getTitle(shareParams);
        String summary = ShareParams.getSummary(shareParams);
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        // Qzone takes the image as a list under the same key, so an absent icon yields an empty
        // list instead of a missing key.
        ArrayList<String> images = new ArrayList<>();
        if (imageUrl != null && !imageUrl.isEmpty()) {
            images.add(imageUrl);
        }
        params.putStringArrayList("imageUrl", images);
        tencentApi.shareToQzone(this, params, qqListener);
    }

    /**
     * Collects the share values for both QQ and Qzone, treating empty strings like null for link,
     * title and description, and storing a null image URL when no icon URL was given.
     */
    private ShareParams buildQqShareParams() {
        ShareParams qqShare = new ShareParams(this, null);
        if (!TextUtils.isEmpty(this.shareLink)) {
            ShareParams.setTargetUrl(qqShare, this.shareLink);
        } else {
            ShareParams.setTargetUrl(qqShare, "https://www.lending-app.example/");
        }

        if (!TextUtils.isEmpty(this.shareTitle)) {
            ShareParams.setTitle(qqShare, this.shareTitle);
        } else {
            ShareParams.setTitle(qqShare, getString(R.string.wechat_share_title));
        }

        if (StringHelper.isEmpty(this.shareIconUrl)) {
            ShareParams.setImageUrl(qqShare, null);
        } else {
            ShareParams.setImageUrl(qqShare, this.shareIconUrl);

        }

        if (!TextUtils.isEmpty(this.shareDescription)) {
            ShareParams.setSummary(qqShare, this.shareDescription);
        } else {
            ShareParams.setSummary(qqShare, getString(R.string.wechat_share_description));
        }
        return qqShare;
    }

    private void share(boolean shareToWeixin, boolean toChat) {
        shareWithIconLoad(shareToWeixin, toChat);
    }

    public int getLayoutId() {
        return R.layout.share_choose_view;
    }

    /**
     * Every Weibo response code, whether success, cancel or failure, closes the share sheet.
     */
    @Override
    public void onWeiboResponse(WeiboShareResponse response) {
        switch (response.errCode) {
            default:
                finish();
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ and Qzone share request codes
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }

    /**
     * Views without a case here, such as the cancel button, fall through to finish so the sheet
     * simply closes; the three early returns keep the activity alive because their SDKs report
     * back to it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping this view calls share(true, true), which sends to the chat session scene;
            // the wechat_friend_layout view calls share(true, false), which sends to the timeline
            // scene.
            case R.id.wechat_friend_circle_layout:
                share(true, true);
                break;
            case R.id.wechat_friend_layout:
                share(true, false);
                break;
            case R.id.weibo_layout:
                share(false, false);
                return;
            case R.id.save_link_layout:
                copyLink();
                break;
            case R.id.send_qr_code:
                showQrCode();
                break;
            case R.id.send_qq:
                shareToQq();
                return;
            case R.id.send_qzone:
                shareToQzone();
                return;
            case R.id.send_sms:
                sendSms();
                break;
        }
        finish();
    }

    /**
     * Views must be bound before the listeners are set, since findViewById would return null
     * before setContentView; a missing view id in the layout would throw here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        shareLink = getIntent().getStringExtra("shareLink");
        shareTitle = getIntent().getStringExtra("title");
        shareDescription = getIntent().getStringExtra("description");
        shareIconUrl = getIntent().getStringExtra("shareIconUrl");
        LinearLayout outside_share = (LinearLayout) findViewById(R.id.outside_share);
        outside_share.setOnClickListener(new OutsideClickListener(this));
        cancelButton = (Button) findViewById(R.id.share_cancel_button);
        cancelButton.setOnClickListener(this);
        weixinButton = findViewById(R.id.wechat_friend_circle_layout);
        weixinButton.setOnClickListener(this);
        weixinFriendsButton = findViewById(R.id.wechat_friend_layout);
        weixinFriendsButton.setOnClickListener(this);
        weiboButton = findViewById(R.id.weibo_layout);
        weiboButton.setOnClickListener(this);
        copyLinkButton = findViewById(R.id.save_link_layout);
        copyLinkButton.setOnClickListener(this);
        qrCodeButton = findViewById(R.id.send_qr_code);
        qrCodeButton.setOnClickListener(this);
        qqButton = findViewById(R.id.send_qq);
        qqButton.setOnClickListener(this);
        qzoneButton = findViewById(R.id.send_qzone);
        qzoneButton.setOnClickListener(this);
        smsButton = findViewById(R.id.send_sms);
        smsButton.setOnClickListener(this);
        // After a recreation from saved state, the Weibo helper is rebuilt and registered, then
        // the current intent is passed to handleResponse so that any Weibo response it carries
        // reaches onWeiboResponse.
        if (savedInstanceState != null) {
            weiboShareHelper = WeiboShareApiFactory.create(this, "YOUR_WEIBO_APP_KEY");
            weiboShareHelper.registerApp();
            weiboShareHelper.handleResponse(getIntent(), this);
        }
        EventsUtils.onClickEvent(EventsUtils.EventClicks.SHARE);
        // Created last and used only by the QQ and Qzone paths; it is released in onDestroy.
        this.tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tencentApi != null) {
            tencentApi.releaseResource();
        }
    }

    /**
     * Later intents are checked for a Weibo response only if a Weibo share or a restore has
     * already created the helper.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (weiboShareHelper != null) {
            weiboShareHelper.handleResponse(intent, this);
        }
    }

    /**
     * Any touch that reaches the activity without being consumed by a view closes the sheet,
     * alongside the click listener on the outside_share area.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        finish();
        return true;
    }
}
