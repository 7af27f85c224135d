/*
 * Shows a PDF that is first downloaded from the URL in the "link" extra. onCreate builds a
 * DownloadEntity targeting the public Downloads folder, enqueues it and shows a loading indicator.
 * The download observer is added in onResume and removed in onPause. When onCompleted fires, the
 * saved file is loaded into the PDFView with this activity as load and error listener. A finished
 * render, a render error, a page error or a download error all end in hideLoading.
 */
package com.solmero.android.pdfview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.solmero.android.dialog.LoadingManager;
import com.solmero.android.common.utils.Logger2;
import com.solmero.android.downloader.DownloadManager;
import com.solmero.android.downloader.observer.DownloadObserver;
import com.solmero.android.downloader.db.DownloadEntity;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.File;

/**
 * Downloads the PDF named by the "link" extra and renders it only once the download completes.
 * hideLoading() hides the loading indicator.
 */
public class PdfViewActivity extends AppCompatActivity implements OnLoadCompleteListener, OnErrorListener, OnPageErrorListener {

    private PDFView pdfView;
    private LoadingManager loadingHelper;
    private DownloadManager downloadManager;

    /**
     * Set in onCreate and replaced with whatever entity the manager dispatches to the observer.
     */
    private DownloadEntity downloadEntity;

    private String pdfLink;

    /**
     * One observer instance, so the same reference that addObserver2 adds in onResume is the one
     * removeObserver removes in onPause.
     */
    private DownloadObserver downloadListener = new DownloadObserver() {
        @Override
        public final void dispatch(DownloadEntity downloadEntity) {
            super.dispatch(downloadEntity);
            PdfViewActivity.this.downloadEntity = downloadEntity;
        }

        @Override
        public final void onProgress(DownloadEntity downloadEntity, int percent) {
            Logger2.logError("drpdf", "onProgress:" + percent);
        }

        @Override
        public final void onCompleted(DownloadEntity downloadEntity, File saveFile) {
            Logger2.logError("drpdf", "onComplete:" + saveFile.getPath());

            Uri uri = Uri.fromFile(saveFile);

            // The render starts only here; until then the loading indicator from onCreate stays
            // up.
            pdfView.fromUri(uri)
                    .onError(PdfViewActivity.this)
                    .onLoad(PdfViewActivity.this)
                    .load();
        }

        @Override
        public final void onError(DownloadEntity downloadEntity, DownloadEntity.Error error) {
            Logger2.logError("drpdf", "onError:" + error.name());
            // A failed download never reaches the PDF listeners, so the indicator is dismissed
            // here.
            hideLoading();
        }

        @Override
        public final void onPaused(DownloadEntity downloadEntity) {
            Logger2.logError("drpdf", "onPause:" + downloadEntity.status);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.drpdf_activity_pdfview);

        pdfView = findViewById(R.id.pdfView);

        loadingHelper = new LoadingManager(PdfViewActivity.this);

        final Intent data = getIntent();
        // With no intent, downloadManager stays null and onResume and onPause skip observer
        // handling.
        if (data != null) {
            pdfLink = data.getStringExtra("link");

            downloadManager = DownloadManager.getInstance(this);
            // An empty or missing link enqueues nothing and shows no loading indicator, leaving
            // the view blank.
            if (!TextUtils.isEmpty(pdfLink)) {
                downloadEntity = new DownloadEntity(pdfLink, null,
                        getDownloadPath());
                downloadManager.enqueue(downloadEntity);

                loadingHelper.showLoading(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (downloadManager != null) {
            downloadManager.addObserver2(downloadListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (downloadManager != null) {
            downloadManager.removeObserver(downloadListener);
        }
    }

    @Override public final void loadComplete(int nbPages) { hideLoading(); }
    @Override public final void onError(Throwable t) { hideLoading(); }
    @Override public final void onPageError(int page, Throwable t) { hideLoading(); }
    public final void hideLoading() {
        loadingHelper.dismissLoading();
    }

    /**
     * Returns the public Downloads directory path, creating it if needed, or null when external
     * storage is not mounted.
     */
    private String getDownloadPath() {
        String storagePath = null;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return storagePath;
        }
        File downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // If a plain file sits where the folder should be, it is deleted and a directory is
        // created in its place.
        if (!downloadFolder.exists()) {
            // noinspection ResultOfMethodCallIgnored
            downloadFolder.mkdirs();
        } else if (!downloadFolder.isDirectory()) {
            // noinspection ResultOfMethodCallIgnored
            downloadFolder.delete();
            // noinspection ResultOfMethodCallIgnored
            downloadFolder.mkdirs();
        }
        storagePath = downloadFolder.getPath();

        return storagePath;
    }
}
