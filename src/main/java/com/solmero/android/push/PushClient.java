/*
 * Singleton that picks one provider at registration from the ROM: Xiaomi on MIUI, Huawei on EMUI,
 * otherwise Umeng. It creates the stats reporter and forwards enable and registration-id calls to
 * that provider. Receivers reach config and its stats through getInstance(), and both are set only
 * by registerPush.
 */
package com.solmero.android.push;

import android.content.Context;
import android.text.TextUtils;

import com.solmero.android.push.report.CallbackReporter;
import com.solmero.android.push.report.RomUtils;

/**
 * 推送工厂类.
 *
 */

public final class PushClient implements PushProvider {
    /**
     * Package-private so receivers can read the shared config and stats; it is null until
     * registerPush assigns it.
     */
    PushConfig config;
    private final String umengTag = "UMENG";
    private final String xiaomiTag = "XIAOMI";
    private final String huaweiTag = "HUAWEI";
    private PushProvider provider;
    public String providerName;

    private static PushClient instance = new PushClient();

    private PushClient() {
        // 私有化
    }

    public static PushClient getInstance() {
        return instance;
    }

    @Override
    public final void enablePush(Context context) {
        if (provider != null) {
            provider.enablePush(context);
        }
    }

    /**
     * Returns null before registerPush has chosen a provider.
     */
    @Override
    public final String getRegistrationId2(Context context) {
        if (provider != null) {
            return provider.getRegistrationId2(context);
        }
        return null;
    }

    @Override
    public final void registerPush(PushConfig config) {
        // All three keys are required whichever provider is chosen, so an EMUI device still needs
        // Xiaomi and Umeng keys.
        if (TextUtils.isEmpty(config.xiaomiAppKey) || TextUtils.isEmpty(config.xiaomiAppId)) {
            throw new IllegalArgumentException("can not find xiaomi push appKey or appId");
        }
        if (TextUtils.isEmpty(config.umengAppKey) || TextUtils.isEmpty(config.umengAppSecret)) {
            throw new IllegalArgumentException("can not find umeng push appKey or appSecret");
        }
        if (TextUtils.isEmpty(config.pushApp)) {
            throw new IllegalArgumentException("pushApp can not be empty");
        }

        // MIUI is tested first, so a device matching both checks gets Xiaomi.
        boolean miPush = RomUtils.isMiui(); // xiaomi 订阅
        boolean huaweiPush = RomUtils.isEmui(); // huaweiPush 订阅
        this.config = config;
        if (miPush) {
            provider = new DRMiPush();
            providerName = xiaomiTag;
        } else if (huaweiPush) {
            config.huaweiPush = true;
            provider = new HuaweiPushProvider();
            providerName = huaweiTag;
        } else {
            provider = new UmengPushProvider();
            providerName = umengTag;
        }
        // Stats are created before the provider registers, so callbacks raised during registration
        // can report.
        config.stats = new CallbackReporter(config.application, providerName, config.pushApp);
        provider.registerPush(config);
    }
}
