/*
 * Shows a panel of share targets for a link, title, description and icon URL read from the
 * launching intent. Each target takes its data from buildShareInfo, which fills empty fields with
 * ShareHelper defaults. It then hands that data to the WeChat, Weibo or Tencent SDK, the SMS app,
 * the clipboard or QRCodeActivity. WeChat and Weibo go through shareWithIcon, which first fetches
 * the icon when a URL is given. onClick finishes after most taps, but Weibo, QQ and Qzone return
 * instead, leaving the activity alive for onNewIntent, onActivityResult and uiListener;
 * onShareResult finishes on any result.
 */
package com.solmero.android.share;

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

import com.solmero.android.common.utils.BitmapUtils;
import com.solmero.android.util.extra.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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

import unnamed.IconLoadListener;
import unnamed.PopupClickListener;
import unnamed.RequestManager;
import unnamed.ShareCallback;
import unnamed.ShareContent;
import unnamed.ShareHelper;
import unnamed.ShareResult;
import unnamed.ShareUiListener;
import unnamed.ToastUtils2;
import unnamed.WeiboMessage;
import unnamed.WeiboRequest;
import unnamed.WeiboShareFactory;
import unnamed.WeiboShareHandler;

public class SettingShareActivity extends Activity implements View.OnClickListener, ShareCallback {
    /**
     * Created in the constructor and passed to the QQ and Qzone shares and to onActivityResult.
     */
    private IUiListener uiListener;

    private Button cancelButton;
    /**
     * Created by the first Weibo share, or in onCreate when the activity is recreated; it stays
     * null until then, which onNewIntent checks.
     */
    private WeiboShareHandler shareHandler;
    private String weiboAppKey;
    private String wechatAppId;
    private String qqAppId;

    private String link;
    private String title;
    private String description;
    private String iconUrl;

    private View qrCodeView;
    private View qqView;
    private View qqZoneView;
    private View smsView;
    private View wechatView;
    private View wechatFriendsView;
    private View weiboView;
    private View copyLinkView;

    private Tencent tencent;

    public SettingShareActivity() {
        uiListener = new ShareUiListener(this);
    }

    /**
     * Appends the current time in milliseconds to type, so "webpage" at 1234 ms gives
     * "webpage1234"; a null type gives just the time.
     */
    private String buildTransactionId(String type) {
        return ((type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis());
    }

    private void shareToWeibo(final Bitmap iconBitmap) {
        ShareEventUtil.trackShare(ShareEventUtil.EventShare.SHARE_TO_WEIBO);

        // Created and registered only once, then reused here and by onNewIntent.
        if (shareHandler == null) {
            shareHandler = WeiboShareFactory.create(this, weiboAppKey);
            shareHandler.register();
        }

        if (!shareHandler.isSupported()) {
            ToastUtils2.show(SettingShareActivity.this, R.string.drshare_settingShare_noWeiboApp);
        } else {
            WebpageObject mediaObject = new WebpageObject();
            // Each web page object gets a fresh random UUID as its identifier.
            mediaObject.identify = UUID.randomUUID().toString();

            ShareContent shareContent = buildShareInfo();

            mediaObject.title = shareContent.title;
            mediaObject.description = shareContent.description;
            mediaObject.actionUrl = shareContent.link;
            mediaObject.defaultText = shareContent.title;

            Bitmap iconBitmap1 = iconBitmap;
            // Without a downloaded icon, the default drawable is decoded as the thumbnail.
            if (iconBitmap1 == null) {
                iconBitmap1 = BitmapFactory.decodeResource(getResources(), ShareHelper.DEFAULT_ICON);
            }

            mediaObject.setThumbImage(iconBitmap1);

            WeiboMessage message = new WeiboMessage();
            message.mediaObject = mediaObject;

            WeiboRequest request = new WeiboRequest();
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.message = message;

            shareHandler.sendRequest(SettingShareActivity.this, request);
        }
    }

    /**
     * Static entry points that forward to the private share methods, for code that holds only the
     * activity reference.
     */
    public static void doShareToWeibo(SettingShareActivity activity, Bitmap iconBitmap) {
        activity.shareToWeibo(iconBitmap);
    }

    public static void doShareToWeixin(SettingShareActivity activity, boolean isFriend, Bitmap iconBitmap) {
        activity.shareToWeixin(isFriend, iconBitmap);
    }

    private void shareToWeixin(boolean isFriend, final Bitmap iconBitmap) {
        ShareEventUtil.trackShare(isFriend ? ShareEventUtil.EventShare.SHARE_TO_WEIXIN : ShareEventUtil.EventShare.SHARE_TO_WEIXIN_FRIENDS);

        // The API is created with no app ID and is registered with wechatAppId only once WeChat is
        // known to be installed.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(SettingShareActivity.this, null);
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils2.show(SettingShareActivity.this, R.string.drshare_settingShare_noWechatApp);
        } else {
            wxapi.registerApp(wechatAppId);

            ShareContent shareContent = buildShareInfo();

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareContent.link;
            WXMediaMessage msg = new WXMediaMessage(webpage);

            msg.title = shareContent.title;
            msg.description = shareContent.description;
            Bitmap iconBitmap1 = iconBitmap;
            if (iconBitmap1 == null) {
                iconBitmap1 = BitmapFactory.decodeResource(getResources(), ShareHelper.DEFAULT_ICON);
            } else {
                // Only a downloaded icon is scaled to 100x100. If scaling returns null the
                // original is kept, and the default icon is used unscaled.
                Bitmap scaledBitmap = BitmapUtils.scaleBitmap(iconBitmap1, 100, 100);
                iconBitmap1 = (scaledBitmap != null) ? scaledBitmap : iconBitmap1;
            }
            msg.thumbData = BitmapUtils.toPngBytes(iconBitmap1);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransactionId("webpage");
            req.message = msg;
            // isFriend true targets a chat session and false the Moments timeline; share_wechat
            // passes true and share_wechat_friends passes false.
            req.scene = isFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxapi.sendReq(req);
        }


    }

