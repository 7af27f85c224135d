/*
 * Settings for push registration. The public fields are keys and the app handler set by the
 * caller. The package-private ones are the application and the channel fixed at construction, plus
 * state PushClient fills in: the Huawei flag and the stats reporter. The channel goes to Umeng
 * init.
 */
package com.solmero.android.push;

import android.app.Application;

import com.solmero.android.push.report.CallbackReporter;

/**
 * 推送配置类.
 *
 */

public final class PushConfig {
    public String xiaomiAppKey;
    public String xiaomiAppId;
    public String umengAppKey;
    public String umengAppSecret;
    public String resourcePackageName;
    public String pushApp;

    public MessageHandler messageHandler;

    boolean huaweiPush = false;
    String messageChannel;
    Application application;
    CallbackReporter stats;

    public PushConfig(Application application, String channel) {
        this.application = application;
        this.messageChannel = channel;
    }
}
