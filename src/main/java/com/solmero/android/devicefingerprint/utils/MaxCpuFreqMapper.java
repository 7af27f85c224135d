package com.solmero.android.devicefingerprint.utils;

import com.solmero.android.devicefingerprint.entity.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Puts one collected value into the device info and passes the info on.
 */
final class MaxCpuFreqMapper implements Function<String, Observable<DeviceInfo>> {
    private final DeviceInfo info;

    MaxCpuFreqMapper(DeviceInfo info) {
        this.info = info;
    }

    @Override
    public Observable<DeviceInfo> apply(String value) {
        info.setMaxCpuFreq(value);
        return Observable.just(info);
    }
}
