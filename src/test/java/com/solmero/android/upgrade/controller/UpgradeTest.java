/*
 * Exercises the app's upgrade flow under Robolectric against the rule's local server, whose
 * Platform state decides the published version and the APK it serves. A screen whose lifecycle
 * observer runs the check opens the manager's dialog. Its positive button queues the download,
 * then RunningServer.deliver starts the download service. Tests learn that the download ended
 * either from the "Upgrade" preferences or from the entities a DownloadObserver appends to seen.
 * The order they keep is observer added, then enqueue, then service delivered, then wait.
 */
package com.solmero.android.upgrade.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solmero.android.downloader.DownloadManager;
import com.solmero.android.downloader.core.DownloadService;
import com.solmero.android.downloader.db.DownloadEntity;
import com.solmero.android.downloader.db.DownloadStatus;
import com.solmero.android.downloader.observer.DownloadObserver;
import com.solmero.android.upgrade.R;
import com.solmero.lender.app.LenderUpgradeAssistant;
import com.solmero.lender.ui.presentation.setting.AboutDRCompanyActivity;
import com.solmero.lender.ui.presentation.setting.SettingActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import replacement.server.PlatformEndpoints.Platform;
import replacement.server.RunningServer;
import host.Bank;

/**
 * The upgrade: the check when the main screen shows, the dialog, and the APK downloaded from the
 * server by the download service (ranged workers, progress, MD5); the downloader's resume of a
 * broken range and its failure; skipping a version.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpgradeTest {
    /**
     * Starts the server the tests reach through run.server.url() and run.state(...); it is built
     * with the static fields, written as "Class#field", of the upgrade manager, the upgrade info
     * holder and the downloader's manager, store, DAO and config.
     */
    @Rule
    public final RunningServer run = new RunningServer("com.solmero.android.upgrade.controller.UpgradeManager#instance",
            "com.solmero.android.upgrade.controller.UpgradeManager#downloadEntity",
            "com.solmero.android.upgrade.controller.UpgradeInfoHolder#current",
            "com.solmero.android.downloader.DownloadManager#instance",
            "com.solmero.android.downloader.observer.DownloadStore#instance",
            "com.solmero.android.downloader.db.DownloadEntityDao#instance",
            "com.solmero.android.downloader.Config#instance");

    /**
     * Passed back into each RunningServer.deliver call and replaced by what it returns, so one
     * test can start the service a second time through the same controller.
     */
    private ServiceController<DownloadService> service;

    @Before
    public void storageHasRoom() {
        // ShadowStatFs.registerStats takes path, total, free and available blocks: the root
        // reports 1<<20 = 1,048,576 blocks with half of them (524,288) free and available.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
    }

    /** Publishes version 2.0.0 (code 200) and its APK; versions below minimum must upgrade. */
    private Platform publish(int minimum) {
        Platform platform = run.state(Platform.class);
        platform.currentVersion = "2.0.0";
        platform.upperVersion = 200;
        // The minimum version code: publish(2) is used where the dialog must hide its skip link,
        // publish(0) where the user may skip.
        platform.lowerVersion = minimum;
        return platform;
    }

    /** A main screen that checks for upgrades when it shows, as the portal does. */
    private static AppCompatActivity mainScreenChecking() {
        // Storage read and write are granted before the screen is created, so they are already
        // held when the check runs during start and resume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).create();
        // Added after create but before start and resume, so the assistant receives those
        // lifecycle events.
        screen.get().getLifecycle().addObserver(LenderUpgradeAssistant.create(true));
        return screen.start().resume().get();
    }

    /**
     * Every entity any registered observer dispatches, in arrival order; ended() looks only at the
     * last one, so tests clear it before waiting for a later end.
     */
    private final List<DownloadEntity> seen = new ArrayList<>();

    /** The entity once its download has ended (completed or failed). */
    private DownloadEntity ended() throws InterruptedException {
        // Polls until the last dispatched entity is COMPLETED or ERROR; a stale ERROR left in the
        // list would satisfy this at once, which is why callers clear seen or wait on something
        // else.
        Bank.await("the download", () -> !seen.isEmpty() && (seen.get(seen.size() - 1).status == DownloadStatus.COMPLETED
                || seen.get(seen.size() - 1).status == DownloadStatus.ERROR));
        return seen.get(seen.size() - 1);
    }

    /**
     * Queues a download of url into the app's cache directory and blocks until it ends. The
     * observer is registered before enqueue so the first dispatch is not lost, and the returned
     * entity may be a failure.
     */
    private DownloadEntity download(String url) throws Exception {
        DownloadEntity entity = new DownloadEntity(url, null, RuntimeEnvironment.getApplication().getCacheDir().getPath());
        DownloadManager manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        manager.addObserver2(new DownloadObserver() {
            @Override
            public void dispatch(DownloadEntity e) {
                seen.add(e);
            }
        });
        manager.enqueue(entity);
        // The service is delivered only after the entity is queued, and its controller is kept for
        // the next call.
        service = RunningServer.deliver(service, DownloadService.class);
        return ended();
    }

    @Test
    public void forcedUpgradeDownloadsTheApkWithProgress() throws Exception {
        Platform platform = publish(2);
        AppCompatActivity screen = mainScreenChecking();
        UpgradeManager manager = UpgradeManager.getInstance();
        // The dialog is set only after the server answers the check, so the test polls for it
        // instead of reading it at once.
        Bank.await("the upgrade dialog", () -> manager.dialog != null);

        TextView title = manager.dialog.asDialog().findViewById(R.id.customContainer).findViewById(R.id.txtTitle);
        assertEquals(screen.getString(R.string.drupgrade_dialog_title, "2.0.0"), title.getText().toString());
        assertFalse(manager.dialog.asDialog().findViewById(R.id.txtSkipVersion).isShown());
        manager.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(manager.dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        // Null because this test keeps no controller; the click above has already queued the
        // download.
        RunningServer.deliver(null, DownloadService.class);
        SharedPreferences upgrade = screen.getSharedPreferences("Upgrade", 0);
        // The end is observed through the "Upgrade" preferences: versionCode becomes 200 and
        // filePath names the saved APK. 0 and "" are only the read defaults while nothing is
        // stored.
        Bank.await("the APK downloaded", () -> upgrade.getInt("versionCode", 0) == 200);
        File apk = new File(upgrade.getString("filePath", ""));
        assertArrayEquals(platform.apk(), Files.readAllBytes(apk.toPath()));
        assertEquals(100, ((ProgressBar) manager.dialog.asDialog().findViewById(R.id.progressBar)).getProgress());
        // Three ranged requests, one per download worker, as the broken-range test below relies
        // on.
        assertEquals(3, platform.rangesServed.size());
    }

    @Test
    public void failedDownloadIsFetchedAgainWhenTheUserRetries() throws Exception {
        Platform platform = publish(2);
        // With three workers each taking a third, a sixth of the APK is halfway through the first
        // third, so the first answer stops there. For a 600-byte APK the cut comes after 100
        // bytes.
        platform.cutNextDownload = platform.apk().length / 6;
        AppCompatActivity screen = mainScreenChecking();
        UpgradeManager manager = UpgradeManager.getInstance();
        Bank.await("the upgrade dialog", () -> manager.dialog != null);
        // Registered after the dialog appears and before the click, so the failed attempt's
        // dispatches land in seen.
        DownloadManager.getInstance(screen).addObserver2(new DownloadObserver() {
            @Override
            public void dispatch(DownloadEntity e) {
                seen.add(e);
            }
        });
        manager.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        service = RunningServer.deliver(service, DownloadService.class);
        assertEquals(DownloadStatus.ERROR, ended().status);

        // the user asks for the upgrade again, after the downloader's 500 ms between two requests
        Thread.sleep(600);
        // Retried through the manager rather than the button. The test then waits on the
        // preferences, not ended(), because seen still ends with the first attempt's ERROR entity.
        manager.startUpgrade(screen);
        service = RunningServer.deliver(service, DownloadService.class);
        SharedPreferences upgrade = screen.getSharedPreferences("Upgrade", 0);
        Bank.await("the APK downloaded", () -> upgrade.getInt("versionCode", 0) == 200);
    }

    @Test
    public void skippedVersionIsNotOfferedAgain() throws Exception {
        publish(0);
        UpgradeManager manager = UpgradeManager.getInstance();
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The check is requested directly on a plain activity, without the assistant; the
        // arguments are passed as they stand.
        manager.requestUpgrade(screen, "android", "web", null);
        Bank.await("the upgrade dialog", () -> manager.dialog != null);
        assertTrue(UpgradeManager.shouldUpgrade(screen));
        manager.dialog.asDialog().findViewById(R.id.txtSkipVersion).performClick();
        // After the skip link is clicked, the static check on the context answers false for the
        // published version.
        assertFalse(UpgradeManager.shouldUpgrade(screen));
    }

    @Test
    public void brokenRangeResumesWhereItStoppedWhenTheNetworkIsBack() throws Exception {
        // No publish call, because this test downloads the APK's URL directly and only the
        // platform's APK bytes and cut are used.
        Platform platform = run.state(Platform.class);
        // each of the three workers asks for a third of the APK: the first answer stops halfway through its third
        int third = platform.apk().length / 3;
        platform.cutNextDownload = third / 2;
        DownloadEntity broken = download(run.server.url() + "/static/app/lender-200.apk");
        // A cut response is reported as NETWORK_ERROR, yet all three workers had already sent
        // their range requests.
        assertEquals(DownloadEntity.Error.NETWORK_ERROR, broken.error);
        assertEquals(3, platform.rangesServed.size());
        // Cleared so that ended() waits for the resumed download rather than returning the ERROR
        // entity.
        seen.clear();

        // The connectivity broadcast alone restarts the download here; the service is not
        // delivered again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        DownloadEntity done = ended();
        assertEquals(DownloadStatus.COMPLETED, done.status);
        assertArrayEquals(platform.apk(), Files.readAllBytes(new File(done.path).toPath()));
        assertEquals(platform.apkMd5(), done.md5);
        assertEquals(100, done.progress);
        // Entries hold the Range header as "bytes=START-..."; substring(6) drops "bytes=", and
        // index 3 is the first request after the three original ones.
        String resumed = platform.rangesServed.get(3);
        // The resumed start must lie half a third into a worker's range. With a 600-byte APK,
        // third is 200 and the cut is 100, so a resume at 100, 300 or 500 gives 100 % 200 = 100.
        assertEquals(platform.rangesServed.toString(), third / 2, Integer.parseInt(resumed.substring(6, resumed.indexOf('-'))) % third);
    }

    @Test
    public void versionUpdateFromTheAboutScreenOpensTheInstallPrompt() throws Exception {
        publish(0);
        Application app = RuntimeEnvironment.getApplication();
        // a device with its storage mounted (the public folders on it), whose user lets the app install packages
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The public directory is pointed at the mounted storage root so the APK has a place under
        // external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(solmero.com.R.id.itemAbout).performClick();
        AboutDRCompanyActivity about = Bank.next(settings, AboutDRCompanyActivity.class);
        about.findViewById(solmero.com.R.id.siVersionUpdateNote).performClick();
        UpgradeManager manager = UpgradeManager.getInstance();
        Bank.await("the upgrade dialog", () -> manager.dialog != null);
        manager.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RunningServer.deliver(null, DownloadService.class);
        // the downloaded APK (version 200) handed to the package installer
        Intent[] install = new Intent[1];
        // Reads started activities one by one until one carries ACTION_INSTALL_PACKAGE; others are
        // consumed and passed over. The array lets the lambda keep the intent it read.
        Bank.await("the install prompt", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_INSTALL_PACKAGE.equals(install[0].getAction()));
        // The APK is handed over as a content URI under the app's package name plus
        // ".upgrade.provider".
        assertEquals(app.getPackageName() + ".upgrade.provider", install[0].getData().getAuthority());
    }

    @Test
    public void missingFileFailsAsANetworkError() throws Exception {
        // The server has no file at this path, and the failure is reported with the same
        // NETWORK_ERROR as a cut connection.
        DownloadEntity failed = download(run.server.url() + "/static/app/missing.bin");
        assertEquals(DownloadStatus.ERROR, failed.status);
        assertEquals(DownloadEntity.Error.NETWORK_ERROR, failed.error);
    }
}
