/*
 * Receives Huawei push agent events. It caches the device token, and turns pass-through payloads
 * and opened-notification payloads into a flat JSON string for the configured MessageHandler. For
 * any payload carrying a msgId, it reports arrival (code 1) or open (code 2) through the stats
 * reporter on PushClient's shared config. That config and its stats are set by
 * PushClient.registerPush.
 */
package com.solmero.android.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.solmero.android.common.AppContext;
import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 华为推送广播.
 *
 */

public class DRHuaweiPushReceiver extends PushEventReceiver {

    /**
     * Parses pushMsg as a JSON object and copies each entry of its "extra" object into a new
     * object. For example {"extra":{"msgId":"7","a":"b"}} gives {"msgId":"7","a":"b"}. Null or
     * empty input gives an empty object, and malformed JSON throws JSONException to the caller.
     */
    private static JSONObject parseExtras(String pushMsg) throws JSONException {
        JSONObject result = new JSONObject();
        if (TextUtils.isEmpty(pushMsg)) {
            return result;
        }
        JSONObject msgJson = new JSONObject(pushMsg);
        JSONObject extra = msgJson.optJSONObject("extra");
        // A missing or empty "extra" object leaves the result empty, so the caller still gets
        // "{}".
        if (extra != null && extra.keys() != null && extra.keys().hasNext()) {
            Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, extra.getString(key));
            }
        }
        return result;
    }

    /**
     * Merges a JSON array of single-entry objects into one object, reading only the first key of
     * each element. For example [{"msgId":"7"},{"k":"v"}] gives {"msgId":"7","k":"v"}. A repeated
     * key keeps the later value.
     */
    private static JSONObject parseMessageArray(String messageArray) throws JSONException {
        JSONObject result = new JSONObject();
        if (TextUtils.isEmpty(messageArray)) {
            return result;
        }
        JSONArray array = new JSONArray(messageArray);
        if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject element = array.getJSONObject(i);
                String key = element.keys().next();
                result.put(key, element.getString(key));
            }
        }
        return result;
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        String content = "-onToken-, token = " + token + ", belongId = " + belongId;
        // Caches the token so HuaweiPushProvider.getRegistrationId2 can return it; until this
        // callback runs that method returns "".
        HuaweiPushProvider.setToken(token);
        AppContext.isInitialized();
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        String content = null;
        JSONObject userJson = null;
        try {
            content = new String(msg, "UTF-8");
            userJson = parseExtras(content);
            // toString of a parsed object is at least "{}", so the handler is also called when the
            // payload had no extras.
            String message = userJson.toString();
            PushConfig config = PushClient.getInstance().config;
            if (!TextUtils.isEmpty(message) && config != null && config.messageHandler != null) {
                config.messageHandler.handleMessage(context, message);
            }
            AppContext.isInitialized();
        } catch (Exception e) {
            AppContext.isInitialized();
        }

        // msgId is read outside the first try, so an exception thrown by the handler still lets
        // the arrival be reported. A parse failure leaves userJson null and reports nothing.
        String msgId = "";
        if (userJson != null) {
            try {
                msgId = userJson.getString("msgId");
            } catch (JSONException e) {
                // ignore
            }
        }
        if (!TextUtils.isEmpty(msgId)) {
            PushClient.getInstance().config.stats.sendCallback(msgId, 1);
        }

        return false;
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // 0 is the default when the id is absent, and then nothing is cancelled; otherwise the
            // tapped notification is removed.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(notifyId);
            }
            // Opened-notification payloads come under "pushMsg" as an array of single-entry
            // objects, unlike the pass-through format.
            String content = extras.getString("pushMsg");
            AppContext.isInitialized();
            JSONObject userJson = null;
            try {
                userJson = parseMessageArray(content);
                String message = userJson.toString();
                PushConfig config = PushClient.getInstance().config;
                if (!TextUtils.isEmpty(message) && config != null && config.messageHandler != null) {
                    config.messageHandler.handleMessage(context, message);
                }
            } catch (Exception e) {
                AppContext.isInitialized();
            }
            String msgId = "";
            if (userJson != null) {
                try {
                    msgId = userJson.getString("msgId");
                } catch (Throwable e) {
                    // ignore
                }
            }
            if (!TextUtils.isEmpty(msgId)) {
                // Code 2 marks an opened notification, where code 1 marked arrival.
                PushClient.getInstance().config.stats.sendCallback(msgId, 2);
            }
        } else if (PushReceiver.Event.PLUGINRSP.equals(event)) {
            // reportType 1 is an LBS report and 2 a TAG report; any other value leaves content
            // empty.
            final int pluginRspType = extras.getInt("reportType", -1);
            final boolean isSuccess = extras.getBoolean("isReportSuccess", false);
            String content = "";
            if (1 == pluginRspType) {
                content = "LBS report result: " + isSuccess;
            } else if (2 == pluginRspType) {
                content = "TAG report result: " + isSuccess;
            }
            AppContext.isInitialized();
        }
        // Every event, handled here or not, is passed on to the base receiver.
        super.onEvent(context, event, extras);
    }
}
