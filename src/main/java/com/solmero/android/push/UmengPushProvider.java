/*
 * Umeng push provider, used when the ROM is neither MIUI nor EMUI. registerPush initialises the
 * SDK and registers on a background thread. When the config has a MessageHandler, it installs a
 * click handler and a message handler. Notification clicks are flattened to JSON for the app
 * handler and reported as opens (2). Notification and "custom" messages are reported as arrivals
 * (1), and custom messages with an image are shown as big-picture notifications. Taps on those
 * notifications come back through DRUmengCustomPushReceiver into the same click handler.
 */
package com.solmero.android.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.solmero.android.push.notify.MainHandler;
import com.solmero.android.push.notify.NotifyTask;
import com.solmero.android.common.AppContext;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Set;

import org.json.JSONObject;

/**
 * 友盟推送(服务兜底).
 *
 */

public final class UmengPushProvider implements PushProvider {
    /**
     * Created in registerPush; custom messages post their NotifyTask to its handler, so it must
     * exist before any message arrives.
     */
    MainHandler notifier;

    /**
     * A labelRes of 0 or less means the label has no resource id, so the literal label is used.
     * Any exception, such as a null label, gives "".
     */
    static String getAppName(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            if (stringId <= 0) {
                return applicationInfo.nonLocalizedLabel.toString();
            } else {
                return context.getString(stringId);
            }
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public final void registerPush(final PushConfig config) {
        notifier = new MainHandler();
        final PushAgent pushAgent = PushAgent.getInstance(config.application);
        // Logging follows whatever AppContext.isInitialized returns.
        UMConfigure.setLogEnabled(AppContext.isInitialized());

        // The SDK is initialised before register is called on the thread below.
        UMConfigure.init(config.application, config.umengAppKey, config.messageChannel,
                UMConfigure.DEVICE_TYPE_PHONE, config.umengAppSecret);
        pushAgent.setResourcePackageName(config.resourcePackageName);

        // Registration runs off the calling thread; its callbacks keep no token, so the id is read
        // later through getRegistrationId.
        new Thread(new Runnable() {
            @Override
            public void run() {
                pushAgent.register(new IUmengRegisterCallback() {

                    @Override
                    public void onSuccess(String s) {
                        AppContext.isInitialized();
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        AppContext.isInitialized();
                    }
                });
            }
        }).start();

        // Without an app handler, none of the handlers below are installed and the SDK's defaults
        // apply.
        if (config.messageHandler != null) {
            PushAgent.getInstance(config.application).setNotificationClickHandler(new UmengNotificationClickHandler() {
                @Override
                public void handleMessage(Context context, UMessage uMessage) {
                    // A null message, or one whose flag marks a dismissal, only dismisses and
                    // returns, so no open is reported.
                    if (uMessage == null || !uMessage.clickOrDismiss) {
                        dismissNotification(context, uMessage);
                        return;
                    }
                    JSONObject json = null;
                    try {
                        // Keeps entries with non-empty key and value and adds custom as "custom".
                        // For example extra {msgId:"7"} with custom "go" gives
                        // {"msgId":"7","custom":"go"}.
                        JSONObject extraJson = new JSONObject();
                        if (uMessage.extra != null && !uMessage.extra.isEmpty()) {
                            Set<String> keys = uMessage.extra.keySet();
                            for (String key : keys) {
                                String value = uMessage.extra.get(key);
                                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                    extraJson.put(key, value);
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(uMessage.custom)) {
                            extraJson.put("custom", uMessage.custom);
                        }
                        json = extraJson;
                    } catch (Exception e) {
                        // ignore
                    }
                    // The SDK's default click handling runs when building failed, the JSON is
                    // empty, or the app handler returns false.
                    if (json == null || json.length() <= 0 || !config.messageHandler.handleMessage(context, json.toString())) {
                        super.handleMessage(context, uMessage);
                    }
                    // The open is reported after handling, whatever the handler returned.
                    String msgId = uMessage.extra == null ? null : uMessage.extra.get("msgId");
                    if (!TextUtils.isEmpty(msgId)) {
                        PushClient.getInstance().config.stats.sendCallback(msgId, 2);
                    }
                }
            });

            PushAgent.getInstance(config.application).setMessageHandler(new UmengMessageHandler() {
                @Override
                public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                    // The SDK shows the notification first; the arrival is reported afterwards.
                    super.dealWithNotificationMessage(context, uMessage);
                    String msgId = uMessage.extra == null ? null : uMessage.extra.get("msgId");
                    if (!TextUtils.isEmpty(msgId)) {
                        PushClient.getInstance().config.stats.sendCallback(msgId, 1);
                    }
                }

                @Override
                public void dealWithCustomMessage(Context context, UMessage uMessage) {
                    // Only display_type "custom" is handled; other custom messages return without
                    // an arrival report.
                    if (uMessage == null || !"custom".equals(uMessage.display_type)) {
                        return;
                    }
                    String msgId = uMessage.extra == null ? null : uMessage.extra.get("msgId");
                    if (!TextUtils.isEmpty(msgId)) {
                        PushClient.getInstance().config.stats.sendCallback(msgId, 1);
                    }

                    JSONObject json = null;
                    try {
                        JSONObject extraJson = new JSONObject();
                        if (uMessage.extra != null && !uMessage.extra.isEmpty()) {
                            Set<String> keys = uMessage.extra.keySet();
                            for (String key : keys) {
                                String value = uMessage.extra.get(key);
                                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                    extraJson.put(key, value);
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(uMessage.custom)) {
                            extraJson.put("custom", uMessage.custom);
                        }
                        json = extraJson;
                    } catch (Exception e) {
                        // ignore
                    }

                    // A notification is built only when extras exist and include "imgUrl". A
                    // missing title falls back to the app name, and text may stay null.
                    if (json != null && json.length() > 0 && uMessage.extra != null) {
                        String title = uMessage.extra.get("title");
                        String text = uMessage.extra.get("text");
                        String bigPicture = uMessage.extra.get("imgUrl");
                        if (TextUtils.isEmpty(bigPicture)) {
                            return;
                        }
                        if (TextUtils.isEmpty(title)) {
                            title = getAppName(context);
                        }
                        final Intent intent = new Intent("com.solmero.android.push.ACTION_NOTIFICATION_BIG_PICTURE_CLICK");
                        intent.putExtra("extra_notification_big_picture_message", json.toString());
                        // The raw message is what DRUmengCustomPushReceiver parses back into a
                        // UMessage; the flattened JSON rides alongside.
                        intent.putExtra("extra_notification_big_picture_raw_message", uMessage.getRaw().toString());
                        // The request code is derived from the payload, so each big-picture
                        // notification keeps its own PendingIntent and extras.
                        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                                json.toString().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // Posted to the notifier's handler together with the small icon resolved
                        // for this message and the click PendingIntent.
                        notifier.handler.post(NotifyTask.create(
                                config.application, title, text, getSmallIconId(context, uMessage),
                                bigPicture, pendingIntent
                        ));
                    }
                }
            });
        }
    }

    @Override
    public final void enablePush(Context context) {
        // Tells the SDK the app has started.
        PushAgent.getInstance(context).onAppStart();
    }

    @Override
    public final String getRegistrationId2(Context context) {
        return PushAgent.getInstance(context).getRegistrationId();
    }
}
