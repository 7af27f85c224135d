/*
 * Huawei push provider. registerPush only asks the agent for a token, which arrives later through
 * DRHuaweiPushReceiver.onToken and is cached in the static field. getRegistrationId2 returns ""
 * until then.
 */
package com.solmero.android.push;

import android.content.Context;

import com.huawei.android.pushagent.api.PushManager;

/**
 * 华为推送.
 *
 */

final class HuaweiPushProvider implements PushProvider {
    private static String token = "";

    public static void setToken(String t) {
        token = t;
    }

    @Override
    public final void registerPush(PushConfig config) {
        PushManager.requestToken(config.application);
    }

    @Override
    public final void enablePush(Context context) {
        PushManager.enableReceiveNotifyMsg(context, true);
        PushManager.enableReceiveNormalMsg(context, true);
    }

    @Override
    public final String getRegistrationId2(Context context) {
        return token;
    }
}
