package com.solmero.android.devicefingerprint.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Turns a failure of the deprecated value into an empty value, so collection goes on.
 */
final class DeprecatedErrorHandler implements Function<Throwable, ObservableSource<String>> {
    private static final DeprecatedErrorHandler INSTANCE = new DeprecatedErrorHandler();

    private DeprecatedErrorHandler() {
    }

    static DeprecatedErrorHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public ObservableSource<String> apply(Throwable error) {
        return Observable.just("");
    }
}
