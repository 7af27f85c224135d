/*
 * Stateless singleton that adapts DeviceUtils.hasTestKeys to an RxJava Function; it takes the
 * su-path result of the previous step and emits it ORed with whether Build.TAGS contains
 * test-keys.
 */
package com.solmero.android.devicefingerprint.utils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Combines the su path check with the build's test-keys tag.
 */
final class TestKeysChecker implements Function<Boolean, ObservableSource> {
    private static final TestKeysChecker INSTANCE = new TestKeysChecker();

    private TestKeysChecker() {

    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public ObservableSource apply(Boolean rootPathsExists) throws Exception {
        return DeviceUtils.hasTestKeys(rootPathsExists);
    }
}
