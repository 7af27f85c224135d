/*
 * Builds a DeviceInfo in baseInfo from build values, storage and the installation id, then passes
 * that same object through four flatMap stages made by the FlatMapper factories, each given this
 * source. collectFingerprint defers all of this until subscription. requestDeviceInfo adds the
 * token once every stage has finished.
 */
package com.solmero.android.devicefingerprint.utils;

import android.content.Context;
import android.os.Build;

import com.solmero.android.devicefingerprint.entity.DeviceInfo;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Collects the device fingerprint (build, storage, installation id, hardware, CPU frequency, root
 * check) off the main thread. requestDeviceInfo also gives it its token: the SHA-256 of the
 * collected values, in hex.
 */
public final class DeviceInfoSource {
    /**
     * baseInfo reads this only when the chain runs, so it must be set before subscribing.
     */
    public String appName;
    private final Context context;

    public DeviceInfoSource(Context context) {
        // The application context is kept when there is one, so a long-lived source does not hold
        // on to a shorter-lived context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @SuppressWarnings("unchecked")
    public Observable<DeviceInfo> collectFingerprint() {
        // fromCallable runs baseInfo only on subscription, and subscribeOn moves that work to the
        // io scheduler; the stages run in the fixed order shown.
        return Observable.fromCallable(this::baseInfo)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<DeviceInfo, Observable<DeviceInfo>>) HardwareFlatMapper.create(this))
                .flatMap((Function<DeviceInfo, Observable<DeviceInfo>>) MaxCpuFreqFlatMapper.create(this))
                .flatMap((Function<DeviceInfo, Observable<DeviceInfo>>) RootCheckFlatMapper.create(this))
                .flatMap((Function<DeviceInfo, Observable<DeviceInfo>>) DeprecatedInfoFlatMapper.create(this));
    }

    public Observable<DeviceInfo> requestDeviceInfo() {
        return collectFingerprint().map(info -> {
            // The hash is taken after the last stage, so every collected value is included; an
            // exception from sha256 reaches the subscriber as onError through map.
            info.setTOKEN(sha256(info.toFingerprintString()));
            return info;
        });
    }

    private DeviceInfo baseInfo() {
        DeviceInfo info = new DeviceInfo();
        info.setAppName(appName);
        // The installation id is cached in memory and in preferences, so it stays the same across
        // runs.
        info.setUuid(UuidUtils.getUuid(context));
        info.setManufacturer(Build.MANUFACTURER);
        info.setBrand(Build.BRAND);
        info.setModel(Build.MODEL);
        info.setOsVersion(Build.VERSION.RELEASE);
        info.setTotalStorage(DeviceUtils.getTotalStorage());
        return info;
    }

    private static String sha256(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // b & 0xff turns the signed byte into 0..255 and %02x pads it to two digits, so -1
            // gives "ff" and 10 gives "0a"; the 32 digest bytes give 64 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
