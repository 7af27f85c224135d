/*
 * Keeps two small files in the app's cache directory, one for a saved token and one for the key
 * used to encrypt it, and tracks whether each is non-empty. One shared instance is created on the
 * first getInstance call. Its constructor reads each file's current length into an AtomicBoolean
 * and starts FileObservers on the cache directory that refresh these flags whenever an event names
 * one of the files. readFile and writeFile are static helpers that callers also use on the files
 * directly, and save writes only the token file.
 */
package com.solmero.lender.common.v3.secure;

import android.content.Context;
import android.os.FileObserver;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Storage manager.
 */
final class FingerKeyStore {
    private static final String LOCK_PATTERN_FILE = "finger_token_key.key";
    private static final String LOCK_PATTERN_IV_FILE = "finger_ivkey_key.key";
    private static final String TAG = "DrFingerStore";

    final AtomicBoolean tokenLoaded = new AtomicBoolean(false);
    File tokenFile;
    private FileObserver tokenObserver;

    final AtomicBoolean ivLoaded = new AtomicBoolean(false);
    File ivFile;
    private FileObserver ivObserver;

    private static FingerKeyStore instance;

    private FingerKeyStore(Context context) {
        Context appContext = context.getApplicationContext();
        if (tokenFile == null) {
            tokenFile = new File(appContext.getCacheDir(), LOCK_PATTERN_FILE);
            tokenLoaded.set(tokenFile.length() > 0);

            // Both observers watch the same directory, and either one updates a flag depending on
            // the file name in the event. Holding them in fields keeps them reachable, since
            // Android stops delivering events to a FileObserver once it is garbage collected.
            tokenObserver = new KeyFileObserver(appContext.getCacheDir().getAbsolutePath());
            tokenObserver.startWatching();
        }

        if (ivFile == null) {
            ivFile = new File(appContext.getCacheDir(), LOCK_PATTERN_IV_FILE);
            ivLoaded.set(ivFile.length() > 0);

            ivObserver = new KeyFileObserver(appContext.getCacheDir().getAbsolutePath());
            ivObserver.startWatching();
        }
    }

    protected static FingerKeyStore getInstance(Context context) {
        // The instance is built only on the first call, and the context passed on later calls is
        // ignored; the constructor takes the application context from it.
        if (instance == null) {
            instance = new FingerKeyStore(context);
        }
        return instance;
    }

    /**
     * 加载文件密钥
     */
    static byte[] readFile(File file) {
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            final byte[] bytes = new byte[(int) raf.length()];
            final int read = raf.read(bytes, 0, bytes.length);
            raf.close();
            // A missing or unreadable file lands in the catch and an empty file reads -1, so every
            // failure comes back as an empty array rather than null.
            if (read <= 0) {
                return new byte[0];
            }
            return bytes;
        } catch (Exception fne) {
            return new byte[0];
        }
    }

    /**
     * 保存密钥
     */
    final void save(byte[] bytes) {
        writeFile(bytes, tokenFile);
    }

    /**
     * 保存文件
     */
    static void writeFile(byte[] bytes, File file) {
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            // Null or empty input truncates the file to zero length, which leads the observer to
            // clear the matching loaded flag.
            if (bytes == null || bytes.length == 0) {
                raf.setLength(0);
            } else {
                raf.write(bytes, 0, bytes.length);
                // Trimming after the write drops leftover bytes of a longer earlier content, e.g.
                // 24 new bytes over 40 old ones leave a 24-byte file. The "rwd" mode writes
                // content through to storage; errors are only logged, never thrown.
                raf.setLength(bytes.length);
            }
            raf.close();
        } catch (FileNotFoundException fnfe) {
            Log.e(TAG, "Unable to save lock pattern to " + file.getName());
        } catch (IOException ioe) {
            Log.e(TAG, "Unable to save lock pattern to " + file.getName());
        }
    }

    final class KeyFileObserver extends FileObserver {

        public KeyFileObserver(String path) {
            super(path, FileObserver.ALL_EVENTS);
        }

        @Override
        public final void onEvent(int event, String path) {
            // The event path is relative to the watched directory, so it is compared with the bare
            // file names; a null path matches neither.
            if (LOCK_PATTERN_FILE.equals(path)) {
                tokenLoaded.set(tokenFile.length() > 0);
            } else if (LOCK_PATTERN_IV_FILE.equals(path)) {
                ivLoaded.set(ivFile.length() > 0);
            }
        }
    }
}
