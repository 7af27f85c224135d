/*
 * Singleton success callback for the device-info request: it casts each item to DeviceInfo and
 * stores its token in FingerprintPayload.fingerprintToken for toJson; any other item type throws
 * ClassCastException.
 */
package com.solmero.android.security;

import com.solmero.android.devicefingerprint.entity.DeviceInfo;

import io.reactivex.functions.Consumer;

final class StoreTokenConsumer implements Consumer {
    private static final StoreTokenConsumer instance = new StoreTokenConsumer();
    private StoreTokenConsumer(){

    }

    public static Consumer getInstance(){
        return instance;
    }

    @Override
    public void accept(Object o) {
        FingerprintPayload.fingerprintToken = ((DeviceInfo)o).getTOKEN();
    }
}
