/*
 * Supplies a chain step that, given a DeviceInfo, emits the fixed string "deprecated" on the io
 * scheduler and passes it with that info to a DeprecatedInfoMapper, whose observable continues the
 * chain.
 */
package com.solmero.android.devicefingerprint.utils;

import com.solmero.android.devicefingerprint.entity.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Chains the "deprecated" placeholder value onto the collected device info.
 */
final class DeprecatedInfoFlatMapper implements Function<DeviceInfo, Observable<DeviceInfo>> {
    private final DeviceInfoSource source;

    private DeprecatedInfoFlatMapper(DeviceInfoSource source) {
        this.source = source;
    }

    public static Function create (DeviceInfoSource source) {
        return new DeprecatedInfoFlatMapper(source);
    }

    @Override
    public Observable<DeviceInfo> apply(DeviceInfo info) {
        // Errors raised upstream go to the shared DeprecatedErrorHandler before the flatMap runs.
        return Observable.just("deprecated")
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(DeprecatedErrorHandler.getInstance())
                .flatMap(new DeprecatedInfoMapper(info));
    }
}
