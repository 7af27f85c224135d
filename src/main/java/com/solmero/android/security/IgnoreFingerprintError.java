/*
 * Singleton error handler for fingerprint collection; passing any onError handler keeps RxJava
 * from raising OnErrorNotImplementedException, and this one drops the error.
 */
package com.solmero.android.security;

import io.reactivex.functions.Consumer;

final class IgnoreFingerprintError implements Consumer {
    private static final IgnoreFingerprintError instance = new IgnoreFingerprintError();

    private IgnoreFingerprintError() {

    }

    public static Consumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object o) {
        //do nothing
    }

}
