/*
 * Configures and registers the push client, with handleLinkMessage as the handler that turns a
 * message's link into in-app navigation, then saves the push registration id as the device token
 * when one is available.
 */
package com.solmero.lender.common.v3;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.solmero.android.common.AppContext;
import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.push.PushClient;
import com.solmero.android.push.PushConfig;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.solmero.lender.util.v3.AppInfoUtils;
import com.umeng.analytics.AnalyticsConfig;

import org.json.JSONObject;

public final class PushInitializer {
    public static void initPush(Application application, String channelId) {
        PushConfig pushConfig = new PushConfig(application, channelId);
        pushConfig.messageHandler = PushInitializer::handleLinkMessage;
        pushConfig.pushApp = "Lender";
        // These keys come from AppContext's context rather than the application argument; each
        // stays null when AppContext has no context yet.
        pushConfig.xiaomiAppId = AppContext.getContext() == null ? null : AppInfoUtils
                .getMetaData(AppContext.getContext(), "MIPUSH_APP_ID");
        pushConfig.xiaomiAppKey = AppContext.getContext() == null ? null : AppInfoUtils
                .getMetaData(AppContext.getContext(), "MIPUSH_APP_KEY");
        pushConfig.umengAppKey = AppContext.getContext() == null ? null : AnalyticsConfig.getAppkey(AppContext
                .getContext());
        pushConfig.umengAppSecret = AppContext.getContext() == null ? null : AppInfoUtils.getMetaData(AppContext
                .getContext(), "UMENG_MESSAGE_SECRET");
        pushConfig.resourcePackageName = AppInfoUtils.getAppPackageName();
        PushClient.getInstance().registerPush(pushConfig);

        // Read after registerPush; an empty or null id saves nothing.
        String token = PushClient.getInstance().getRegistrationId2(application);
        if (StringUtils.isNotEmpty(token)) {
            DeviceInfo2.saveDeviceToken(token);
        }
    }

    /**
     * Returns true only after navigating: the message must be JSON whose link field is a non-empty
     * string. Malformed JSON, a missing link, or an exception from navigation all return false.
     */
    private static boolean handleLinkMessage(Context context, String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);

            final String link = jsonObject.getString("link");

            if (!TextUtils.isEmpty(link)) {
                RouteNavigator.navigate(context, link, null);
                return true;
            }
        } catch (Exception ignored) {
            //ignored
        }
        return false;
    }
}
