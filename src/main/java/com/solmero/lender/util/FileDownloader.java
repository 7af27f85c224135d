/*
 * Downloads a URL to a file on a background thread and reports progress and outcome on the main
 * thread. download hands the work to the shared pool. downloadTo streams the response into a
 * UUID-named temp file in the resource folder, then renames it onto the target, so the target
 * never holds a partial download. Each callback is posted through MainHandler, so listeners may
 * touch views. Folder, HTTP, I/O and rename failures each post onError, and success posts
 * onComplete.
 */
package com.solmero.lender.util;

import com.solmero.android.devicefingerprint.utils.UuidUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class FileDownloader {

    /**
     * One client serves every download, and it applies the server-setting interceptor to each
     * request.
     */
    private static OkHttpClient client = new OkHttpClient.Builder().addInterceptor(com.solmero.android.network.RetrofitProvider.SERVER_SETTING).build();

    public static void download(final File dir, final String url, final File downloadTo, final DownloadListener listener) {
        ExecutorUtils.execute(() -> downloadTo(dir, downloadTo, listener, url));
    }

    private static void downloadTo(final File resourceDir, final File downloadTo, final DownloadListener listener, final String url) {
        try {
            if (!resourceDir.exists()) {
                resourceDir.mkdirs();
            }
            // If the target's folder is missing and cannot be created, the download ends before
            // any network call.
            if (!downloadTo.getParentFile().exists() && !downloadTo.getParentFile().mkdirs()) {
                if (listener != null) {
                    MainHandler.handler.post(() -> notifyMkdirFailed(listener));
                }
                return;
            }
            final Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            // A response that is not successful has its body closed and reaches the catch as an
            // IOException carrying the status code, for example HTTP 404.
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("HTTP " + response.code());
            }
            // OkHttp gives -1 here when the server sends no length, and that value is passed as
            // the total in every progress callback.
            final long totalBytes = response.body().contentLength();
            // Writing to a temp file first keeps a failed transfer from overwriting an existing
            // target.
            final File tempFile = new File(resourceDir, UuidUtils.getUuid());
            try (final InputStream is = response.body().byteStream();
                 final OutputStream os = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[8192];
                int len;
                long downloadedBytes = 0;
                while ((len = is.read(buffer)) > 0) {
                    os.write(buffer, 0, len);
                    downloadedBytes += len;
                    os.flush();
                    if (listener != null) {
                        // The running total is copied to a final local because the lambda runs
                        // later on the main thread and needs this chunk's value. There is one post
                        // per read of up to 8192 bytes, so a 1 MB body gives at least 128 posts.
                        final long current = downloadedBytes;
                        MainHandler.handler.post(() -> notifyProgress(listener, current, totalBytes));
                    }
                }
            }
            if (tempFile.exists()) {
                // Any existing target is removed first, so the rename has a free name to take.
                if (downloadTo.exists()) {
                    downloadTo.delete();
                }
                // renameTo reports failure by returning false rather than by throwing.
                if (!tempFile.renameTo(downloadTo)) {
                    if (listener != null) {
                        MainHandler.handler.post(() -> notifyRenameFailed(listener));
                    }
                    return;
                }
            }
            if (listener != null) {
                MainHandler.handler.post(() -> notifyComplete(listener));
            }
        } catch (IOException e) {
            if (listener != null) {
                MainHandler.handler.post(() -> notifyFailure(listener, e));
            }
        }
    }

    private static void notifyMkdirFailed(DownloadListener listener) {
        listener.onError(new IOException("下载文件目录不可写"));
    }

    private static void notifyProgress(DownloadListener listener, long current, long totalBytes) {
        listener.onProgress(current, totalBytes);
    }

    /**
     * This uses the same not-writable message as a failed folder creation, so listeners cannot
     * tell the two cases apart by message.
     */
    private static void notifyRenameFailed(DownloadListener listener) {
        listener.onError(new IOException("下载文件目录不可写"));
    }

    private static void notifyComplete(DownloadListener listener) {
        listener.onComplete();
    }

    private static void notifyFailure(DownloadListener listener, IOException e) {
        listener.onError(e);
    }

    /**
     * Callbacks arrive on the main thread, and onProgress may come many times before onComplete or
     * onError.
     */
    public interface DownloadListener {
        void onComplete();

        void onProgress(long current, long maxSize);

        void onError(Exception e);
    }
}
