package com.solmero.android.contextinjector;

import android.content.Context;

import com.solmero.android.common.AppContext;

/**
 * The application context handed to the modules' init tasks (the one AppContext was started
 * with).
 */
public final class ContextHooker {

    private ContextHooker() {
    }

    public static Context getHookedContext() {
        return AppContext.getContext();
    }

    public static Context getContext() {
        return AppContext.getContext();
    }
}
