package com.solmero.android.devicefingerprint.utils;

import com.solmero.android.devicefingerprint.entity.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Puts one collected value into the device info and passes the info on.
 */
final class DeviceInfoMapper implements Function<Boolean, Observable<DeviceInfo>> {
    private final DeviceInfo info;

    DeviceInfoMapper(DeviceInfo info) {
        this.info = info;
    }

    @Override
    public Observable<DeviceInfo> apply(Boolean value) {
        info.setRooted(value != null && value);
        return Observable.just(info);
    }
}
