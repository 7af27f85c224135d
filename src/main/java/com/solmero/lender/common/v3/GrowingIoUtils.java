/*
 * Wraps the GrowingIO agent: startup with a device id, banner page names, the user id on login and
 * logout, page variables and names, views to ignore, fragment tracking, and a custom DisplayError
 * event. Most methods only forward to the agent, adding null guards or fixed keys;
 * trackDisplayError gathers device, app and network details into one JSON payload.
 */
package com.solmero.lender.common.v3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solmero.android.imeiuuid.DeviceIdentifier;
import com.solmero.lender.LenderApp;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.util.account.AccountUtils;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GrowingIoUtils {

    private final static String TAG = "GrowingIoUtils";

    /**
     * trackDisplayError reports name(), so renaming a constant changes the errorType value sent.
     */
    public enum DisplayErrorType {
        SLDisplayTypeAlert, // 在alertView上显示
        SLDisplayTypeErrorToast, // 出错toast
        SLDisplayTypePlainToast, // 普通toast
        SLDisplayTypeInput // 输入错误
    }

    /**
     * Reported by name() as networkType; trackDisplayError falls back to NetWorkType_None for
     * unmapped codes.
     */
    public enum DisplayNetworkType {
        NetWorkType_None,
        NetWorkType_2G,
        NetWorkType_3G,
        NetWorkType_4G,
        NetWorkType_WIFI,
    }

    public static void initGrowingIO(Application application) {
        // Identifies the device with DeviceIdentifier's id, with agent debug mode off.
        GrowingIO.startWithConfiguration(application, new Configuration()
                .useID().
                setDeviceId(DeviceIdentifier.getDeviceId(application))
                .setDebugMode(false)
        );
    }

    public static void trackBannerAds(ViewPager viewPager, int size) {
        trackBanner(viewPager, size, "ad");
    }

    /**
     * Pages are named prefix plus a 1-based index, e.g. size 3 with ad gives ad1, ad2, ad3; size 0
     * returns without registering the pager.
     */
    public static void trackBanner(ViewPager viewPager, int size, String prefix) {
        if (size == 0) {
            return;
        }

        List<String> pageNames = new ArrayList<>(size);
        for (int i = 1; i <= size; ++i) {
            pageNames.add(prefix + i);
        }

        GrowingIO.getInstance();
        GrowingIO.trackBanner(viewPager, pageNames);
    }

    public static void setPageName2(Activity activity, String pageName) {
        GrowingIO.getInstance().setPageName(activity, pageName);
    }

    /**
     * On login the account id is sent as a decimal string, but an aid of 0 makes no call and
     * leaves the agent's user id as it was; on logout it is cleared with null.
     */
    public static void updateUserId(boolean isLogin) {
        if (isLogin) {
            // login
            long aid = AccountUtils.getAid();
            if (aid != 0) {
                GrowingIO.getInstance().setUserId(String.valueOf(aid));
            }
        } else {
            // logout
            GrowingIO.getInstance().setUserId(null);
        }
    }

    /**
     * setFromActivity, setPageSource and setPlanPageVariables write the same FROM_ACTIVITY_KEY
     * variable, so the last call on an activity decides its value.
     */
    public static void setFromActivity(Activity activity, String value) {
        GrowingIO.getInstance().setPageVariable(activity, "FROM_ACTIVITY_KEY", value);
    }

    public static void setPageSource(Activity activity, String pageSource) {
        GrowingIO.getInstance().setPageVariable(activity, "FROM_ACTIVITY_KEY", pageSource);
    }

    public static void setPageVariable2(Activity activity, String key, String value) {
        GrowingIO.getInstance().setPageVariable(activity, key, value);
    }

    public static void setPlanPageVariables(Activity activity, String pageSource, long planId) {
        GrowingIO.getInstance().setPageVariable(activity, "FROM_ACTIVITY_KEY", pageSource);
        GrowingIO.getInstance().setPageVariable(activity, "PLAN_ID_KEY", String.valueOf(planId));
    }

    /** The agent tracks every view it is not told to ignore, so a tracked view needs no call. */
    public static void trackView(View view) {
    }

    public static void ignoreView(View view) {
        if (view != null) {
            GrowingIO.ignoredView(view);
        }
    }

    /**
     * Ids not found in the activity's view tree are skipped.
     */
    public static void ignoreViews(Activity activity, ArrayList<Integer> viewIds) {
        for (int viewId : viewIds) {
            View view = activity.findViewById(viewId);
            if (view != null) {
                GrowingIO.ignoredView(view);
            }
        }
    }

    /**
     * A null activity makes this a no-op.
     */
    public static void trackFragment2(Activity activity, Fragment fragment) {
        if (activity != null) {
            GrowingIO.getInstance().trackFragment(activity, fragment);
        }
    }

    /**
     * Builds one DisplayError event; putOpt leaves out a key whose value is null, and a
     * JSONException drops the whole event.
     */
    public static void trackDisplayError(Context context, String errorMessage, DisplayErrorType displayErrorType) {
        try {
            final String eventName = "DisplayError";
            JSONObject properties = new JSONObject();
            properties.putOpt("content", errorMessage);
            // Keeps the build string up to its last dot, dropping the final dot-separated part.
            properties.putOpt("appVersion", "5.26.2.8835af73".substring(0, "5.26.2.8835af73".lastIndexOf(".")));
            properties.putOpt("deviceModel", Build.MODEL);
            properties.putOpt("errorType", displayErrorType.name());
            Context applicationContext = context.getApplicationContext();
            DisplayNetworkType displayNetworkType = DisplayNetworkType.NetWorkType_None;
            // Network codes 1, 2, 4 and 128 map to the four typed constants; any other code, or an
            // application context that is not LenderApp, reports NetWorkType_None.
            if (applicationContext instanceof LenderApp) {
                int networkType = ((LenderApp) applicationContext).legacyService.networkManager.getNetworkType2(context);
                if (networkType == 1) {
                    displayNetworkType = DisplayNetworkType.NetWorkType_2G;
                } else if (networkType == 2) {
                    displayNetworkType = DisplayNetworkType.NetWorkType_3G;
                } else if (networkType == 4) {
                    displayNetworkType = DisplayNetworkType.NetWorkType_4G;
                } else if (networkType == 128) {
                    displayNetworkType = DisplayNetworkType.NetWorkType_WIFI;
                }
            }
            properties.putOpt("networkType", displayNetworkType.name());
            properties.putOpt("platform", "Android");
            properties.putOpt("systemVersion", Build.VERSION.RELEASE);
            properties.putOpt("host", AppConfigurator.getWwwEnvironment().getHost());
            String.format("#trackDisplayError event: %1$s, properties: %2$s",
                    eventName, properties.toString());

            GrowingIO.getInstance().track(eventName, properties);
        } catch (JSONException e) {
            // Ignore json error
        }
    }
}
