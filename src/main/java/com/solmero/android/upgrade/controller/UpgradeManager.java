/*
 * Runs the in-app upgrade flow through a single shared instance. requestUpgrade fetches
 * UpgradeInfo over Retrofit and caches it in UpgradeInfoHolder.current. startupUpgrade then
 * chooses forced or recommended mode and shows the dialog, whose click listeners call back into
 * startUpgrade. startUpgrade downloads the package through DownloadManager and posts a progress
 * notification. downloadListener drives the progress bar and the notification, and on completion
 * it checks the file's MD5 and launches the installer. The steps share the forced flag, dialog,
 * progressBar and the static downloadEntity. Missing permissions are reported to
 * PermissionCallback so the host can call startUpgrade again.
 */
package com.solmero.android.upgrade.controller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmero.android.common.AppContext;
import com.solmero.android.common.UrlHelper;
import com.solmero.android.common.utils.DeviceInfo2;
import com.solmero.android.common.utils.Logger2;
import com.solmero.android.common.utils.ObjectCache;
import com.solmero.android.dialog.CommonDialog;
import com.solmero.android.dialog.CommonDialogApi;
import com.solmero.android.dialog.DialogBuilder;
import com.solmero.android.downloader.DownloadManager;
import com.solmero.android.downloader.db.DownloadEntity;
import com.solmero.android.downloader.db.DownloadStatus;
import com.solmero.android.downloader.observer.DownloadObserver;
import com.solmero.android.downloader.util.FileUtils;
import com.solmero.android.network.ContentWrapper;
import com.solmero.android.network.RetrofitProvider;
import com.solmero.android.upgrade.R;
import com.solmero.android.upgrade.content.UpgradeInfo;
import com.solmero.android.widgets.ToastHelper;

import java.io.File;
import java.util.Observable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 使用方式：在入口初始化方法中调用<br/>
 * UpgradeManager.getInstance().requestUpgrade(context, platform, channel, callback)<br/>
 * 可以获取更新的信息，如果需要手动更新的话，直接调用：<br/>
 * UpgradeManager.getInstance().startUpgrade(context);
 *
 */
public final class UpgradeManager {

    /** 单例 */
    public static UpgradeManager instance;

    /** 升级提示的弹出框 */
    CommonDialogApi dialog;

    /** 获取更新检测信息的网络请求 */
    public Call<ContentWrapper<UpgradeInfo>> versionCall;

    /** 网络请求的封装对象 */
    public static Retrofit retrofit;

    /** 下载器 */
    DownloadManager downloader;

    /** 进度条 */
    ProgressBar progressBar;

    /** notification帮助类的实例 */
    NotificationHelper notificationHelper;

    /** 下载任务 */
    public static DownloadEntity downloadEntity;

    /** 上下文 */
    Context context;

    /** 升级管理器是否是强制升级的标示符 true:强制升级 false: 建议升级 */
    boolean forced;

    /** 是否本地notification控制，默认是true */
    public boolean autoNotify = true;

    /** 权限获取回调 */
    private PermissionCallback permissionCallback;

