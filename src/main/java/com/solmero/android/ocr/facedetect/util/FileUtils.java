/*
 * Writes a byte array to a file path, either directly or in an AsyncTask that reports back through
 * optional callbacks. writeBytes returns the path it was given or throws IOException.
 * WriteFileTask calls it off the main thread and turns any IOException into a null result. Its
 * onPostExecute then passes the path to the success callback, or a Throwable naming the path to
 * the error callback.
 */
package com.solmero.android.ocr.facedetect.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.solmero.android.ocr.facedetect.callback.Callback2;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Utils for files.
 */
public final class FileUtils {

    /**
     * Writes bytes array to file.
     *
     * @param bytes     byte array
     * @param storePath file store path
     */
    public static String writeBytes(byte[] bytes, String storePath) throws IOException {
        BufferedOutputStream bufferedOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // FileOutputStream without append replaces an existing file's contents. Missing parent
            // directories are not created, and the open fails with an IOException.
            File file = new File(storePath);
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(bytes);
            bufferedOutputStream.flush();
            // Closing here lets a failed close reach the caller as an IOException. closeAll in
            // finally ignores close errors and only makes sure the streams are released when the
            // write throws.
            bufferedOutputStream.close();
        } finally {
            closeAll(bufferedOutputStream, fileOutputStream);
        }

        return storePath;
    }

    private static void closeAll(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            // Null entries are skipped, since a stream stays null when an earlier constructor
            // threw.
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Task that writes a bytes array to a file.
     */
    public static final class WriteFileTask extends AsyncTask<Void, Void, String> {

        private byte[] bytes;
        private String path;
        private Callback2<String> successCallback;
        private Callback2<Throwable> errorCallback;

        /**
         * Constructor.
         *
         * @param bytes           bytes array
         * @param path            file path
         * @param successCallback success callback
         * @param errorCallback   error callback
         */
        public WriteFileTask(byte[] bytes, String path, Callback2<String> successCallback,
                             Callback2<Throwable> errorCallback) {
            this.bytes = bytes;
            this.path = path;
            this.successCallback = successCallback;
            this.errorCallback = errorCallback;
        }

        @Override
        protected String doInBackground(Void... params) {
            return writeFile();
        }

        @Override
        protected void onPostExecute(String pathResult) {
            // A null or empty result means the write failed. Each callback is optional and is
            // skipped when null.
            if (!TextUtils.isEmpty(pathResult)) {
                if (successCallback != null) {
                    successCallback.onResult(pathResult);
                }
            } else if (errorCallback != null) {
                errorCallback.onResult(new Throwable(String.format("write bytes array to file \"%s\" failed",
                        path)));
            }
        }

        private String writeFile() {
            String path = null;
            try {
                path = FileUtils.writeBytes(bytes, this.path);
            } catch (IOException ignored) {
            }
            return path;
        }
    }

}
