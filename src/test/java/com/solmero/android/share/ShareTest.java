/*
 * Exercises the share sheet, ShareDefaultActivity, opened through the router against a replacement
 * server that serves the share icon. openSheet picks shareRequest when no channel list is given
 * and shareCustomRequest otherwise, then takes the sheet as the next started activity. Tests click
 * channel views by numeric id (1, 2, 4, 16, 64 and 128) and check the started intent, toast,
 * clipboard or finishing state. The SMS test registers on the EventBus to collect the result
 * Intents the sheet posts. SettingShareActivity and a sheet without a link are built directly from
 * intents.
 */
package com.solmero.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmero.android.common.EventBus;
import com.solmero.android.router.Router;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import replacement.server.RunningServer;
import host.Bank;

/**
 * Share: the sheet opened through the share route, each app channel ending in the SDK's "not
 * installed" answer; the settings share screen; and the sheet's content rules.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShareTest {
    @Rule
    public final RunningServer run = new RunningServer();

    private final List<Intent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Intent event) {
        events.add(event);
    }

    /**
     * Opens the sheet with title "Plan", description "A monthly plan" and the server's icon; a
     * null channels string picks the plain request and ignores type.
     */
    private ShareDefaultActivity openSheet(String link, String channels, String type) throws Exception {
        String icon = run.server.url() + "/static/share/1.png";
        if (channels == null) {
            Router.routerUri().shareRequest("Plan", "A monthly plan", link, icon);
        } else {
            Router.routerUri().shareCustomRequest("Plan", "A monthly plan", link, icon, channels, type);
        }
        return Bank.next(null, ShareDefaultActivity.class);
    }

    @Test
    public void everyAppChannelSaysItsAppIsMissing() throws Exception {
        // Each row holds the sheet's view id for a channel, the activity that channel starts, and
        // the toast it must show when its app is absent.
        Object[][] channels = {{1, WeixinShareActivity.class, R.string.drshare_xmlShares_noWechatApp},
            {4, QQShareActivity.class, R.string.drshare_xmlShares_noQQApp},
            {16, WeiboReqActivity.class, R.string.drshare_xmlShares_noWeiboApp}};
        for (Object[] channel : channels) {
            // A fresh sheet is opened for each channel, since each run finishes the sheet.
            ShareDefaultActivity sheet = openSheet(run.server.url() + "/h5/plan", "WX,QQ,WB", "link");
            sheet.findViewById((Integer) channel[0]).performClick();
            // The cast is unchecked because the table holds plain Objects.
            @SuppressWarnings("unchecked")
            Activity app = Bank.next(sheet, (Class<? extends Activity>) channel[1]);
            // The channel activity reports its missing app with a toast, then both it and the
            // sheet finish.
            assertEquals(sheet.getString((Integer) channel[2]), ShadowToast.getTextOfLatestToast());
            assertTrue(app.isFinishing());
            assertTrue(sheet.isFinishing());
        }
    }

    @Test
    public void settingsShareToWechatSaysWechatIsMissing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingShareActivity.class)
                .putExtra("title", "Plan").putExtra("description", "A plan").putExtra("link", "http://a.example/p");
        SettingShareActivity screen = Robolectric.buildActivity(SettingShareActivity.class, intent).setup().get();
        screen.findViewById(R.id.share_wechat).performClick();
        // WeChat on the settings screen shows the toast specific to settings.
        assertEquals(screen.getString(R.string.drshare_settingShare_noWechatApp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkSharesNeedTitleLinkAndDescription() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareDefaultActivity.class)
                .putExtra("title", "Plan").putExtra("description", "A plan");
        // Without a link extra the sheet finishes during setup.
        assertTrue(Robolectric.buildActivity(ShareDefaultActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void channelsGetTheLinkTaggedWithChannelAndSource() throws Exception {
        ShareDefaultActivity sheet = openSheet("http://a.example/p?id=3", null, null);
        sheet.findViewById(2).performClick();
        Intent next = shadowOf(sheet).getNextStartedActivity();
        // The link already has ?id=3, so the tags are appended with '&': channel WeiXinZone,
        // source native.
        assertEquals("http://a.example/p?id=3&dra_channel=WeiXinZone&dra_src=native", next.getStringExtra("link"));
        // The WeChat-zone flag travels as the string "true".
        assertEquals("true", next.getStringExtra("weixin_zone"));
    }

    @Test
    public void imageSharesOfferNoLinkChannels() throws Exception {
        ShareDefaultActivity sheet = openSheet("http://a.example/p", "WX,QR,SMS,CP,QQ", "image");
        LinearLayout rows = sheet.findViewById(R.id.flowly);
        // Of the five requested channels, only two views land in the first row of the flowly
        // layout for an image share.
        assertEquals(2, ((LinearLayout) rows.getChildAt(0)).getChildCount());
        // The preview is loaded from the server's icon URL, so the test waits for it instead of
        // checking at once.
        Bank.await("icon preview", () -> ((ImageView) sheet.findViewById(R.id.ivShare)).getDrawable() != null);
    }

    @Test
    public void imageShareWithoutLinkGoesToTheChannel() throws Exception {
        // A null link with the image type still opens the sheet.
        ShareDefaultActivity sheet = openSheet(null, "WX,QQ", "image");
        sheet.findViewById(1).performClick();
        Intent next = shadowOf(sheet).getNextStartedActivity();
        assertEquals(WeixinShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("true", next.getStringExtra("shareImage"));
    }

    @Test
    public void copyLinkKeepsTheSheetAndSmsResultIsReported() throws Exception {
        EventBus.register(this);
        try {
            ShareDefaultActivity sheet = openSheet("http://a.example/p", null, null);
            // View 128 copies the link to the clipboard and leaves the sheet open.
            sheet.findViewById(128).performClick();
            ClipboardManager clipboard = (ClipboardManager) sheet.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("http://a.example/p", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertFalse(sheet.isFinishing());

            // View 64 starts the SMS screen for a result, with a body built as the title, ": ",
            // then the link.
            sheet.findViewById(64).performClick();
            Intent sms = shadowOf(sheet).getNextStartedActivityForResult().intent;
            assertEquals("Plan: http://a.example/p", sms.getStringExtra("sms_body"));
            // A cancelled SMS result keeps the sheet open; only RESULT_OK finishes it.
            shadowOf(sheet).receiveResult(sms, Activity.RESULT_CANCELED, null);
            assertFalse(sheet.isFinishing());
            shadowOf(sheet).receiveResult(sms, Activity.RESULT_OK, null);
            assertTrue(sheet.isFinishing());
            Intent result = events.get(events.size() - 1);
            // The last posted response has status 0 and the one before it has -2.
            assertEquals(0, new JSONObject(result.getStringExtra("RESPONSE")).getInt("status"));
            assertEquals(-2, new JSONObject(events.get(events.size() - 2).getStringExtra("RESPONSE")).getInt("status"));
        } finally {
            EventBus.unregister(this);
        }
    }
}
