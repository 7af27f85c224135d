/*
 * Supplies a chain step that, given a DeviceInfo, runs DeviceUtils.isRooted and passes the
 * resulting boolean with that info to a DeviceInfoMapper, whose observable continues the chain.
 */
package com.solmero.android.devicefingerprint.utils;

import com.solmero.android.devicefingerprint.entity.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Chains the root check onto the collected device info.
 */
final class RootCheckFlatMapper implements Function<DeviceInfo, Observable<DeviceInfo>> {
    private final DeviceInfoSource source;

    private RootCheckFlatMapper(DeviceInfoSource source) {
        this.source = source;
    }

    public static Function create(DeviceInfoSource source) {
        return new RootCheckFlatMapper(source);
    }

    @Override
    public Observable<DeviceInfo> apply(DeviceInfo info) {
        // No subscribeOn is added here because isRooted already subscribes on io.
        return DeviceUtils.isRooted().flatMap(new DeviceInfoMapper(info));
    }
}
