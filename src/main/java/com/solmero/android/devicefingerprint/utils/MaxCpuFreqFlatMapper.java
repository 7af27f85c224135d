/*
 * Supplies a chain step that, given a DeviceInfo, fetches the maximum CPU frequency and passes it
 * with that info to a MaxCpuFreqMapper, whose observable continues the chain.
 */
package com.solmero.android.devicefingerprint.utils;

import com.solmero.android.devicefingerprint.entity.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Chains the maximum CPU frequency lookup onto the collected device info.
 */
final class MaxCpuFreqFlatMapper implements Function<DeviceInfo, Observable<DeviceInfo>> {
    private final DeviceInfoSource source;

    private MaxCpuFreqFlatMapper(DeviceInfoSource source) {
        this.source = source;
    }

    public static Function create(DeviceInfoSource source) {
        return new MaxCpuFreqFlatMapper(source);
    }

    @Override
    public Observable<DeviceInfo> apply(DeviceInfo info) {
        // getMaxCpuFreq already subscribes on io, and the subscribeOn nearest the source wins, so
        // this one does not change where the read runs.
        return DeviceUtils.getMaxCpuFreq()
                .subscribeOn(Schedulers.io())
                .flatMap(new MaxCpuFreqMapper(info));
    }
}
