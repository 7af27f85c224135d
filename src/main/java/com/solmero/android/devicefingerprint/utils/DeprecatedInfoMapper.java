package com.solmero.android.devicefingerprint.utils;

import com.solmero.android.devicefingerprint.entity.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Puts one collected value into the device info and passes the info on.
 */
final class DeprecatedInfoMapper implements Function<String, Observable<DeviceInfo>> {
    private final DeviceInfo info;

    DeprecatedInfoMapper(DeviceInfo info) {
        this.info = info;
    }

    @Override
    public Observable<DeviceInfo> apply(String value) {
        info.setDeprecated(value);
        return Observable.just(info);
    }
}
