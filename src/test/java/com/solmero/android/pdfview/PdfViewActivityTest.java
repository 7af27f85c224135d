/*
 * Drives the PDF viewer through Robolectric against a local replacement server. One test follows a
 * contract link tapped in the app's web page into PdfViewActivity, waits for its single page and
 * checks that the saved file matches the bytes the server serves. The other opens the viewer
 * straight from an intent and waits only for its loading dialog to close. Both grant storage
 * permissions and register filesystem stats first, and call RunningServer.deliver for
 * DownloadService only after seeing the loading dialog showing.
 */
package com.solmero.android.pdfview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.github.barteksc.pdfviewer.PDFView;
import com.solmero.android.downloader.core.DownloadService;
import com.solmero.android.web.WebControllerActivity;
import com.solmero.lender.configure.AppConfigurator;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import replacement.server.RunningServer;
import host.Bank;

/**
 * A PDF contract linked from a web page of the app's site opens the viewer, which downloads the
 * server's PDF (the link's host goes to the replacement server, as every client's does) and shows
 * its pages.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PdfViewActivityTest {
    /**
     * The rule is given four downloader singletons, each written as a class name and a field name
     * after '#'.
     */
    @Rule
    public final RunningServer run = new RunningServer("com.solmero.android.downloader.DownloadManager#instance",
            "com.solmero.android.downloader.observer.DownloadStore#instance",
            "com.solmero.android.downloader.db.DownloadEntityDao#instance",
            "com.solmero.android.downloader.Config#instance");

    @Test
    public void contractLinkedFromAWebPageOpensWithItsPages() throws Exception {
        // The file is saved under the public Downloads directory and read back at the end, so both
        // storage permissions are granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the root path with 1,048,576 blocks, 524,288 of them free and 524,288
        // available, so any storage-space query there sees room.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        WebControllerActivity.startPage(RuntimeEnvironment.getApplication(),
                AppConfigurator.getWwwEnvironment().buildUrl("/h5/contracts"), "Contracts");
        WebControllerActivity page = Bank.next(null, WebControllerActivity.class);
        // the user taps the page's contract link
        String link = AppConfigurator.getWwwEnvironment().buildUrl("/static/contract/7.pdf");
        WebView web = page.findViewById(solmero.com.R.id.webView);
        // The page's WebViewClient must claim the PDF link by returning true rather than let the
        // WebView load it; the viewer is then the next activity started from the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        PdfViewActivity viewer = Bank.next(page, PdfViewActivity.class);
        // Taken right after the viewer starts and before the download is delivered, so the dialog
        // checked is the viewer's loading one.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        RunningServer.deliver(null, DownloadService.class);

        // The expected location is public Downloads, then a directory named by hashing the link,
        // then 7.pdf.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                com.solmero.android.downloader.util.FileUtils.getHashedDirectoryName(link) + "/7.pdf");
        PDFView pdf = viewer.findViewById(R.id.pdfView);
        // the loading ends when the PDF view has opened the downloaded file
        Bank.await("the contract's page", () -> !loading.isShowing() && pdf.getPageCount() == 1);
        byte[] served;
        try (InputStream in = new URL(run.server.url() + "/static/contract/7.pdf").openStream()) {
            // The \A delimiter makes the whole stream one token, and ISO-8859-1 maps each byte to
            // one char and back, so the binary PDF round-trips byte for byte (0xFF becomes U+00FF,
            // then 0xFF again).
            served = new Scanner(in, "ISO-8859-1").useDelimiter("\\A").next().getBytes("ISO-8859-1");
        }
        // The saved file must equal the served bytes exactly, not just open as a one-page PDF.
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void contractThatCannotBeDownloadedEndsTheLoading() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        // Uses the /static/contracts/ directory, not the /static/contract/ of the test above.
        String link = AppConfigurator.getWwwEnvironment().buildUrl("/static/contracts/8.pdf");
        Robolectric.buildActivity(PdfViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), PdfViewActivity.class)
                .putExtra("link", link)).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        RunningServer.deliver(null, DownloadService.class);
        // Passes once the dialog closes, whatever the download's outcome; no file or page count is
        // checked here.
        Bank.await("the end of the loading", () -> !loading.isShowing());
    }
}
