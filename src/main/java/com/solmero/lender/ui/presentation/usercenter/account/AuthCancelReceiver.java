/*
 * Receives login and registration cancel events from the event bus and reports them through a
 * callback, but offers each event to an interceptor first. The interceptor and the callback are
 * fixed at construction. If the interceptor returns true, the event counts as consumed and the
 * cancel check is skipped.
 */
package com.solmero.lender.ui.presentation.usercenter.account;

import android.content.Intent;

import com.squareup.otto.Subscribe;
import com.solmero.android.util.extra.StringUtils;

/**
 * A utility class to receive canceling events.
 */
final class AuthCancelReceiver {
    private final AuthActionInterceptor interceptor;
    private final AuthCancelCallback cancelCallback;

    public AuthCancelReceiver(
            AuthActionInterceptor interceptor, AuthCancelCallback cancelCallback) {
        this.interceptor = interceptor;
        this.cancelCallback = cancelCallback;
    }

    @Subscribe
    public final void receiveBroadcast(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (StringUtils.isEmpty(action)) {
            return;
        }
        // This runs before the switch, so an interceptor that returns true for a cancel action
        // also stops onCancel from being called.
        if (interceptor.handleAction(action, intent)) {
            return;
        }
        switch (action) {
            case "com.solmero.android.account.ACTION_USER_CANCEL_LOGIN":
            case "com.solmero.android.account.ACTION_USER_CANCEL_REGISTER": {
                cancelCallback.onCancel();
                break;
            }
            default:
        }
    }

    interface AuthCancelCallback {
        void onCancel();
    }

    interface AuthActionInterceptor {
        boolean handleAction(String action, Intent intent);
    }
}