    private void shareWithIcon(boolean isWeixin, boolean isFriend) {
        // With no icon URL the share starts at once with a null bitmap; otherwise the icon is
        // fetched asynchronously and IconLoadListener is given the chosen target flags.
        if (StringUtils.isEmpty(iconUrl)) {
            if (isWeixin) {
                shareToWeixin(isFriend, null);
            } else {
                shareToWeibo((Bitmap) null);
            }
        } else {
            RequestManager.getInstance().getClient().get(iconUrl, new IconLoadListener(SettingShareActivity.this, isWeixin, isFriend));
        }
    }

    private void copyLink() {
        ShareEventUtil.trackShare(ShareEventUtil.EventShare.SHARE_COPY_LINK);
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // Create a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("url", buildShareInfo().link);

        // Set the clipboard's primary clip.
        cmb.setPrimaryClip(clip);
        ToastUtils2.show(SettingShareActivity.this, R.string.drshare_settingShare_linkCopied);
    }

    private void shareBySms() {
        ShareEventUtil.trackShare(ShareEventUtil.EventShare.SHARE_SMS);

        ShareContent shareContent = buildShareInfo();
        String link = shareContent.link;
        String title = shareContent.title;
        // smsto: with no number leaves the recipient to the user; the body is the title, a colon
        // and a space, then the link.
        Uri smsUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
        intent.putExtra("sms_body", title + ": " + link);
        startActivity(intent);
    }

    private void openQrCode() {
        ShareEventUtil.trackShare(ShareEventUtil.EventShare.SHARE_QRCODE);

        Intent intent = new Intent();
        String strQrCode = buildShareInfo().link;
        // Same extra key that QRCodeActivity reads in onCreate.
        intent.putExtra("strQRcode", strQrCode);
        intent.setClass(this, QRCodeActivity.class);
        startActivity(intent);
    }

    private void shareToQq() {
        ShareEventUtil.trackShare(ShareEventUtil.EventShare.SHARE_TO_QQ);

        ShareContent shareContent = buildShareInfo();

        String strUrl = shareContent.link;
        String strIconUrl = shareContent.iconUrl;
        String strTitle = shareContent.title;
        String strDescription = shareContent.description;

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", strTitle);
        params.putString("summary", strDescription);
        params.putString("targetUrl", strUrl);
        // buildShareInfo has already turned an empty icon URL into null, so imageUrl is added only
        // for a real URL.
        if (strIconUrl != null && !strIconUrl.isEmpty()) {
            params.putString("imageUrl", strIconUrl);
        }
        tencent.shareToQQ(SettingShareActivity.this, params, uiListener);
    }

