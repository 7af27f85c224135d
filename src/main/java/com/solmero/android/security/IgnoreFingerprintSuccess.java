/*
 * Singleton success callback for fingerprint collection in DeviceSecurityInit; it discards each
 * emitted value, so nothing is done with the result.
 */
package com.solmero.android.security;

import io.reactivex.functions.Consumer;

final class IgnoreFingerprintSuccess implements Consumer {
    private static final IgnoreFingerprintSuccess instance = new IgnoreFingerprintSuccess();

    private IgnoreFingerprintSuccess() {

    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object o) {
        //do nothing
    }
}
