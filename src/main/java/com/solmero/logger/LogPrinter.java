/*
 * Builds one log line of timestamp, process id, thread id, level, tag and message, separated by
 * spaces and ended by a newline, and passes it to Logger.write through Log.obtain.
 */
package com.solmero.logger;

import android.os.Process;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class LogPrinter {
    public static void log(String tag, String level, String msg) {
        // Null or empty messages produce no line.
        if (TextUtils.isEmpty(msg)) return;

        StringBuilder builder = new StringBuilder(formatTimestamp())
            .append(" ")
            .append(Process.myPid())
            .append(" ")
            .append(Process.myTid())
            .append(" ")
            .append(level)
            .append(" ")
            .append(tag)
            .append(" : ")
            .append(msg)
            .append("\n");

        Logger.write(Log.obtain(builder.toString()));
    }

    private static String formatTimestamp() {
        // The pattern has month, day and milliseconds but no year.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
        return format.format(new Date());
    }
}