    private void shareToQzone() {
        ShareEventUtil.trackShare(ShareEventUtil.EventShare.SHARE_TO_QQZONE);

        ShareContent shareContent = buildShareInfo();

        String strUrl = shareContent.link;
        String strIconUrl = shareContent.iconUrl;
        String strTitle = shareContent.title;
        String strDescription = shareContent.description;

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", strTitle);
        params.putString("summary", strDescription);
        params.putString("targetUrl", strUrl);
        ArrayList<String> pics = new ArrayList<>();
        if (strIconUrl != null && !strIconUrl.isEmpty()) {
            pics.add(strIconUrl);
        }
        // Qzone takes images as a list, so imageUrl is always set; it is an empty list when there
        // is no icon.
        params.putStringArrayList("imageUrl", pics);
        tencent.shareToQzone(SettingShareActivity.this, params, uiListener);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing or empty extra falls back to the
     * ShareHelper default. The icon URL has no default and becomes null instead.
     */
    private ShareContent buildShareInfo() {
        ShareContent shareInfo = new ShareContent();
        if (!TextUtils.isEmpty(link)) {
            shareInfo.link = link;
        } else {
            shareInfo.link = ShareHelper.DEFAULT_LINK;
        }

        if (!TextUtils.isEmpty(title)) {
            shareInfo.title = title;
        } else {
            shareInfo.title = ShareHelper.DEFAULT_TITLE;
        }

        if (StringUtils.isEmpty(iconUrl)) {
            shareInfo.iconUrl = null;
        } else {
            shareInfo.iconUrl = iconUrl;
        }

        if (!TextUtils.isEmpty(description)) {
            shareInfo.description = description;
        } else {
            shareInfo.description = ShareHelper.DEFAULT_DESCRIPTION;
        }
        return shareInfo;
    }

    private void share(boolean isWeixin, boolean isFriend) {
        // Every WeChat and Weibo share goes through the icon step.
        shareWithIcon(isWeixin, isFriend);
    }

    /**
     * Protected so a subclass can supply another layout; onCreate inflates whatever it returns.
     */
    protected int getLayoutId() {
        return R.layout.drshare_layout_shares;
    }

    @Override
    public void onShareResult(ShareResult result) {
        // Every result code reaches the default branch, so any result closes the panel.
        switch (result.resultCode) {
            default:
                finish();
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes of the Tencent share screens
        if (requestCode == 10103 || requestCode == 10104) {
            // Passes the result to the Tencent SDK together with uiListener, which receives the
            // outcome.
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the VdsAgent instrumentation before dispatching.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.share_wechat) {
            share(true, true);
        } else if (id == R.id.share_wechat_friends) {
            share(true, false);
        } else if (id == R.id.share_weibo) {
            // Weibo, QQ and Qzone return without finishing, so the activity stays alive while the
            // SDK completes the share.
            share(false, false);
            return;
        } else if (id == R.id.share_copy_link) {
            copyLink();
        } else if (id == R.id.share_qrCode) {
            openQrCode();
        } else if (id == R.id.share_qq) {
            shareToQq();
            return;
        } else if (id == R.id.share_qqZone) {
            shareToQzone();
            return;
        } else if (id == R.id.share_sms) {
            shareBySms();
        }

        // Reached after WeChat, copy link, QR code and SMS, and also for the cancel button or any
        // other id with no branch. For WeChat this runs while the icon request may still be
        // pending.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // A missing extra leaves the field null.
        weiboAppKey = getIntent().getStringExtra("weibo_app_key");
        wechatAppId = getIntent().getStringExtra("wechat_app_id");
        qqAppId = getIntent().getStringExtra("qq_app_id");

        // Missing or empty content fields are replaced by defaults later, in buildShareInfo.
        link = getIntent().getStringExtra("link");
        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("description");
        iconUrl = getIntent().getStringExtra("icon_url");

        LinearLayout ll = (LinearLayout) findViewById(R.id.share_popup);
        ll.setOnClickListener(new PopupClickListener(this));

        cancelButton = (Button) findViewById(R.id.share_cancel);
        cancelButton.setOnClickListener(this);

        wechatView = findViewById(R.id.share_wechat);
        wechatView.setOnClickListener(this);
        wechatFriendsView = findViewById(R.id.share_wechat_friends);
        wechatFriendsView.setOnClickListener(this);
        weiboView = findViewById(R.id.share_weibo);
        weiboView.setOnClickListener(this);
        copyLinkView = findViewById(R.id.share_copy_link);
        copyLinkView.setOnClickListener(this);
        qrCodeView = findViewById(R.id.share_qrCode);
        qrCodeView.setOnClickListener(this);
        qqView = findViewById(R.id.share_qq);
        qqView.setOnClickListener(this);
        qqZoneView = findViewById(R.id.share_qqZone);
        qqZoneView.setOnClickListener(this);
        smsView = findViewById(R.id.share_sms);
        smsView.setOnClickListener(this);

        // A recreated activity has lost the lazily created Weibo handler, so it is rebuilt,
        // registered and handed the launch intent.
        if (savedInstanceState != null) {
            shareHandler = WeiboShareFactory.create(this, weiboAppKey);
            shareHandler.register();
            shareHandler.handleIntent(getIntent(), this);
        }

        ShareEventUtil.trackShareClick();
        // shareToQq and shareToQzone use this instance without a null check, so it has to exist
        // before any tap.
        tencent = Tencent.createInstance(qqAppId, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tencent != null) {
            tencent.releaseResource();
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Set only after a Weibo share or a recreation; the new intent is forwarded with this
        // activity as callback.
        if (shareHandler != null) {
            shareHandler.handleIntent(intent, this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event the child views do not consume, including the first down, dismisses the
        // panel.
        finish();
        return true;
    }
}
