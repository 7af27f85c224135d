/*
 * Dispatches lifecycle events to an AppInfoUtils.HomeActivityObserve in the form the lifecycle
 * library's GeneratedAdapter requires: ON_CREATE calls onCreate, ON_DESTROY calls onDestroy, and
 * all other events do nothing. When a MethodCallsLogger is passed, each call is made only if the
 * logger approves it, which keeps one method from running twice for the same event.
 */
package com.solmero.lender.util.v3;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class AppInfoUtils_HomeActivityObserve_LifecycleAdapter implements
GeneratedAdapter {

    final AppInfoUtils.HomeActivityObserve mReceiver;

    AppInfoUtils_HomeActivityObserve_LifecycleAdapter(AppInfoUtils.HomeActivityObserve mReceiver) {
        this.mReceiver = mReceiver;
    }

    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass only serves ON_ANY handlers, and the receiver has none, so it returns at
        // once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Without a logger the call always goes through; with one, a repeat of onDestroy
            // already made for this event is skipped.
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                mReceiver.onDestroy();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                mReceiver.onCreate();
            }
            return;
        }
    }
}
