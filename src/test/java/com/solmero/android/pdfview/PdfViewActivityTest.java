package com.solmero.android.pdfview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;

import com.solmero.android.downloader.core.DownloadService;
import com.solmero.android.router.Router;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import replacement.server.RunningServer;
import host.Bank;

/** A PDF contract link opens the viewer, which downloads the server's PDF and hands the file to the PDF view. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PdfViewActivityTest {
    @Rule
    public final RunningServer run = new RunningServer("com.solmero.android.downloader.DownloadManager#instance",
            "com.solmero.android.downloader.observer.DownloadStore#instance",
            "com.solmero.android.downloader.db.DownloadEntityDao#instance",
            "com.solmero.android.downloader.Config#instance");

    @Test
    public void contractIsDownloadedAndShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        String link = run.server.url() + "/static/contract/7.pdf";
        Router.openUri(RuntimeEnvironment.getApplication(), "drm-sdk://pdfview.drm/pdfview?link=" + link);
        Bank.next(null, PdfViewActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        RunningServer.deliver(null, DownloadService.class);

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                com.solmero.android.downloader.util.FileUtils.getHashedDirectoryName(link) + "/7.pdf");
        // the loading ends when the PDF view reports on the downloaded file
        Bank.await("the contract shown", () -> saved.length() > 0 && !loading.isShowing());
        byte[] served;
        try (InputStream in = new URL(link).openStream()) {
            served = new Scanner(in, "ISO-8859-1").useDelimiter("\\A").next().getBytes("ISO-8859-1");
        }
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
        assertTrue(new String(served, "ISO-8859-1").startsWith("%PDF-"));
    }
}
