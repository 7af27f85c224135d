/*
 * Feeds push messages to the app the way the push SDKs would and checks what the user sees. A
 * Umeng UMessage whose extra carries an image URL goes to PushAgent's message handler. The test
 * then waits for the big-picture notification, checks its title, text and bitmap, and fires its
 * content intent. It then checks the started screen and the reports that the replacement server's
 * chat state received. A Baidu click goes through PushMessageReceiver.onNotificationClicked to
 * PlanDetailsActivity. A message with an unloadable picture must still notify, and a manifest
 * meta-data read is checked for an absent and a present key.
 */
package com.solmero.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.solmero.lender.net.PushMessageReceiver;
import com.solmero.lender.ui.loan.PlanDetailsActivity;
import com.solmero.lender.ui.presentation.coupon.packagecoupon.view.CouponPackageActivity;
import com.solmero.lender.util.v3.AppInfoUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import host.Bank;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import replacement.server.ChatEndpoints;

/** A push message with a picture becomes a big-picture notification; tapped, it opens the screen of its link. A tapped Baidu notification opens its plan. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushMessageTest {

    @Test
    public void pictureMessageBecomesNotificationThenScreen() throws Exception {
        Application app = Bank.start();
        ChatEndpoints.Chat chat = Bank.server.state().part(ChatEndpoints.Chat.class);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 64×32 ARGB bitmap, PNG-encoded, gives the server a real image; its width is checked
        // later to show that the notification carries this picture.
        Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Stored as push.png, the file name the imgUrl below points at.
        chat.files.put("push.png", png.toByteArray());
        // The message id reported back is this msgId "77" from extra, not the outer msg_id "u1".
        JSONObject extra = new JSONObject().put("msgId", "77").put("title", "Coupons for you").put("text", "Two new coupons")
                .put("imgUrl", Bank.server.url() + "/saas/im/files/push.png").put("link", "dr-lender://coupons?tab=1");
        UMessage message = new UMessage(new JSONObject().put("msg_id", "u1").put("display_type", "custom")
                .put("body", new JSONObject().put("custom", "coupons")).put("extra", extra));

        // as the push SDK hands a message that arrived to the app's handler
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, message);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array lets the lambda keep the notification it found, because locals a
        // lambda captures must be effectively final.
        Notification[] shown = new Notification[1];
        // Polls the shadow NotificationManager for the tag and id the app posts big-picture
        // notifications under; the assignment inside the condition keeps the last lookup.
        Bank.await("the notification", () -> (shown[0] = shadowOf(manager).getNotification("com.solmero.android.notify.bigpicture", 1000000001)) != null);
        assertEquals("Coupons for you", shown[0].extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Two new coupons", shown[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Width 64 matches the bitmap stored on the server, so the picture was downloaded and
        // decoded.
        assertEquals(64, ((Bitmap) shown[0].extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());

        // The first report arrives when the notification is shown, before any tap.
        Bank.await("the arrival report", () -> chat.pushReports.size() == 1);
        // Sending the content intent stands for the user tapping the notification.
        shown[0].contentIntent.send();
        Intent[] started = new Intent[1];
        Bank.await("the linked screen", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(CouponPackageActivity.class.getName(), started[0].getComponent().getClassName());
        // The link from the message's extra reaches the screen unchanged under extra_uri.
        assertEquals("dr-lender://coupons?tab=1", started[0].getStringExtra("extra_uri"));
        Bank.await("the reports", () -> chat.pushReports.size() == 2);
        // Each report is flattened to msgId/action/pushApp/channel so that both can be compared in
        // one string.
        List<String> reports = chat.pushReports.stream().map(r -> r.path("msgId").asText() + "/" + r.path("action").asText()
                + "/" + r.path("pushApp").asText() + "/" + r.path("channel").asText()).collect(Collectors.toList());
        // Action 1 is the arrival and action 2 the tap, both for message 77 from the Lender app
        // over the UMENG channel.
        assertEquals("[77/1/Lender/UMENG, 77/2/Lender/UMENG]", reports.toString());
    }

    @Test
    public void baiduNotificationClickOpensThePlan() throws Exception {
        Application app = Bank.start();
        // as the Baidu push SDK hands a tapped notification to the app's receiver
        new PushMessageReceiver().onNotificationClicked(app, "Plan 12M", "Open for investment",
                new JSONObject().put("planGroupId", 1002).put("planAmount", 100).put("planTitle", "Plan 12M").toString());
        // "Plan 12M" is passed both as the notification title and as planTitle in the JSON, and
        // the started screen's title must come to equal it.
        PlanDetailsActivity details = Bank.next(null, PlanDetailsActivity.class);
        // contentEquals is used because getTitle returns a CharSequence.
        Bank.await("the plan", () -> "Plan 12M".contentEquals(details.getTitle()));
    }

    @Test
    public void messageWhosePictureCannotBeLoadedStillNotifies() throws Exception {
        Application app = Bank.start();
        // gone.png is never put into the chat files, so the image request cannot succeed.
        JSONObject extra = new JSONObject().put("title", "Coupons for you")
                .put("imgUrl", Bank.server.url() + "/saas/im/files/gone.png");
        UMessage message = new UMessage(new JSONObject().put("msg_id", "u2").put("display_type", "custom")
                .put("body", new JSONObject().put("custom", "coupons")).put("extra", extra));

        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, message);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] shown = new Notification[1];
        // Same tag and id as in the picture case: without its picture the message still gets the
        // big-picture notification with its title.
        Bank.await("the notification", () -> (shown[0] = shadowOf(manager).getNotification("com.solmero.android.notify.bigpicture", 1000000001)) != null);
        assertEquals("Coupons for you", shown[0].extras.getString(Notification.EXTRA_TITLE));
    }

    /** A push key that the manifest lacks reads as absent (registration then refuses it), not as the word "null". */
    @Test
    public void missingManifestKeyReadsAsAbsent() throws Exception {
        Application app = Bank.start();
        assertNull(AppInfoUtils.getMetaData(app, "MIPUSH_REGION"));
        // MIPUSH_APP_ID is present in the test manifest and comes back as its value.
        assertEquals("lender-local-mipush-id", AppInfoUtils.getMetaData(app, "MIPUSH_APP_ID"));
    }
}
