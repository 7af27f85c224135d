package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmero.lender.base.BaseFragment;

import java.lang.ref.WeakReference;

/**
 * Network state of an older fragment: when the network is back, a load that is pending or that
 * failed runs again.
 */
public final class NetworkReceiver extends BroadcastReceiver {
    private final WeakReference<BaseFragment> fragment;

    public NetworkReceiver(BaseFragment fragment, Object unused) {
        this.fragment = new WeakReference<>(fragment);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseFragment host = fragment.get();
        if (host != null && host.isAdded() && intent.getBooleanExtra("available", false)) {
            host.checkPendingLoad();
        }
    }
}
