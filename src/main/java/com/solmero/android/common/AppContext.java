/*
 * Gives process-wide access to the application: onCreate records the running instance and starts
 * the event tracker, while init can store a separate context, preferring its application context.
 */
package com.solmero.android.common;

import android.support.multidex.MultiDexApplication;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventTracker;

public class AppContext extends MultiDexApplication {

    private static AppContext instance = null;

    static public AppContext getInstance(){
        return instance;
    }

    private static android.content.Context context;

    public static void init(android.content.Context c) { context = c.getApplicationContext() != null ? c.getApplicationContext() : c; }

    /**
     * Falls back to the Application instance until init runs; both are null before onCreate.
     */
    public static android.content.Context getContext() { return context != null ? context : instance; }

    public static boolean isInitialized() { return context != null; }

    /**
     * 缓存
     */
    private static Map<String, Object> cache = new HashMap<String, Object>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EventTracker.init();
    }
}
