package com.solmero.android.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its owner weakly: messages arriving after the owner is gone
 * are dropped.
 */
public abstract class WeakHandler extends Handler {
    private final WeakReference<Object> ref;

    public WeakHandler(Object owner) {
        super(Looper.getMainLooper());
        this.ref = new WeakReference<>(owner);
    }

    @Override
    public final void handleMessage(Message msg) {
        Object owner = ref.get();
        if (owner != null) {
            onMessage(owner, msg);
        }
    }

    public abstract void onMessage(Object ref, Message msg);
}
