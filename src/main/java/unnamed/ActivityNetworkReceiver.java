/*
 * Reacts to network broadcasts for one activity, which it holds only weakly.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmero.android.widgets.ToastHelper;
import com.solmero.lender.base.BaseFragmentActivity;

import java.lang.ref.WeakReference;

import solmero.com.R;

/**
 * Network state of an older activity: a loss is announced, a recovery reloads the page.
 */
public final class ActivityNetworkReceiver extends BroadcastReceiver {
    /**
     * The weak reference keeps the receiver from holding a finished activity in memory.
     */
    private final WeakReference<BaseFragmentActivity> activity;

    /**
     * The second argument is not used by this class.
     */
    public ActivityNetworkReceiver(BaseFragmentActivity activity, Object unused) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseFragmentActivity host = activity.get();
        if (host == null || host.isFinishing()) {
            return;
        }
        // A missing "available" extra counts as a loss and shows the connectivity toast.
        if (intent.getBooleanExtra("available", false)) {
            host.handleRefresh(true);
        } else {
            ToastHelper.showResource(host, R.string.errorInternetConnectivity);
        }
    }
}
