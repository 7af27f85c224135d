/*
 * Xiaomi push provider. registerPush registers with MiPush only in the app's main process, and
 * keeps the config's MessageHandler in a static field. The nested MiMessageReceiver uses that
 * field when a notification is clicked. The receiver reports arrival (1) for pass-through and
 * arrived notification messages and open (2) for clicks, through PushClient's shared stats
 * reporter.
 */
package com.solmero.android.push;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 小米推送.
 *
 */

public final class DRMiPush implements PushProvider {
    /**
     * Static so that receiver instances created by the system can reach it. It stays null until
     * registerPush runs with a non-null handler, and is only ever reassigned, never cleared.
     */
    private static MessageHandler messageHandler;

    public static class MiMessageReceiver extends PushMessageReceiver {

        @Override
        public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
            super.onReceivePassThroughMessage(context, message);
            Map<String, String> extras = message.getExtra();
            String msgId = extras.get("msgId");
            if (!TextUtils.isEmpty(msgId)) {
                PushClient.getInstance().config.stats.sendCallback(msgId, 1);
            }
        }

        @Override
        public void onNotificationMessageArrived(Context context, MiPushMessage message) {
            super.onNotificationMessageArrived(context, message);
            Map<String, String> extras = message.getExtra();
            String msgId = extras.get("msgId");
            if (!TextUtils.isEmpty(msgId)) {
                PushClient.getInstance().config.stats.sendCallback(msgId, 1);
            }
        }

        @Override
        public void onNotificationMessageClicked(Context context, MiPushMessage message) {
            if (message == null) {
                return;
            }
            // Open is reported before the payload is built, so it is counted whether or not the
            // app handles the click.
            Map<String, String> extras = message.getExtra();
            String msgId = extras.get("msgId");
            if (!TextUtils.isEmpty(msgId)) {
                PushClient.getInstance().config.stats.sendCallback(msgId, 2);
            }
            try {
                // Only entries with non-empty key and value are kept, and the message content is
                // added as "custom". For example extras {msgId:"7", x:""} with content "abc" give
                // {"msgId":"7","custom":"abc"}.
                JSONObject extraJson = new JSONObject();
                if (message.getExtra() != null && !message.getExtra().isEmpty()) {
                    Set<String> keys = message.getExtra().keySet();
                    for (String key : keys) {
                        String value = message.getExtra().get(key);
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            extraJson.put(key, value);
                        }
                    }
                }
                String customId = message.getContent();
                if (!TextUtils.isEmpty(customId)) {
                    extraJson.put("custom", customId);
                }
                // When the handler returns true the base click behaviour is skipped; with no
                // payload, no handler or false, super runs. An exception skips super too.
                if (extraJson.length() > 0) {
                    if (DRMiPush.getMessageHandler() != null
                            && DRMiPush.getMessageHandler().handleMessage(context, extraJson.toString())) {
                        return;
                    }
                }
                super.onNotificationMessageClicked(context, message);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /*
     * 初始化小米推送
     * 只处理主进程
     */
    @Override
    public final void registerPush(PushConfig config) {
        Context context = config.application;
        // The current process counts as main only if its pid matches an entry whose name equals
        // the package name; any other process named differently does not register.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        boolean isMainProcess = false;
        for (ActivityManager.RunningAppProcessInfo procInfo : runningAppInfos) {
            if (procInfo.pid == myPid && mainProcessName.equals(procInfo.processName)) {
                isMainProcess = true;
                break;
            }
        }
        if (isMainProcess) {
            MiPushClient.registerPush(config.application, config.xiaomiAppKey, config.xiaomiAppId);
        }
        // The handler is stored in every process, even where registration was skipped.
        if (config.messageHandler != null) {
            messageHandler = config.messageHandler;
        }
    }

    /**
     * No extra step is needed to start Xiaomi delivery.
     */
    @Override
    public final void enablePush(Context context) {
    }

    @Override
    public final String getRegistrationId2(Context context) {
        // 获取注册id
        return MiPushClient.getRegId(context);
    }

    public static MessageHandler getMessageHandler() {
        return messageHandler;
    }

}
