/*
 * Sets up process-wide services when the app process starts, in a fixed order: it records the
 * channel, gives each non-"solmero.com" process its own WebView data directory, initializes
 * account and context holders, runs module injectors, loads breakers from preferences, builds the
 * legacy ServiceLocator, then configures skin, analytics, routing, push, crash reporting,
 * listeners, locale and the account service. Two private helpers decide debuggability from the
 * manifest flag and main-process status from /proc. LoadingManager receives createLoadingListener
 * as its factory, so each activity gets a LoadingDialogListener that lazily builds one dialog and
 * shows or hides it.
 */
package com.solmero.lender;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Process;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.webkit.WebView;

import com.solmero.android.account.AccountServices;
import com.solmero.android.analytics.AnalyticsDispatcher;
import com.solmero.android.analytics.AnalyticsHelper;
import com.solmero.android.analytics.BroadcastAnalytics;
import com.solmero.android.analytics2.AnalyticsConfig2;
import com.solmero.android.analytics2.DRAnalytics2;
import com.solmero.android.common.AppContext;
import com.solmero.android.common.EventBus;
import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.common.utils.InstallationId;
import com.solmero.android.dialog.LoadingManager;
import com.solmero.android.dialog.LoadingManager.LoadingController;
import com.solmero.android.loading.normal.LoadingDialog;
import com.solmero.android.network.ErrorMessageLoader;
import com.solmero.android.router.IRouterUri;
import com.solmero.android.router.Router;
import com.solmero.android.util.common.Strings;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.app.ActivityLockCallbacks;
import com.solmero.lender.app.AppEventReceiver;
import com.solmero.lender.app.LocaleHelper;
import com.solmero.lender.app.UiBinderObserverProvider;
import com.solmero.lender.app.WidgetErrorHelper;
import com.solmero.lender.common.BreakerConfigManager;
import com.solmero.lender.common.v3.GrowingIoUtils;
import com.solmero.lender.common.v3.PushInitializer;
import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.data.entity.BreakerEntity;
import com.solmero.lender.ui.presentation.reactnative.util.RnResourceUtils;
import com.solmero.lender.util.ServiceIterable;
import com.solmero.lender.util.account.AccountService;
import com.solmero.lender.util.account.AccountUtils;
import com.solmero.lender.util.v3.AppInfoUtils;
import com.solmero.presentation.FactoryRegistry;
import com.growingio.android.sdk.agent.VdsAgent;
import com.leon.channel.helper.ChannelReaderUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import solmero.com.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinPreference;

public class LenderApp extends MultiDexApplication {

    private static final String TAG = "LenderApp";
    /**
     * Set once in onCreate after AppContext.init, so this locator's getContext sees the
     * initialized context.
     */
    public ServiceLocator legacyService;

