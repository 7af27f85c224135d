/*
 * Handles the broadcast sent when a big-picture notification built by UmengPushProvider is tapped.
 * It rebuilds the UMessage from the raw JSON stored in the intent, marks it as a click and passes
 * it to the PushAgent's click handler. That handler calls the app's MessageHandler and reports the
 * open.
 */
package com.solmero.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.UHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义样式推送广播.
 *
 */

public class DRUmengCustomPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        switch (action) {
            case "com.solmero.android.push.ACTION_NOTIFICATION_BIG_PICTURE_CLICK": {
                final String rawMessage = intent.getStringExtra(
                        "extra_notification_big_picture_raw_message");
                UMessage umessage = null;
                try {
                    // Malformed raw JSON is caught and leaves umessage null, so nothing is
                    // dispatched.
                    umessage = new UMessage(new JSONObject(rawMessage));
                    // Needed because the click handler set in UmengPushProvider treats a false
                    // flag as a dismissal and returns without handling the message.
                    umessage.clickOrDismiss = true;
                } catch (JSONException e) {
                    // ignore
                }
                if (umessage != null) {
                    PushAgent pushAgent = PushAgent.getInstance(context);
                    final UHandler notificationClickHandler = pushAgent.getNotificationClickHandler();
                    if (notificationClickHandler != null) {
                        notificationClickHandler.handleMessage(context, umessage);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
