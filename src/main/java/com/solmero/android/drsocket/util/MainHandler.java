package com.solmero.android.drsocket.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of the main thread: callbacks to listeners are posted through it, one at a time.
 */
public final class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }
}
