/*
 * Shows the share sheet: a grid of channel buttons and, for image shares, a preview of the image.
 * onCreate reads the extras, checks that link shares have a title, link and description, and
 * parses the comma-separated channel list; image mode drops the channels that only carry the link.
 * buildShareButtons lays the channels out four per row, giving each item view a numeric id that
 * onClick switches on. WeChat, Qzone, QQ and Weibo clicks start a dedicated share activity with
 * the content and a tracked link, then close the sheet. The QR code, SMS and copy-link actions run
 * here, and every click posts a "share.click" tracking intent on EventBus. An SMS result posts a
 * response intent, and a touch outside the buttons closes the sheet.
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.EventBus;
import com.solmero.android.router.Router;
import com.solmero.android.widgets.ToastHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDefaultActivity extends Activity implements View.OnClickListener {

    private LinearLayout popupLayout;
    private LinearLayout imageLayout;
    private LinearLayout flowLayout;
    /**
     * buildShareButtons sets this before any addShareItem call reads it.
     */
    private int itemWidth;
    private List<String> shareChannels;
    private String title;
    private String description;
    private String link;
    private String iconUrl;
    private String type;
    private String channel;
    /**
     * onClick sets this before it calls buildShareUrl and trackShare, which both read it, so the
     * assignment must come first in each case.
     */
    private String draChannel;
    private String draSrc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drshare_activity);

        link = getIntent().getStringExtra("link");
        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("description");
        iconUrl = getIntent().getStringExtra("iconUrl");
        type = getIntent().getStringExtra("type");
        channel = getIntent().getStringExtra("channel");
        draSrc = getIntent().getStringExtra("dra_src");
        if (TextUtils.isEmpty(draSrc)) {
            draSrc = "native";
        }

        // A link share needs title, link and description all non-empty, while an image share skips
        // this check; a failed check closes the sheet without posting anything.
        if (!"image".equalsIgnoreCase(type) && (TextUtils.isEmpty(title)
            || TextUtils.isEmpty(link) || TextUtils.isEmpty(description))) {
            finish();
            return;
        }

        findViewById(R.id.share_cancel).setOnClickListener(this);

        if (TextUtils.isEmpty(channel)) {
            // With no channel extra, all eight channel codes are offered in this order.
            channel = "WX,WXZ,QR,WB,QQ,QZ,SMS,CP";
        }

        // The split keeps the given order and any duplicates, and it does not trim spaces, so "
        // QQ" matches no case below and gets no button.
        String[] channels = channel.split(",");
        shareChannels = new ArrayList<String>();
        for (int i = 0; i < channels.length; i++) {
            shareChannels.add(channels[i]);
        }

        if ("image".equalsIgnoreCase(type)) {
            // List.remove(Object) drops only the first occurrence, so a duplicated "CP" would
            // still leave one copy-link button. Copy-link, QR code and SMS all act on the link
            // alone.
            shareChannels.remove("CP");
            shareChannels.remove("QR");
            shareChannels.remove(ShareStatus.SMS);

            final String imageUrl = iconUrl;
            popupLayout = (LinearLayout) findViewById(R.id.share_popup);
            // The popup is stretched to full height to make room for the image preview.
            popupLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            imageLayout = (LinearLayout) findViewById(R.id.shareImageLayout);
            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.ivShare);

            // imageUrl is the iconUrl extra; a value starting with "/" is decoded right away from
            // the local file, and any other value is loaded through ShareHelper.
            if (imageUrl.startsWith("/")) {
                // Load bitmap from a local file path
                Bitmap bitmap = BitmapFactory.decodeFile(imageUrl);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drshare_default);
                }

                imageView.setImageBitmap(bitmap);
            } else {
                ShareHelper.loadBitmap(this, imageUrl, new ShareHelper.BitmapCallback() {
                    @Override
                    public void onLoadDone(Bitmap bitmap) {
                        setImageOnUiThread(imageView, bitmap);
                    }
                });
            }
        }

        buildShareButtons();
    }

    private void setImageOnUiThread(final ImageView imageView, final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setPreviewImage(bitmap, imageView);
            }
        });
    }

    /**
     * A null bitmap is replaced by the bundled default, so the preview never stays empty.
     */
    private void setPreviewImage(Bitmap bitmap, ImageView imageView) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.drshare_default);
        }
        imageView.setImageBitmap(bitmap);
    }

    private void buildShareButtons() {
        flowLayout = (LinearLayout) findViewById(R.id.flowly);
        int buttonCount = shareChannels.size();
        // Rows are found by ceiling division by four. With 6 channels: lineCount = (6 + 3) / 4 =
        // 2, and on a 1080 px wide screen itemWidth = 1080 / 4 = 270. With 3 channels there is one
        // row and each item gets 1080 / 3 = 360.
        int lineCount = (buttonCount + 4 - 1) / 4;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        if (buttonCount > 4) {
            itemWidth = width / 4;
        } else {
            itemWidth = width / buttonCount;
        }
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < lineCount; i++) {
            LinearLayout li = new LinearLayout(this);
            for (int j = 0; j < 4; j++) {
                int index = i * 4 + j;
                // The last row stops when the index reaches the channel count, so it can hold
                // fewer than four items.
                if (index == buttonCount) {
                    break;
                }

                String ss = shareChannels.get(index);
                // The ids passed here are the cases onClick switches on, so each pair must match.
                // An unknown code adds nothing but still uses up a slot: "WX,XX,QQ" gives one row
                // of two items, each a third of the screen wide.
                switch (ss) {
                    case "WX":
                        addShareItem(li, R.drawable.drshare_wx, R.string.drshare_xmlShares_weChat,
                            1);
                        break;
                    case "WXZ":
                        addShareItem(li, R.drawable.drshare_wx_zone,
                            R.string.drshare_xmlShares_weChatFriends,
                            2);
                        break;
                    case "WB":
                        addShareItem(li, R.drawable.drshare_weibo, R.string.drshare_xmlShares_weibo,
                            16);
                        break;
                    case "QQ":
                        addShareItem(li, R.drawable.drshare_qq, R.string.drshare_xmlShares_qq, 4);
                        break;
                    case "QZ":
                        addShareItem(li, R.drawable.drshare_qqzone,
                            R.string.drshare_xmlShares_qqZone,
                            8);
                        break;
                    case "QR":
                        addShareItem(li, R.drawable.drshare_qrcode,
                            R.string.drshare_xmlShares_qrCode, 32);
                        break;
                    case "SMS":
                        addShareItem(li, R.drawable.drshare_sms, R.string.drshare_xmlShares_sms, 64);
                        break;
                    case "CP":
                        addShareItem(li, R.drawable.drshare_copylink,
                            R.string.drshare_xmlShares_copyLink, 128);
                        break;
                    default:
                        break;
                }
            }
            flowLayout.addView(li, lllp);
        }
    }

    /**
     * The inflated item gets the channel code as its view id and this activity as its click
     * listener, and it is sized to itemWidth.
     */
    private void addShareItem(ViewGroup parent, int iconResId, int labelId, int viewId) {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER;
        LinearLayout li = (LinearLayout) getLayoutInflater().inflate(R.layout.drshare_item,
                null);
        ImageView icon = (ImageView) li.findViewById(R.id.ivIcon);
        TextView name = (TextView) li.findViewById(R.id.tvName);
        icon.setImageResource(iconResId);
        name.setText(labelId);
        li.setId(viewId);
        li.setOnClickListener(this);
        parent.addView(li, llp);
    }

    /**
     * This handler only sees touches that no button consumed. It closes the sheet without posting
     * a response event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        finish();
        return true;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The VdsAgent hook runs first on every click.
        VdsAgent.onClick(this, v);
        Intent intent = null;
        // QR code, SMS and copy-link return from inside their cases. They track the click but keep
        // the sheet open, while the cases that start another activity fall through to the shared
        // code below.
        switch (v.getId()) {
            case 1:
                draChannel = "WeiXin";
                intent = new Intent(this, WeixinShareActivity.class);
                break;
            case 2:
                draChannel = "WeiXinZone";
                intent = new Intent(this, WeixinShareActivity.class);
                intent.putExtra("weixin_zone", "true");
                break;
            case 4:
                draChannel = "QQ";
                intent = new Intent(this, QQShareActivity.class);
                break;
            case 8:
                draChannel = "QQZone";
                intent = new Intent(this, QQShareActivity.class);
                intent.putExtra("qq_zone", "true");
                break;
            case 16:
                draChannel = "WeiBo";
                intent = new Intent(this, WeiboReqActivity.class);
                break;
            case 32:
                draChannel = "Qrcode";
                // The QR request gets the plain link, without the tracking parameters that
                // buildShareUrl adds.
                Router.routerUri().qrCodeRequest(link, true);
                String url = buildShareUrl();
                trackShare(url);
                return;
            case 64:
                draChannel = "SMS";
                Uri smsuri = Uri.parse("smsto:");
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsuri);
                // The message body joins the title and the plain link, for example "News: "
                // followed by the link.
                sendIntent.putExtra("sms_body", title + ": " + link);
                startActivityForResult(sendIntent, 90001);
                url = buildShareUrl();
                trackShare(url);
                return;
            case 128:
                draChannel = "CopyLink";
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(
                    Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("url", link));
                ToastHelper.showResourceShort(this, R.string.drshare_xmlShares_linkCopied);
                url = buildShareUrl();
                trackShare(url);
                return;
            default:
                break;
        }

        // The tracked URL also becomes the link passed to the share activity, so the receiving
        // channel shares the version with tracking parameters.
        final String url = buildShareUrl();
        trackShare(url);
        if (null != intent) {
            intent.putExtra("iconUrl", iconUrl);
            // An image share passes only iconUrl and the shareImage flag; title, description and
            // link are left out.
            if ("image".equalsIgnoreCase(type)) {
                intent.putExtra("shareImage", "true");
            } else {
                intent.putExtra("title", title);
                intent.putExtra("description", description);
                intent.putExtra("link", url);
            }

            startActivity(intent);
        }

        // The sheet closes after the target activity is started, and also when the id matched no
        // case and intent stayed null.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 90001 is the SMS request code. A successful send posts an OK response and closes the
        // sheet; a cancel posts a cancel response and leaves it open; any other result code posts
        // nothing.
        if (requestCode == 90001) {
            if (resultCode == RESULT_OK) {
                EventBus.post(ShareHelper.buildResponseIntent("SMS",
                    ShareStatus.RESP_CODE_OK));
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                EventBus.post(ShareHelper.buildResponseIntent("SMS",
                    ShareStatus.RESP_CODE_CANCEL));
            }
        }
    }

    private String buildShareUrl() {
        String url;
        // Image shares can arrive without a link, and then the tracked URL is null.
        if (link == null) {
            return null;
        }
        // Tracking parameters are appended with "?" or "&" depending on whether the link already
        // has a query. With draChannel "QQ" and draSrc "native", "page" becomes
        // "page?dra_channel=QQ&dra_src=native", and "page?a=1" becomes
        // "page?a=1&dra_channel=QQ&dra_src=native".
        if (!link.contains("?")) {
            url = link + "?" + "dra_channel=" + draChannel + "&dra_src=" + draSrc;
        } else {
            url = link + "&" + "dra_channel=" + draChannel + "&dra_src=" + draSrc;
        }

        return url;
    }

    private void trackShare(String url) {
        // The tracking data records the URL with tracking parameters, not the plain link.
        String data = buildShareJson(title, description, url, iconUrl, draSrc, draChannel);
        EventBus.post(buildTrackIntent("share.click", data, ""));
    }

    private static String buildShareJson(String title, String description, String link,
            String iconUrl, String draSrc, String draChannel) {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so any field that is null, such as a missing iconUrl, is
            // left out of the JSON.
            json.putOpt("title", title);
            json.putOpt("des", description);
            json.putOpt("link", link);
            json.putOpt("iconUrl", iconUrl);
            json.putOpt("src", draSrc);
            json.putOpt("channel", draChannel);
        } catch (JSONException ex) {
            // On a JSON error the tracking event is still posted, with empty data.
            return "";
        }

        return json.toString();
    }

    private static Intent buildTrackIntent(String eventType, String data, String uri) {
        // In the code shown, this intent is only posted on EventBus by trackShare and is not used
        // to start anything; pageId is always "drshare".
        Intent intent = new Intent("com.solmero.android.action.DRA_TRACK");
        intent.putExtra("eventType", eventType);
        intent.putExtra("data", data);
        intent.putExtra("uri", uri);
        intent.putExtra("pageId", "drshare");
        return intent;
    }
}
