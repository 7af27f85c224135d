/*
 * Lifecycle adapter that forwards only the ON_DESTROY event to the observer's package-private
 * destroy method and ignores every other event.
 */
package com.solmero.lender.app;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class LenderUiBinderObserver_LifecycleAdapter implements GeneratedAdapter {

    final LenderUiBinderObserver observer;

    LenderUiBinderObserver_LifecycleAdapter(LenderUiBinderObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void callMethods(LifecycleOwner parent, Lifecycle.Event event, boolean b, MethodCallsLogger notify) {
        boolean hasLogger = notify != null;
        // When this flag is true, no observer method is called at all.
        if (b) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Without a logger the call always happens. With one, it happens only if approveCall
            // accepts "destroy" with call type 2.
            if (!hasLogger || notify.approveCall("destroy", 2)) {
                observer.destroy(parent);
            }
            return;
        }
    }
}
