package com.solmero.logger.util;

import android.content.Context;

import java.io.File;

/**
 * Where the log files are kept: continued logs (one file a day) and trace records, under the app's
 * files dir, shared through the logger's FileProvider.
 */
public final class LogFiles {
    private LogFiles() {
    }

    public static File getLogDir(Context context) {
        return new File(context.getFilesDir(), "logger");
    }

    public static File getContinuedLogDir(Context context) {
        return new File(getLogDir(context), "continued");
    }

    public static File getTraceLogDir(Context context) {
        return new File(getLogDir(context), "trace");
    }

    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".logger.fileprovider";
    }
}
