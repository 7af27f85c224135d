/*
 * Extends the web view screen to share a bonus page to WeChat, either to a chat or to the
 * timeline. share picks the target from the clicked view. When a share icon URL is set, the icon
 * is downloaded first and ShareImageCallback calls back through shareWebPageFor; otherwise the
 * page is shared at once with the bundled icon. The url, title, shareIconUrl and shareDescription
 * values come from WebViewActivity.
 */
package com.solmero.lender.ui.hb;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.solmero.lender.R;
import com.solmero.lender.common.EventsUtils;
import com.solmero.lender.ui.widget.webview.WebViewActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.ShareImageCallback;
import com.solmero.android.util.extra.StringUtils;
import unnamed.RequestManager;

public class BonusWebViewActivity extends WebViewActivity {
    private String shareLink2;

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);

        Intent intent = getIntent();
        shareLink2 = intent.getStringExtra("bonusShareLink");
        try {
            // The match ignores case. The catch covers a null url, in which case the footer simply
            // stays visible.
            if (url.toUpperCase().contains("redPacketGift".toUpperCase())) {
                findView(R.id.footer).setVisibility(View.GONE);
            }
        } catch (Exception ignore) {
            // do nothing
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_webview2;
    }

    /**
     * Only the wx_session_rl view shares to a chat; any other view that calls this shares to the
     * timeline.
     */
    public void share(View view) {
        setNavigationState(view.getId() == R.id.wx_session_rl);
    }

    private void setNavigationState(boolean invite) {
        if (StringUtils.isEmpty(shareIconUrl)) {
            shareToWeChat(invite, null);
        } else {
            RequestManager.getInstance().getClient().get(shareIconUrl, new ShareImageCallback(this, invite));
        }
    }

    private void shareToWeChat(boolean invite, Bitmap shareImage) {
        EventsUtils.trackEvent(EventsUtils.EventClicks.HONG_BAO_SHARE);

        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        WXWebpageObject webPage = new WXWebpageObject();
        // When the intent had no "bonusShareLink" extra, a fixed fallback page is shared.
        if (shareLink2 != null) {
            webPage.webpageUrl = shareLink2;
        } else {
            webPage.webpageUrl = "https://www.lender.example/";
        }
        WXMediaMessage msg = new WXMediaMessage(webPage);

        // A non-null page title is paired with shareDescription even if that is null; otherwise
        // both the title and the description come from string resources.
        if (title != null) {
            msg.title = title;
            msg.description = shareDescription;
        } else {
            msg.title = getString(R.string.share_title);
            msg.description = getString(R.string.share_content_desc);
        }

        // With no downloaded bitmap, the bundled share_icon is decoded and used as the thumbnail.
        if (shareImage == null) {
            Resources resource = getResources();
            shareImage = BitmapFactory.decodeResource(resource, R.drawable.share_icon);
        }
        msg.setThumbImage(shareImage);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("webpage");
        req.message = msg;
        req.scene = invite ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }

    private String createTransactionId(String type) {
        // Builds the transaction id as the type followed by the current time in milliseconds, or
        // the time alone when the type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // -------Methods used by inner classes---------

    public static void shareWebPageFor(BonusWebViewActivity activity, boolean invite, Bitmap shareImage) {
        activity.shareToWeChat(invite, shareImage);
    }
}
