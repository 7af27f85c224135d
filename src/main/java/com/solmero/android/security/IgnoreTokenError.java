/*
 * Singleton error handler for the device-info request; a failure is dropped, so the stored token
 * simply stays unchanged.
 */
package com.solmero.android.security;

import io.reactivex.functions.Consumer;

final class IgnoreTokenError implements Consumer {
    private static final IgnoreTokenError instance = new IgnoreTokenError();

    private IgnoreTokenError() {

    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object o) {
        //do nothing
    }
}
