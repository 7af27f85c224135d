/*
 * Contract shared by the Xiaomi, Huawei and Umeng providers and by PushClient, which delegates to
 * one of them.
 */
package com.solmero.android.push;

import android.content.Context;

/**
 * 推送服务提供者.
 *
 */
public interface PushProvider {
    void registerPush(PushConfig config); // 注册推送

    void enablePush(Context context); // 激活推送

    String getRegistrationId2(Context context); // 获取设备的regId
}
