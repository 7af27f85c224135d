/*
 * Forwards each received broadcast to every live handler in the host activity's response-listener
 * map. The activity is held weakly, so a receiver left registered does not keep a finished
 * activity alive. Once the activity has been collected, broadcasts are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmero.lender.base.BaseFragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * Passes the session broadcasts an activity registered for to its response listeners.
 */
public final class SessionReceiver extends BroadcastReceiver {
    private final WeakReference<BaseFragmentActivity> activity;

    public SessionReceiver(BaseFragmentActivity activity, Object unused) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        BaseFragmentActivity host = activity.get();
        if (host == null) {
            return;
        }
        Map<Object, WeakReference<BroadcastHandler>> listeners = BaseFragmentActivity.getResponseListeners(host);
        // A copy, since a handler may add or remove listeners.
        for (WeakReference<BroadcastHandler> ref : new ArrayList<>(listeners.values())) {
            // Null entries and handlers that were already collected are skipped but left in the
            // map.
            BroadcastHandler handler = ref == null ? null : ref.get();
            if (handler != null) {
                handler.onReceive(context, intent);
            }
        }
    }
}
