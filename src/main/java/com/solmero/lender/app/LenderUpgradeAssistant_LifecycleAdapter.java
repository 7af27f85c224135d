/*
 * Routes lifecycle events to LenderUpgradeAssistant: ON_RESUME calls resume and ON_DESTROY calls
 * destroy. Other events and onAny passes do nothing.
 */
package com.solmero.lender.app;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class LenderUpgradeAssistant_LifecycleAdapter implements GeneratedAdapter {
    final LenderUpgradeAssistant assistant;

    LenderUpgradeAssistant_LifecycleAdapter(LenderUpgradeAssistant assistant) {
        this.assistant = assistant;
    }

    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                                 MethodCallsLogger l) {
        boolean hasLogger = l != null;
        // The assistant has no ON_ANY handlers, so an onAny pass returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // Without a logger the call always happens; with one, approveCall decides whether it
            // goes ahead.
            if (!hasLogger || l.approveCall("resume", 2)) {
                assistant.resume(owner);
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Same approval gate as resume, for the destroy handler.
            if (!hasLogger || l.approveCall("destroy", 2)) {
                assistant.destroy(owner);
            }
            return;
        }
    }
}
