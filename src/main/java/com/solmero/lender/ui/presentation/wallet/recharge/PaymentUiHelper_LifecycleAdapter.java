/*
 * Passes lifecycle events from the owner to PaymentUiHelper, calling its onDestroy on ON_DESTROY
 * and nothing for other events.
 */
package com.solmero.lender.ui.presentation.wallet.recharge;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class PaymentUiHelper_LifecycleAdapter implements GeneratedAdapter {
    final PaymentUiHelper target;

    PaymentUiHelper_LifecycleAdapter(PaymentUiHelper target) {
        this.target = target;
    }

    /**
     * Calls flagged onAny are ignored; with a logger, onDestroy runs only if approveCall accepts
     * it, and without a logger it always runs.
     */
    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 2)) {
                target.onDestroy(owner);
                return;
            }
        }

    }
}
