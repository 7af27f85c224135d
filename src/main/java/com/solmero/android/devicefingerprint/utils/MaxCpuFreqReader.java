/*
 * Stateless singleton that adapts DeviceUtils.readMaxCpuFreq to an RxJava Function, so
 * getMaxCpuFreq can flatMap a sysfs path into its first line or an error.
 */
package com.solmero.android.devicefingerprint.utils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Reads the maximum CPU frequency from the given path.
 */
final class MaxCpuFreqReader implements Function<String, ObservableSource> {
    private static final MaxCpuFreqReader INSTANCE = new MaxCpuFreqReader();

    private MaxCpuFreqReader() {

    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public ObservableSource apply(String path) throws Exception {
        return DeviceUtils.readMaxCpuFreq(path);
    }
}
