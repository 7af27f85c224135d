package com.solmero.android.account.utils;

import android.app.Activity;

/**
 * The GeeTest check under the name the register, password and phone screens use: a
 * GeeTestVerifier.
 */
public final class GeetestHelper extends GeeTestVerifier {

    public interface Callback2 extends GeeTestVerifier.Callback2 {
    }

    public GeetestHelper(Activity activity, InitProvider initProvider, Callback2 callback) {
        super(activity, initProvider, callback);
    }
}
