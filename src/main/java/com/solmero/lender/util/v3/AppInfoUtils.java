/*
 * Reads app and device information from the Android framework: package name, release channel
 * through the Umeng AnalyticsConfig, manifest meta-data, whether PortalActivity tops the latest
 * task, a cache directory and the system animation setting. Several lookups swallow failures and
 * fall back to null or false instead of throwing. It also holds one lazily created
 * HomeActivityObserve whose counter rises on each observed ON_CREATE and falls on each ON_DESTROY,
 * so owners that register the shared instance keep one count of live instances.
 */
package com.solmero.lender.util.v3;

import android.app.ActivityManager;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.solmero.android.common.AppContext;
import com.solmero.lender.ui.presentation.portal.PortalActivity;
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 获取App相关信息的工具类.
 */
public final class AppInfoUtils {

    /**
     * 获取当前应用的包名.
     *
     * @return 当前应用的包名
     */
    public static String getAppPackageName() {
        // Any exception, including a missing application context, gives null.
        try {
            return AppContext.getContext().getPackageName();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取App的发布渠道.
     */
    public static String getChannel() {
        // Returns null when no application context is set; otherwise the channel lookup is left to
        // AnalyticsConfig.
        if (AppContext.getContext() == null) {
            return null;
        }

        return AnalyticsConfig.getChannel(AppContext.getContext());
    }

    /**
     * 从AndroidManifest.xml中的meta-data获取指定key的值.
     *
     * @param context 上下文
     * @param key     meta-data的key
     * @return meta-data的值
     */
    public static String getMetaData(Context context, String key) {
        String value = null;
        // null comes back for a null context, an empty key, a missing meta-data bundle or an
        // unknown package name.
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null) {
                        // Bundle.getString gives null when the key is absent or its value is not a
                        // String, so a numeric meta-data value also yields null.
                        value = appInfo.metaData.getString(key);
                    }
                }
            } catch (PackageManager.NameNotFoundException ignore) {
            }
        }
        return value;
    }

    /**
     * 判断PortalActivity是否位于栈顶.
     */
    public static boolean isPortalActivityTop(Context context) {
        if (context == null) {
            return false;
        }

        // 获取Activity完整的名字
        Intent intent = new Intent(context.getApplicationContext(), PortalActivity.class);
        PackageManager manager = context.getApplicationContext().getPackageManager();
        // resolveActivity gives the full component name; if PortalActivity cannot be resolved it
        // is null, the equals call below throws and the catch turns that into false.
        ComponentName targetActivity = intent.resolveActivity(manager);

        try {
            // 获取进程管理者
            ActivityManager am =
                    ((ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));
            //获取当前正在运行的任务, 参数数值：1表示获取最近的一个正在运行的任务栈
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(1);
            if (runningTaskInfoList != null && runningTaskInfoList.size() > 0) {
                // 获取Activity所在的任务栈最顶端的activity名字
                ComponentName name = runningTaskInfoList.get(0).topActivity;
                // ComponentName equality compares both package and class name.
                if (targetActivity.equals(name)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static String getCacheDirPath(Context context) {
        // External cache is used only when storage is mounted and the directory exists or can be
        // created; otherwise the internal cache path is returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                if (externalCacheDir.exists() || externalCacheDir.mkdirs()) {
                    return externalCacheDir.getAbsolutePath();
                }
            }
        }
        return context.getCacheDir().getAbsolutePath();
    }

    /** Whether the system plays animations (the animator duration scale is not 0). */
    public static boolean isAnimationEnabled(Context context) {
        // The default of 1f treats a missing setting as enabled; only a scale of exactly 0 counts
        // as disabled.
        return android.provider.Settings.Global.getFloat(context.getContentResolver(),
                android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
    }

    private static HomeActivityObserve homeActivityObserve;

    /**
     * Lazily creates the observer on first call; later callers get the same instance and therefore
     * share one count.
     */
    public static HomeActivityObserve getHomeActivityObserver() {
        if (homeActivityObserve == null) {
            homeActivityObserve = new HomeActivityObserve();
        }
        return homeActivityObserve;
    }

    /**
     * 监听HomeActivity的生命周期, 记录已创建且未销毁的实例数.
     */
    public static class HomeActivityObserve implements LifecycleObserver {

        /**
         * Observed owners that have reached ON_CREATE but not ON_DESTROY; an AtomicInteger lets
         * the count be changed and read from different threads without locks.
         */
        public final AtomicInteger count = new AtomicInteger();

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            count.decrementAndGet();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate() {
            count.incrementAndGet();
        }
    }
}
