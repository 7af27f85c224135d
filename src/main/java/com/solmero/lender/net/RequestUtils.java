package com.solmero.lender.net;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solmero.android.common.AppContext;

import unnamed.GesturePasswordManager;
import unnamed.Logger;
import unnamed.RequestManager;
import unnamed.SessionManager;

/**
 * Helpers the older screens share for their requests and for the gesture lock: the time the app
 * was left is kept in the "gestureLockStore" preferences, and coming back after five minutes asks
 * for the gesture again.
 */
public final class RequestUtils {
    private static final long LOCK_TIMEOUT = 5 * 60 * 1000L;

    private RequestUtils() {
    }

    private static SharedPreferences gestureStore(Context context) {
        return context.getSharedPreferences("gestureLockStore", Context.MODE_PRIVATE);
    }

    /** Leaving a screen by back cancels its pending requests. */
    public static void onBackPressed(Activity activity) {
        cancelRequests(activity);
    }

    public static void cancelRequests(Object owner) {
        RequestManager.getInstance().cancel(owner);
    }

    /** Notes when the app went to the background (a screen stopped without another in front). */
    public static void onStop(Activity activity) {
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        if (!activity.isChangingConfigurations()
                && state.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            gestureStore(activity).edit().putLong("appLeaveTime", System.currentTimeMillis()).apply();
        }
    }

    /** True when the app was left for five minutes or more; the mark is used up. */
    public static boolean shouldShowGestureLock(Activity activity) {
        SharedPreferences store = gestureStore(activity);
        long leftAt = store.getLong("appLeaveTime", -1L);
        store.edit().putLong("appLeaveTime", -1L).apply();
        return leftAt > 0 && System.currentTimeMillis() - leftAt >= LOCK_TIMEOUT;
    }

    public static void startActivity(Activity activity, Class<? extends Activity> target) {
        activity.startActivity(new Intent(activity, target));
    }

    /** A new gesture was saved: the lock counts from now. */
    public static void notifyPatternChanged(Context context) {
        gestureStore(context).edit().putLong("appLeaveTime", -1L).apply();
    }

    /** The lock was opened (or the user logged in again): the lock counts from now. */
    public static void restoreRequests(Activity activity) {
        notifyPatternChanged(activity);
    }

    /** The gesture lock was reset (user logged in again or out): the lock counts from now. */
    public static void resetGestureStatus(Context context) {
        notifyPatternChanged(context);
    }

    /** True when the app was left for the lock timeout or more; the mark is kept. */
    public static boolean needRefreshSession(Context context) {
        long leftAt = gestureStore(context).getLong("appLeaveTime", -1L);
        return leftAt > 0 && System.currentTimeMillis() - leftAt >= LOCK_TIMEOUT;
    }

    /** Whether the user is to be asked to set a new gesture when the main screen shows. */
    public static boolean needsGestureChange(Context context) {
        return gestureStore(context).getBoolean("needsGestureChange", false);
    }

    public static void setNeedsGestureChange(Context context, boolean needed) {
        gestureStore(context).edit().putBoolean("needsGestureChange", needed).apply();
    }

    /** The server could not be reached: the remembered account stays, its web session is not open. */
    public static void markOffline(Activity activity) {
        SessionManager.markSessionActive(false);
    }

    /** Stores a value in the named preferences (e.g. the version of the intro pages seen). */
    public static void saveValue(String prefsName, String key, String value) {
        AppContext.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
                .putString(key, value).apply();
    }

    public static boolean isProtectionEnabled() {
        return GesturePasswordManager.getInstance().isLockEnabled();
    }

    public static boolean hasGesturePassword() {
        return GesturePasswordManager.getInstance().hasPattern();
    }

    /** Null, empty or only blanks. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static void logException(String tag, Throwable e) {
        Logger.error(tag, String.valueOf(e.getMessage()), e);
    }

    /** The text to show for a failed answer: a transport error's text, else the server's, else the default. */
    public static String getErrorMessage(com.solmero.android.network.APIResponse<?> response, Context context) {
        String message = response.getError() == null ? null : unnamed.ErrorHandler.getErrorMessage(response.getError(), context);
        if (isEmpty(message)) {
            message = response.getErrorMessage();
        }
        return isEmpty(message) ? context.getString(solmero.com.R.string.api_request_error_default) : message;
    }

    /** A request found no network: the screen's pending requests are dropped. */
    public static void onNoConnection(Activity activity) {
        cancelRequests(activity);
    }
}
