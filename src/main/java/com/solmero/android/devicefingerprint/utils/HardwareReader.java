/*
 * Stateless singleton that adapts DeviceUtils.readHardware to an RxJava Function, so getHardware
 * can flatMap a cpuinfo path into the hardware text or an error.
 */
package com.solmero.android.devicefingerprint.utils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Reads the hardware name from the given cpuinfo path.
 */
final class HardwareReader implements Function<String, ObservableSource> {
    private static final HardwareReader INSTANCE = new HardwareReader();

    private HardwareReader() {

    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public ObservableSource apply(String path) throws Exception {
        return DeviceUtils.readHardware(path);
    }
}
