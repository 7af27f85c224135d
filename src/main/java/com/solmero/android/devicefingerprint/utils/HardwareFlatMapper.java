/*
 * Supplies a chain step that, given a DeviceInfo, fetches the cpuinfo hardware string and passes
 * it with that info to a HardwareInfoMapper, whose observable continues the chain.
 */
package com.solmero.android.devicefingerprint.utils;

import com.solmero.android.devicefingerprint.entity.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Chains the hardware lookup onto the collected device info.
 */
final class HardwareFlatMapper implements Function<DeviceInfo, Observable<DeviceInfo>> {
    private final DeviceInfoSource source;

    private HardwareFlatMapper(DeviceInfoSource source) {
        this.source = source;
    }

    public static Function create(DeviceInfoSource source) {
        return new HardwareFlatMapper(source);
    }

    @Override
    public Observable<DeviceInfo> apply(DeviceInfo info) {
        // getHardware already subscribes on io, and in RxJava the subscribeOn nearest the source
        // takes effect, so the file read runs on io either way.
        return DeviceUtils.getHardware()
                .subscribeOn(Schedulers.io())
                .flatMap(new HardwareInfoMapper(info));
    }
}
