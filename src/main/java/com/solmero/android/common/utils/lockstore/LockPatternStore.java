/*
 * Tracks whether gesture.key and token.key in the app's files directory hold any content, keeping
 * two static flags that file-system observers refresh on writes, moves, creations and deletions.
 * The first construction of the singleton creates the File objects and starts the observers.
 * Static helpers truncate a file or drop an Android key store entry.
 */
package com.solmero.android.common.utils.lockstore;

import android.content.Context;
import android.os.FileObserver;

import com.solmero.android.common.AppContext;
import com.solmero.android.common.utils.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 记录gesture.key与token.key文件是否有内容，并监听其所在目录中这两个文件的变化。
 * */
public final class LockPatternStore {
    /**
     * The flags are static and atomic because FileObserver callbacks run on their own thread while
     * readers may be on others; true means the file exists with a length above zero.
     */
    private static final AtomicBoolean gestureKeyExists = new AtomicBoolean(false);
    private static final AtomicBoolean tokenKeyExists = new AtomicBoolean(false);
    @SuppressWarnings("CanBeFinal")
    private static LockPatternStore instance;
    /**
     * Held in static fields so the observers stay reachable, since a FileObserver that is garbage
     * collected stops delivering events.
     */
    private static FileObserver gestureObserver, tokenObserver;
    public static File gestureKeyFile;
    private static File tokenKeyFile;

    public byte[] pattern;

    /**
     * The key of the lock pattern in memory, and the alias of its entry in the Android key store.
     */
    public java.security.Key cachedKey;
    public static final String keyAlias = "lock_pattern_key";

    /**
     * Removes the key store entry under the alias; nothing when there is no key store or entry.
     */
    public static void deleteEntry(String alias) {
        try {
            java.security.KeyStore keyStore = java.security.KeyStore.getInstance("AndroidKeyStore");
            // A KeyStore must be loaded before use; the AndroidKeyStore takes null because it has
            // no file or password.
            keyStore.load(null);
            keyStore.deleteEntry(alias);
        } catch (Exception e) {
            // no key store or no entry
        }
    }

    @SuppressWarnings("ConstantConditions")
    private LockPatternStore(Context context) {
        final String path = context.getFilesDir().getAbsolutePath();
        // The null checks keep this static setup to one run; the flag starts from the current
        // length, so a missing file (length 0) reads as absent.
        if (null == gestureKeyFile) {
            gestureKeyFile = new File(path, "gesture.key");
            gestureKeyExists.set(gestureKeyFile.length() > 0);
            gestureObserver = new KeyFileObserver(path);
            gestureObserver.startWatching();
        }
        if (null == tokenKeyFile) {
            tokenKeyFile = new File(path, "token.key");
            tokenKeyExists.set(tokenKeyFile.length() > 0);
            tokenObserver = new KeyFileObserver(path);
            tokenObserver.startWatching();
        }
    }

    public static LockPatternStore getInstance() {
        // Built lazily with the application context, so the first call is what sets up the files
        // and observers.
        if(null == instance) {
            instance = new LockPatternStore(AppContext.getContext());
        }
        return instance;
    }

    /**
     * 清空文件内容
     */
    public static void clearFile(File file) {
        RandomAccessFile raf;
        try {
            raf = new RandomAccessFile(file, "rwd");
            // Truncating to zero leaves an empty file, which the observer then reports as absent;
            // "rwd" writes content changes to the device synchronously.
            raf.setLength(0L);
            raf.close();
        } catch (FileNotFoundException fnfe) {
            Logger2.logError("LockPatternUtils", "Unable to save lock pattern to " + file.getName());
        } catch (IOException ioe) {
            Logger2.logError("LockPatternUtils", "Unable to save lock pattern to " + file.getName());
        }
    }

    static final class KeyFileObserver extends FileObserver {

        public KeyFileObserver(String path) {
            // Watches the whole directory, so events for other files arrive too and are filtered
            // by name in onEvent.
            super(path, CLOSE_WRITE | MOVED_TO | CREATE | DELETE);
        }

        @Override
        public final void onEvent(int event, String name) {
            // The name can be null for events on the directory itself, so equals is called on the
            // literal; after DELETE, length() of the missing file is 0 and the flag turns false.
            if ("gesture.key".equals(name)) {
                gestureKeyExists.set(gestureKeyFile.length() > 0);
            }

            if ("token.key".equals(name)) {
                tokenKeyExists.set(tokenKeyFile.length() > 0);
            }
        }

    }
}
