/* Stand-in for the Huawei push SDK (not served): only the members the app calls. */
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the push receivers. The Huawei push service would broadcast tokens, messages and events
 * here; none is behind this stand-in, so nothing is delivered.
 */
public abstract class PushReceiver extends BroadcastReceiver {

    /** Kinds of event the push service reports. */
    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