    @Override
    public void onCreate() {
        super.onCreate();
        // The same channel string becomes both channel and referrer; it is read again for the
        // crash-report strategy and for the channel check at the end of onCreate.
        DeviceInfo2.setChannelName(ChannelReaderUtil.getChannel(this));
        DeviceInfo2.setReferrerName(ChannelReaderUtil.getChannel(this));
        // From API 28, each process that uses WebView needs its own data directory. Only the
        // "solmero.com" process keeps the default one, and the suffix must be set before that
        // process uses any WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Stays null when getRunningAppProcesses returns null or no entry has this pid.
            String processName = null;
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo p : processes) {
                    if (p.pid == Process.myPid()) {
                        processName = p.processName;
                        break;
                    }
                }
            }
            if (!"solmero.com".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        AccountUtils.init(this);
        // Must run before the injectors below, which read the context it stores, and before the
        // ServiceLocator is built.
        AppContext.init(this);
        // The modules' init tasks (they read the context AppContext holds): bind the socket and event services.
        new com.solmero.android.drsocket.DrSocket_Injector().execute(null);
        new com.solmero.android.drevent.DrEvent_Injector().execute(null);
        BreakerConfigManager breakerConfigManager = BreakerConfigManager.InstanceHolder.INSTANCE;
        ArrayList<BreakerEntity> breakers = BreakerConfigManager.readBreakersFromPrefs(
                this.getSharedPreferences("lender_ab_test_options",
                        MODE_PRIVATE));
        // An empty result from readBreakersFromPrefs is swapped for a fresh zero-capacity list, so
        // the manager always receives a list instance.
        breakerConfigManager.setBreakers(CollectionUtils.isEmpty(breakers) ? new ArrayList<BreakerEntity>(0) : breakers);
        ServiceIterable.captureClassLoader(this, Build.VERSION.SDK_INT, Build.MODEL);
        legacyService = new ServiceLocator();

        AppConfigurator.initialize(this);
        // UI 换肤
        SkinCompatManager skinCompatManager=SkinCompatManager.init(this);
        // An empty stored "skin-name" means the default skin, and nothing is loaded; otherwise the
        // saved skin is loaded with no callback.
        String skin=SkinPreference.getInstance().prefs.getString
                ("skin-name", "");
        if (!TextUtils.isEmpty(skin)) {
            skinCompatManager.loadSkin(skin,null);
        }

        // 初始化友盟SDK (the key and channel come from the manifest's UMENG_APPKEY / UMENG_CHANNEL)
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.openActivityDurationTrack(false);
        // Debug logging follows the manifest's debuggable flag, while uncaught-exception capture
        // is on only in release builds, matching the crash-report setup below.
        MobclickAgent.setDebugMode(isDebuggable());
        MobclickAgent.setCatchUncaughtExceptions(!isDebuggable());
        // 初始化数据分析SDK
        AnalyticsConfig2.shortenUploadInterval();
        // The device UUID is set before DRAnalytics2.init is called.
        AnalyticsConfig2.setDeviceUuid(InstallationId.getUuid());
        String url = "https://tracking.analytics.example/t";
        DRAnalytics2.init(this, url, "lender", "dr"); // 初始化SDK
        // 通过反射初始化SDK并注册分析实现
        AnalyticsDispatcher dispatcher = AnalyticsDispatcher.getInstance();
        // Each of the two guarded blocks runs only while its target is still null. It looks up the
        // static init(Context, String, String, String) by reflection and invokes it with the same
        // arguments as the direct call above. A missing class turns into a RuntimeException that
        // stops startup, while other reflection failures are swallowed and leave the target null.
        if (dispatcher.listener == null) {
            try {
                Class.forName("com.solmero.android.analytics2.DRAnalytics2")
                        .getDeclaredMethod("init", Context.class, String.class, String.class, String.class)
                        .invoke(null, this, url, "lender", "dr");
                dispatcher.listener = new BroadcastAnalytics();
                // The new listener is stored both as the single listener and in the listeners
                // collection.
                dispatcher.listeners.add(dispatcher.listener);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("\u8bf7\u5148\u96c6\u6210SDK\"dranalytics2\"");
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // Ignored
            }
        }
        // A separate BroadcastAnalytics instance is created here; it is not the one registered
        // with the dispatcher.
        if (AnalyticsHelper.broadcaster == null) {
            try {
                Class.forName("com.solmero.android.analytics2.DRAnalytics2")
                        .getDeclaredMethod("init", Context.class, String.class, String.class, String.class)
                        .invoke(null, this, url, "lender", "dr");
                AnalyticsHelper.broadcaster = new BroadcastAnalytics();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("\u8bf7\u5148\u96c6\u6210SDK\"dranalytics2\"");
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // Ignored
            }
        }
        // 初始化路由
        Router.init(this, IRouterUri.class);

        // 初始化推送
        if (getResources().getBoolean(R.bool.isSupportPush)) {
            // Push is set up only when the isSupportPush resource is true; its channel comes from
            // AppInfoUtils, not from DeviceInfo2.
            PushInitializer.initPush(this, AppInfoUtils.getChannel());
        }

        ErrorMessageLoader.loadMessages();

        // Init growingIO
        GrowingIoUtils.initGrowingIO(this);
        if (!isDebuggable()) {
            // Crash reporting is set up only in non-debuggable builds. Only the main process is
            // marked as the upload process, which includes the case where the process name could
            // not be read.
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
            strategy.setAppChannel(DeviceInfo2.getChannelName());
            strategy.setUploadProcess(isMainProcess());
            CrashReport.initCrashReport(this, strategy);
        }
        EventBus.register(AppEventReceiver.getInstance());
        ActivityLockCallbacks.register(this);
        RnResourceUtils.updateBundleAsync(this, "Cashloan", "4");
        RnResourceUtils.updateBundleAsync(this, "CashloanCost", "4");
        RnResourceUtils.updateBundleAsync(this, "LenderCross", "4");

        WidgetErrorHelper.registerToastListener();

        LocaleHelper.initLocale();

        if (isMainProcess()) {
            // The account service is started only from the main process.
            startService(AccountService.createIntent(this));
        }
        // createLoadingListener fits the factory shape Activity to LoadingController.
        LoadingManager.setFactory(LenderApp::createLoadingListener);
        FactoryRegistry.getInstance().factory = new UiBinderObserverProvider();

        // This one channel value switches the login appId; every other channel keeps the default.
        if (Strings.isEqual(DeviceInfo2.getChannelName(), "m_appmajia")) {
            AccountServices.LoginConfig.appId = "LenderMaJia";
        }
    }

    /**
     * Each call returns a new listener with its own dialog, so activities never share a dialog.
     */
    private static LoadingController createLoadingListener(Activity activity) {
        return new LoadingDialogListener(activity);
    }

    private boolean isDebuggable() {
        // Bit test: true when the manifest marks the app debuggable.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private boolean isMainProcess() {
        String packageName = getPackageName();
        String processName = readProcessName(Process.myPid());
        // A null name from a failed /proc read counts as the main process. Otherwise the match
        // must be exact, so for package "pkg" a process named "pkg:remote" is not the main
        // process.
        return processName == null || processName.equals(packageName);
    }

    /**
     * Reads the name from /proc/<pid>/cmdline and returns null on any failure. trim() removes the
     * trailing NUL padding, so "solmero.com\0" becomes "solmero.com".
     */
    private static String readProcessName(int pid) {
        String processName;
        BufferedReader reader = null;
        try {
            // /proc/<pid>/cmdline holds the process name padded with NUL bytes; readLine returns
            // everything up to a newline or end of file, and null for an empty file.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable ignored) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // Ignored
                }
            }
            return null;
        }
        // On success the reader is closed here, and close errors are ignored.
        try {
            reader.close();
        } catch (IOException e) {
            //Ignored
        }
        return processName;
    }

    static final class LoadingDialogListener implements DialogInterface.OnCancelListener, LoadingController {

        private Activity activity;
        /**
         * Created on the first showLoading and then reused for the listener's whole life.
         */
        private Dialog dialog;

        LoadingDialogListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void showLoading(boolean cancellable) {
            if (dialog == null) {
                // Create default loading dialog.
                String loadingMsg = activity.getString(R.string.loading);
                dialog = new LoadingDialog.LoadingDialogBuilder(activity)
                        .setMessage(loadingMsg)
                        .createDialog(1);
                // onCancel is empty, so cancelling only hides the dialog and notifies nothing.
                dialog.setOnCancelListener(this);
            }

            // The dialog is not shown on a finishing activity, and repeated calls while it is
            // visible do nothing.
            if (!activity.isFinishing() && !dialog.isShowing()) {
                Dialog shownDialog = dialog;
                shownDialog.show();
                // Notifies VdsAgent of the shown dialog, but only when the isRightClass check
                // passes.
                if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
                    VdsAgent.showDialog(shownDialog);
                }
            }
        }

        @Override
        public final void dismissLoading() {
            // Does nothing if showLoading was never called (dialog is null) or if the activity is
            // finishing.
            if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                dialog.dismiss();
            }
        }

        @Override
        public final void onCancel(DialogInterface di) {
            // Do nothing.
        }
    }
}