    /** 下载任务回调监听 */
    DownloadObserver downloadListener = new DownloadObserver() {

        @Override
        public void update(Observable o, Object arg) {
            super.update(o, arg);
            StringBuilder sb = new StringBuilder();
            sb.append(":update:").append(arg);
        }

        @Override
        public void dispatch(DownloadEntity downloadEntity) {
            // The static field is updated before the base dispatch, so it holds the entity last
            // dispatched; startupUpgrade reads its status to keep the upgrade button disabled
            // while a download runs.
            UpgradeManager.downloadEntity = downloadEntity;
            super.dispatch(downloadEntity);
            StringBuilder sb = new StringBuilder();
            sb.append(":notify Update:").append(downloadEntity.id);
        }

        @Override
        public void onProgress(DownloadEntity downloadEntity, int progressLong) {
            super.onProgress(downloadEntity, progressLong);
            StringBuilder sb = new StringBuilder();
            sb.append(":onProgress: ").append(downloadEntity.progress);
            // progressBar stays null until startupUpgrade inflates the dialog, hence the guard.
            if (progressBar != null) {
                progressBar.setProgress(progressLong);
            }
            NotificationHelper helper = notificationHelper;
            String id = downloadEntity.id;
            // A builder exists only when startUpgrade created one for this id with autoNotify on;
            // otherwise no progress is posted.
            NotificationCompat.Builder builder = helper.builders.get(id);
            if (builder != null) {
                // Switches from the indeterminate bar set at start to a determinate one with a
                // maximum of 100. Reposting under the same id replaces the existing notification
                // rather than adding another.
                builder.setProgress(100, progressLong, false);
                builder.setOngoing(true);
                helper.notificationManager.notify(helper.getNotificationId(id), builder.build());
            }
        }

        @Override
        public void onPaused(DownloadEntity downloadEntity) {
            super.onPaused(downloadEntity);
            StringBuilder sb = new StringBuilder();
            sb.append(":onPause: ").append(downloadEntity.progress);
        }

        @Override
        public void onCanceled(DownloadEntity downloadEntity) {
            super.onCanceled(downloadEntity);
            notificationHelper.cancelNotification(downloadEntity.id);
            // Clearing the saved path and the static entity makes the next startUpgrade enqueue a
            // fresh download instead of reusing this one. The observer is removed because
            // startUpgrade adds it again with each new entity.
            UpgradeHelper.saveFilePath("");
            UpgradeManager.downloadEntity = null;
            downloader.removeObserver(downloadListener);
        }

        @Override
        public void onError(DownloadEntity downloadEntity, DownloadEntity.Error error) {
            super.onError(downloadEntity, error);
            Logger2.logError("UpgradeManager", "Error: " + error.toString());
            NotificationHelper helper = notificationHelper;
            String id = downloadEntity.id;
            NotificationCompat.Builder builder = helper.builders.get(id);
            // The notification is kept but made dismissible, with an error ticker. The saved path
            // and the static entity are cleared, so a retry through startUpgrade starts a new
            // download.
            if (builder != null) {
                builder.setTicker(helper.context.getString(R.string.drupgrade_notification_download_error));
                builder.setOngoing(false);
                helper.notificationManager.notify(helper.getNotificationId(id), builder.build());
            }
            UpgradeHelper.saveFilePath("");
            UpgradeManager.downloadEntity = null;
        }

        @Override
        public void onCompleted(DownloadEntity downloadEntity, File path) {
            super.onCompleted(downloadEntity, path);
            StringBuilder sb = new StringBuilder();
            sb.append("complete: ").append(downloadEntity.name).append(", file: ").append(path.getName());
            if (progressBar != null) {
                progressBar.setProgress(100);
            }
            NotificationHelper helper = notificationHelper;
            String id = downloadEntity.id;
            NotificationCompat.Builder builder = helper.builders.get(id);
            if (builder != null) {
                builder.setTicker(String.format(
                        helper.context.getString(R.string.drupgrade_notification_download_complete), path.getName()));
                builder.setOngoing(false);
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                helper.notificationManager.notify(helper.getNotificationId(id), builder.build());
            }
            // The finished state is posted and then cancelNotification removes it and drops the
            // builder, so the notification does not remain after the download.
            helper.cancelNotification(id);

            // Relies on requestUpgrade having cached the info, which startUpgrade also requires
            // before any download begins.
            UpgradeInfo info = UpgradeInfoHolder.current;
            String newMd5 = UpgradeHelper.computeFileMd5(downloadEntity.path);
            // An empty result from computeFileMd5 is reported with the same mismatch dialog as a
            // wrong hash.
            if (TextUtils.isEmpty(newMd5)) {
                Logger2.logError("UpgradeManager", "md5 error!");
                CommonDialog.showConfirm(context,
                        context.getResources().getString(R.string.drupgrade_updateMd5NotMatch));
            } else {

                // The comparison ignores case, so an upper-case server hash matches a lower-case
                // computed one.
                if (!TextUtils.isEmpty(info.getMd5()) && newMd5.equalsIgnoreCase(info.getMd5())) {
                    // Recording the version lets startUpgrade find and reinstall this file later
                    // without downloading it again, as long as its hash still matches.
                    UpgradeHelper.saveVersionCode(info.getUpperVersion());
                    // Files without an .apk suffix are renamed to add one; for example, update
                    // becomes update.apk.
                    if (path.exists() && !path.getPath().endsWith(".apk")) {
                        File newPath = new File(path.getPath() + ".apk");
                        // If the rename fails, the original file is kept and installed under its
                        // old name.
                        File nf = path.renameTo(newPath) ? newPath : path;
                        UpgradeHelper.saveFilePath(nf.getPath());
                        // Uses the context stored by requestUpgrade, not the one passed to
                        // startUpgrade.
                        boolean ret = installApk(context, nf);
                        if (!ret) {
                            CommonDialog.showConfirm(context,
                                    context.getResources().getString(R.string.drupgrade_unknownInstallError));
                        }
                    } else {
                        UpgradeHelper.saveFilePath(path.getPath());
                        boolean ret = installApk(context, path);
                        if (!ret) {
                            CommonDialog.showConfirm(context,
                                    context.getResources().getString(R.string.drupgrade_unknownInstallError));
                        }
                    }
                } else {
                    Logger2.logError("UpgradeManager", "md5 not match!");
                    CommonDialog.showConfirm(context,
                            context.getResources().getString(R.string.drupgrade_updateMd5NotMatch));
                }
            }
            // Reached on every outcome of the hash check, so this listener is detached after each
            // completed download.
            downloader.removeObserver(downloadListener);
        }
    };

