/*
 * Checks how the about screen handles updates against the replacement server. Each test raises the
 * platform's published version code to one above the installed app's, so the app sees a newer
 * release. The first test arrives from the personal centre and expects the update note, the red
 * dot and the upgrade dialog. The second opens the about screen directly, with the update's
 * package already on disk and its version code recorded as downloaded. It expects the install
 * intent to hand that file to the installer through a readable content URI.
 */
package com.solmero.lender.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.ui.personalcenter.PersonalCenterActivity;

import host.Bank;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import replacement.server.PlatformEndpoints;
import solmero.com.R;
import unnamed.ApkDownloader;
import unnamed.AppInfo;
import unnamed.SessionManager;
import unnamed.UpgradeDialog;

/** The about screen (from the personal centre): a newer version the platform published is shown and offered. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AboutDRCompanyActivityTest {

    @Before
    public void start() {
        Bank.start();
    }

    @Test
    public void offersTheNewerVersion() throws Exception {
        Bank.logIn("13800138901");
        // The platform record in the server's state is edited in place; the screen's version check
        // reads these values.
        PlatformEndpoints.Platform platform = Bank.server.state().part(PlatformEndpoints.Platform.class);
        // One above the running build's version code (42 becomes 43, for example), which is what
        // makes the published version count as newer.
        platform.upperVersion = AppInfo.getVersionCode(RuntimeEnvironment.getApplication()) + 1;
        // The version label the server reports; the assertions below check the note text, not this
        // label.
        platform.currentVersion = "9.9";
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class)).setup().get();
        centre.findViewById(R.id.siAbout).performClick();
        AboutDRCompanyActivity about = Bank.next(centre, AboutDRCompanyActivity.class);
        TextView note = about.findViewById(R.id.txt_update_note);
        // The note changes only once the version check answers, so the test waits for the text
        // rather than asserting it at once.
        Bank.await("the version check", () -> "New version available".contentEquals(note.getText()));
        assertEquals(View.VISIBLE, about.findViewById(R.id.img_red_dot).getVisibility());
        about.findViewById(R.id.si_version_update_note).performClick();
        // getLatestDialog returns the most recently created dialog; it must be the upgrade dialog
        // and must be showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUpdateDownloadedBeforeOpensInTheInstaller() throws Exception {
        Bank.logIn("13800138902");
        PlatformEndpoints.Platform platform = Bank.server.state().part(PlatformEndpoints.Platform.class);
        platform.upperVersion = AppInfo.getVersionCode(RuntimeEnvironment.getApplication()) + 1;
        // the update's package, downloaded on an earlier visit
        File apk = ApkDownloader.apkFile(RuntimeEnvironment.getApplication());
        // Creates the folder first; Files.write throws when the parent folder does not exist.
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), platform.apk());
        // Matches the recorded downloaded version code to the published one, marking the stored
        // file as that release.
        SessionManager.getInstance().setDownloadedVersionCode(platform.upperVersion);
        AboutDRCompanyActivity about = Robolectric.buildActivity(AboutDRCompanyActivity.class).setup().get();
        TextView note = about.findViewById(R.id.txt_update_note);
        Bank.await("the version check", () -> "New version available".contentEquals(note.getText()));
        about.findViewById(R.id.si_version_update_note).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        // The installer may start some time after the positive button, so the test polls for the
        // next started activity. It keeps the result in a one-element array because a lambda
        // cannot assign a local variable.
        Bank.await("the installer", () -> (started[0] = shadowOf(about).getNextStartedActivity()) != null);
        Intent installer = started[0];
        // the installer, another app, is handed the package through the app's provider and may read it
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
        // The read-grant flag is what lets the installer, a separate app, open the content URI.
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Opening the URI through the app's own resolver shows that the provider serves the file;
        // available() must equal the file's length.
        try (InputStream in = about.getContentResolver().openInputStream(installer.getData())) {
            assertEquals(apk.length(), in.available());
        }
    }
}
