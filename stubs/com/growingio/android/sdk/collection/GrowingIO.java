/* Stand-in for the GrowingIO analytics SDK (not served): only the members the app calls. */
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.json.JSONObject;

import java.util.List;

/** The analytics entry point. The stand-in records and sends nothing; every call leaves the app as it is. */
public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();
    private static Configuration configuration;

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public static GrowingIO startWithConfiguration(Application application, Configuration config) {
        configuration = config;
        return INSTANCE;
    }

    /** Excludes a view from tracking; nothing is tracked here. */
    public static void ignoredView(View view) {
    }

    public static void trackBanner(ViewPager viewPager, List<String> pageNames) {
    }

    public GrowingIO setPageName(Activity activity, String pageName) {
        return this;
    }

    public GrowingIO setUserId(String userId) {
        return this;
    }

    public GrowingIO setPageVariable(Activity activity, String key, String value) {
        return this;
    }

    public GrowingIO trackFragment(Activity activity, Fragment fragment) {
        return this;
    }

    public GrowingIO track(String eventName, JSONObject properties) {
        return this;
    }
}
