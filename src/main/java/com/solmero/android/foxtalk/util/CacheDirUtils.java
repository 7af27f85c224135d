package com.solmero.android.foxtalk.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class CacheDirUtils {

    private CacheDirUtils() {
    }

    /**
     * The external cache directory when storage is mounted and writable, else the internal one.
     */
    public static File getWritableCacheDir(Context context) {
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalCacheDir() : null;
        if (dir == null || !(dir.exists() || dir.mkdirs()) || !dir.canWrite()) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