    /**
     * 升级管理器的单例化，单例方式
     * 
     * @return 升级管理器
     */
    public static UpgradeManager getInstance() {
        // Lazily creates the instance and takes the shared Retrofit only on that first call;
        // retrofit stays null until getInstance runs, and requestUpgrade depends on it.
        if (instance == null) {
            instance = new UpgradeManager();
            retrofit = RetrofitProvider.getRetrofit();
        }
        return instance;
    }

    /**
     * 发起 网络请求，获取升级信息
     * 
     * @param context 上下文
     * @param appId 平台参数
     * @param channelId 渠道参数
     * @param callback 权限获取回调
     */
    public final void requestUpgrade(final Context context, String appId, String channelId, final PermissionCallback callback) {
        final String URL = UrlHelper.getBaseUrl();
        this.context = context;
        // Requests the base URL plus feapi/versions through VersionApi, with platform and channel
        // as query parameters.
        versionCall = retrofit.create(VersionApi.class).getVersions(
            URL + "feapi/versions", appId, channelId);

        // enqueue is asynchronous, so this method returns before the upgrade info arrives.
        this.versionCall.enqueue(new Callback<ContentWrapper<UpgradeInfo>>() {
            @Override
            public void onResponse(Call<ContentWrapper<UpgradeInfo>> call, Response<ContentWrapper<UpgradeInfo>> ret) {
                // Responses without a body or content are ignored silently, leaving any earlier
                // cached info in place.
                if (ret != null && ret.body() != null && ret.body().getContent() != null) {
                    // 缓存数据
                    UpgradeInfoHolder.current = ret.body().getContent();
                    // 开始升级
                    startupUpgrade(context, ret.body().getContent());

                }
            }

            @Override
            public void onFailure(Call<ContentWrapper<UpgradeInfo>> call, Throwable t) {
                // Failures are only logged; no dialog appears and the cached info is unchanged.
                Logger2.logError("UpgradeManager", t.toString());
            }
        });

        // The callback is kept for startUpgrade and installApk, which hand it their
        // missing-permission requests.
        permissionCallback = callback;
    }

