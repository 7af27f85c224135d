package com.solmero.android.ocr.facedetect.megvil.util;

import android.content.Context;

/**
 * Where the device id used for the liveness licence is kept: the preferences file prefsName,
 * under "key_uuid".
 */
public final class UuidStore {
    public final Context context;
    public final String prefsName = "drocr_megvil_uuid";

    public UuidStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
