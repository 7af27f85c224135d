/*
 * Sends a GET to the URL with 10-second connect and read timeouts to learn whether the server
 * advertises byte ranges and how long the content is, then reports once through ResponseCallback.
 * The running flag is true while the request is in progress; DownloadService clears it when
 * cancelling.
 */
package com.solmero.android.downloader.core;

import com.solmero.android.network.RetrofitProvider;

import java.io.IOException;
import java.net.HttpURLConnection;

final class RangeProbe implements Runnable {
    interface ResponseCallback {
        void onFailure();

        void onResponse(boolean supportRange, int contentLength);
    }

    volatile boolean running;
    private final String url;
    private final ResponseCallback callback;

    RangeProbe(String url, ResponseCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        running = true;
        HttpURLConnection conn = null;
        try {
            conn = RetrofitProvider.openConnection(url);
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            int status = conn.getResponseCode();
            int length = conn.getContentLength();
            if (status == 200) {
                // Only a 200 whose Accept-Ranges equals "bytes" counts as range support; length is
                // -1 without Content-Length, and any other status, including 206, fails.
                boolean support = "bytes".equals(conn.getHeaderField("Accept-Ranges"));
                callback.onResponse(support, length);
            } else {
                callback.onFailure();
            }
            running = false;
        } catch (IOException e) {
            running = false;
            callback.onFailure();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