    /**
     * 启动更新，使用自定义的弹出框显示信息
     * 
     * @param c 上下文
     * @param updateInfo 升级文件
     */
    private void startupUpgrade(final Context c, final UpgradeInfo updateInfo) {
        final Context context = c;
        final UpgradeInfo info = updateInfo;
        final UpgradeManager manager = this;
        // Nothing is shown unless shouldUpgrade passes. Forced mode is then chosen when the
        // installed version is below the lower bound. For example, with lower 12 and upper 15,
        // installed 10 is forced, while installed 13 is only recommended.
        if (shouldUpgrade(context)) {
            // 根据版本检测和最低版本检测，判断升级方式
            this.forced = DeviceInfo2.getVersionCode(context) < info.getLowerVersion();

            // 初始化dialog的builder
            DialogBuilder builder = new DialogBuilder(context);
            // A forced dialog cannot be dismissed with back or outside taps.
            builder.setCancelable(!forced);
            builder.setCanceledOnTouchOutside(!forced);

            // The cast requires an Activity context; any other Context throws ClassCastException
            // here.
            Activity activity = (Activity) context;
            View view = activity.getLayoutInflater().inflate(R.layout.drupgrade_dialog, null);
            builder.setCustomView(view);
            TextView changelog = (TextView) view.findViewById(R.id.txtChangelog);
            changelog.setMovementMethod(ScrollingMovementMethod.getInstance());
            changelog.setText(forced 
                ? info.getForcing()
                : info.getRecommendation());
            TextView title = ((TextView) view.findViewById(R.id.txtTitle));
            title.setText(context.getString(R.string.drupgrade_dialog_title, info.getCurrentVersion()));
            // Kept in the field so downloadListener can advance this bar as the download
            // progresses.
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            builder.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.drupgrade_dialog_later));
            builder.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.drupgrade_dialog_upgrade));
            dialog = builder.create();
            View skipButton = view.findViewById(R.id.txtSkipVersion);
            skipButton.setOnClickListener(SkipVersionClickListener.create(manager, info));
            // 强制升级，隐藏忽略和稍候按钮，显示进度条
            if (forced) {
                skipButton.setVisibility(View.GONE);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // If an earlier download is still running, the upgrade button starts disabled, so
                // the forced dialog just waits on the existing download's progress.
                if (downloadEntity != null && downloadEntity.status == DownloadStatus.DOWNLOADING) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                }
            }

            // 为dialog的按钮添加事件
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(UpdateClickListener.create(manager, context));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(CancelClickListener.create(manager, context));
            dialog.show();

        }
    }

    /**
     * 判断此版本是否应该升级
     * 
     * @param context 上下文
     * @return true: 应该升级 false： 不应该升级
     */
    public static boolean shouldUpgrade(final Context context) {
        UpgradeInfo info = UpgradeInfoHolder.current;
        // All three must hold: cached info exists, the installed version is below the upper
        // version, and the user has not skipped exactly that version. For example, installed 10,
        // upper 15 and skipVersion 15 gives false; skipVersion defaults to 0 when never set.
        return info != null
                // 版本检测
                && DeviceInfo2.getVersionCode(context) < info.getUpperVersion()
                // 设置检测
                && ObjectCache.getDefaultPrefs().getInt("skipVersion", 0) != info.getUpperVersion();
    }

    /**
     * 启动升级
     * 
     * @param context 上下文
     */
    public final void startUpgrade(final Context context) {
        // Without storage permission, the host is asked through the callback and nothing else
        // happens; it must call startUpgrade again once the permission is granted.
        if (!FileUtils.hasStoragePermissions(context)) {
            if (permissionCallback != null) {
                permissionCallback.onResult(Manifest.permission.WRITE_EXTERNAL_STORAGE, forced);
            }
            return;
        }

        final UpgradeInfo info = UpgradeInfoHolder.current;
        if (context == null || info == null) {
            return;
        }
        // With no MD5 to verify a download, the link is opened in a browser chooser instead of
        // being downloaded.
        if (TextUtils.isEmpty(info.getMd5())) {
            try {
                Uri uri = info.getLink().startsWith("http") ? Uri.parse(info.getLink())
                        : Uri.parse("http://" + info.getLink());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(Intent.createChooser(it, context.getString(R.string.drupgrade_pleaseSelectBrowser)));
            } catch (Exception ex) {
                Logger2.logError("UpgradeManager", ex.toString());
            }
            return;
        }
        //获取已经下载的apk
        SharedPreferences perfs = AppContext.getContext().getSharedPreferences("Upgrade", Context.MODE_PRIVATE);
        // A previous verified download is reused only when the stored version equals the offered
        // upper version and a path was stored.
        int versionCode = perfs.getInt("versionCode", 0);
        if (versionCode == info.getUpperVersion()) {
            String filePath = AppContext.getContext().getSharedPreferences("Upgrade", Context.MODE_PRIVATE)
                    .getString("filePath", "");
            if (!TextUtils.isEmpty(filePath)) {
                // installApk also returns true when it only asked for install permission, which
                // likewise ends this call without downloading.
                if (info.getMd5().equalsIgnoreCase(UpgradeHelper.computeFileMd5(filePath))
                        && installApk(context, new File(filePath))) {
                    return;
                } else {
                    // A hash mismatch or a failed install discards the stored version and the
                    // static entity, so a new download is enqueued below.
                    UpgradeHelper.saveVersionCode(0);
                    downloadEntity = null;
                }
            }
        }

        // The downloader and the notification helper are created together on first use, so
        // notificationHelper is non-null whenever downloader is.
        if (downloader == null) {
            downloader = DownloadManager.getInstance(context);
            notificationHelper = new NotificationHelper(context);
        }
        // An existing entity, such as one still downloading, is reused and not enqueued again.
        if (downloadEntity == null) {
            // getStorageDirectory returns null when external storage is not mounted, and that null
            // is passed to the entity as it is.
            downloadEntity = new DownloadEntity(info.getLink(), null, getStorageDirectory());
            downloader.enqueue(downloadEntity);
            // The observer is added with each new entity and removed on completion or cancel.
            downloader.addObserver2(downloadListener);
        }
        ToastHelper.showResource(context, R.string.drupgrade_waitForDownload);
        // With autoNotify off, no notification is created; onProgress then finds no builder and
        // posts nothing.
        if (autoNotify) {
            NotificationHelper helper = notificationHelper;
            DownloadEntity entity = downloadEntity;
            String currentVersion = info.getCurrentVersion();
            // 每个下载任务只创建一次通知
            if (!helper.builders.containsKey(entity.id)) {
                NotificationCompat.Builder builder;
                // From Android O a channel is required. Its id is the entity id, and it is created
                // with low importance if the system does not already have it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder = new NotificationCompat.Builder(helper.context, entity.id);
                    helper.channel = helper.notificationManager.getNotificationChannel(entity.id);
                    if (helper.channel == null) {
                        helper.channel = new NotificationChannel(entity.id, entity.name,
                                NotificationManager.IMPORTANCE_LOW);
                        helper.notificationManager.createNotificationChannel(helper.channel);
                    }
                } else {
                    builder = new NotificationCompat.Builder(helper.context);
                }
                // Starts as an ongoing notification with an indeterminate bar that does not
                // auto-cancel; onProgress later sets real progress on this same builder.
                builder.setContentTitle(helper.context.getString(R.string.drupgrade_notification_title))
                        .setContentText(helper.context.getString(R.string.drupgrade_notification_desc) + currentVersion)
                        .setTicker(String.format(helper.context.getString(R.string.drupgrade_notification_download_start),
                                entity.name))
                        .setSmallIcon(android.R.drawable.stat_sys_download)
                        .setWhen(System.currentTimeMillis()).setProgress(100, 0, true).setOngoing(true)
                        .setAutoCancel(false);
                helper.notificationManager.notify(helper.getNotificationId(entity.id), builder.build());
                // Storing the builder lets downloadListener update this notification and prevents
                // a second one for the same entity.
                helper.builders.put(entity.id, builder);
            }
        }
    }

    /* 加载已经下载好但是没有安装到的apk，然后提示安装 */
    @SuppressLint("NewApi")
    final boolean installApk(final Context context, File file) {
        // Without mounted external storage, false is returned. onCompleted then shows an install
        // error, while startUpgrade falls back to a new download.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        // On Android O and later without the install-packages permission, the host is asked via
        // the callback and true is returned, so neither caller reports an error or downloads
        // again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
            if (permissionCallback != null) {
                permissionCallback.onResult(Manifest.permission.REQUEST_INSTALL_PACKAGES, forced);
            }
            return true;
        }
        if (file != null && file.exists()) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(file.getPath(),
                        PackageManager.GET_ACTIVITIES);
                // getPackageArchiveInfo returns null for an archive it cannot parse, which ends in
                // false.
                if (packageInfo != null) {
                    Intent i = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android N a file URI cannot be shared with another app, so a
                        // FileProvider content URI under packageName plus .upgrade.provider is
                        // used, with a read grant.
                        uri = FileProvider.getUriForFile(context,
                                context.getPackageName() + ".upgrade.provider", file);
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    i.setData(uri);
                    context.startActivity(i);
                    return true;
                }
            } catch (Exception e) {
                Logger2.logError("UpgradeManager", e.toString());
            }
        }
        return false;
    }

    /**
     * 取得外部存储文件路径
     * 
     * @return 路径
     */
    String getStorageDirectory() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;
        }
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!path.exists()) {
            path.mkdirs();
        } else if (!path.isDirectory()) {
            path.delete();
            path.mkdirs();
        }
        return path.getPath();
    }


    /**
     * 回调接口，获取权限成功之后需要执行startUpgrade；
     */
    public interface PermissionCallback {
        /**
         * 权限回调
         * @param permission 要申请的权限名称
         * @param isForceUpdate 是否强制更新
         */
        void onResult(String permission, boolean isForceUpdate);
    }
}
