package com.solmero.lender.util;

import android.widget.ProgressBar;

import com.solmero.widget.toast.CustomToast;

/**
 * Shows a download's progress in the progress bar of a toast, closes the toast when the download
 * ends either way, and passes every event on to the wrapped listener.
 */
public class ProgressToastListener implements FileDownloader.DownloadListener {

    private final CustomToast toast;
    private final FileDownloader.DownloadListener listener;
    private final ProgressBar progressBar;

    public ProgressToastListener(CustomToast toast, FileDownloader.DownloadListener listener,
                                 ProgressBar progressBar) {
        this.toast = toast;
        this.listener = listener;
        this.progressBar = progressBar;
    }

    @Override
    public void onComplete() {
        toast.cancel();
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onProgress(long current, long maxSize) {
        if (progressBar != null && maxSize > 0) {
            progressBar.setMax(100);
            progressBar.setProgress((int) (current * 100 / maxSize));
        }
        if (listener != null) {
            listener.onProgress(current, maxSize);
        }
    }

    @Override
    public void onError(Exception e) {
        toast.cancel();
        if (listener != null) {
            listener.onError(e);
        }
    }
}
