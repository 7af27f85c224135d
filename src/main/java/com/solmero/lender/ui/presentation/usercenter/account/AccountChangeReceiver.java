/*
 * Dispatches account broadcasts from an Otto event bus to whichever of two optional listeners is
 * set. A successful password change goes to the password listener and a successful phone change
 * goes to the phone listener. Callers assign the listeners as public fields, and an event whose
 * listener is unset is dropped.
 */
package com.solmero.lender.ui.presentation.usercenter.account;

import android.content.Intent;

import com.squareup.otto.Subscribe;
import com.solmero.android.util.extra.StringUtils;

/**
 * A utility class to listen to account related events.
 */
public final class AccountChangeReceiver {

    public PhoneChangeListener phoneChangeListener;

    public PasswordChangeListener passwordChangeListener;

    @Subscribe
    public final void receiveBroadcast(Intent intent) {
        // Null intents, empty actions and unknown actions are all ignored.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (StringUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "com.solmero.android.account.ACTION_CHANGE_PASSWORD_SUCCESS": {
                if (passwordChangeListener != null) {
                    passwordChangeListener.onPasswordChanged();
                }
                break;
            }
            case "com.solmero.android.account.ACTION_CHANGE_PHONE_SUCCESS": {
                if (phoneChangeListener != null) {
                    phoneChangeListener.onPhoneChanged();
                }
                break;
            }
            default:
        }
    }

    public interface PhoneChangeListener {
        void onPhoneChanged();
    }

    public interface PasswordChangeListener {
        void onPasswordChanged();
    }
}
