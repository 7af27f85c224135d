/*
 * Wraps a DownloadListener to drive a progress bar and cancel a toast when the download ends,
 * passing each callback on to the wrapped listener if one is given.
 */
package com.solmero.lender.util;

import android.widget.ProgressBar;

import com.solmero.lender.util.FileDownloader.DownloadListener;
import com.solmero.widget.toast.CustomToast;

public final class ToastProgressListener implements DownloadListener {

    final CustomToast toast;
    final DownloadListener listener;
    final ProgressBar progressBar;

    public ToastProgressListener(CustomToast toast, DownloadListener listener, ProgressBar progressBar) {
        this.toast = toast;
        this.listener = listener;
        this.progressBar = progressBar;
    }

    @Override
    public final void onComplete() {
        toast.cancel();
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public final void onError(Exception e) {
        toast.cancel();
        if (listener != null) {
            listener.onError(e);
        }
    }

    /**
     * Progress is a percent of maxSize: 512 of 2048 bytes gives 25. The bar is set after
     * forwarding, and the toast stays up until the download ends.
     */
    @Override
    public final void onProgress(long current, long maxSize) {
        if (listener != null) {
            listener.onProgress(current, maxSize);
        }
        //Maximum is 100
        progressBar.setProgress((int) (current * 100f / maxSize));
    }
}
