/* Stand-in for the Baidu Frontia push SDK (not served): only the members the app calls. */
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Base of the app's Baidu push receiver. The push service would broadcast bind results, tag
 * results, messages and clicks here; none is behind this stand-in, so nothing is delivered.
 */
public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
            String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List sucessTags, List failTags,
            String requestId);

    public abstract void onDelTags(Context context, int errorCode, List sucessTags, List failTags,
            String requestId);

    public abstract void onListTags(Context context, int errorCode, List tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);
}
