/*
 * Starts and stops a static logging pipeline in which write hands each log to a writer thread that
 * shares one LogQueue with a dispatcher thread holding the file listeners. The writer field
 * doubles as the started flag: isStarted, write and record all test it, and stop clears it. start
 * attaches a listener for the day's continued file. record attaches a second listener for a new
 * trace file and stopRecord detaches it; each of them reports the level change to the registered
 * callbacks. Methods that change this state are synchronized on the class.
 */
package com.solmero.logger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.support.v4.content.FileProvider;

import com.solmero.logger.io.listener.FileLogListener;
import com.solmero.logger.ui.activity.LogManageActivity;
import com.solmero.logger.util.LogFiles;
import com.solmero.logger.worker.LogDispatcherThread;
import com.solmero.logger.worker.LogWriterThread;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The in-app logger, running once LoggerService has started it. Every log goes to the continued
 * log of the day; while a trace is being recorded (level 3) it also goes to the trace file.
 * Logs written before the start are dropped.
 */
public final class Logger {
    public static final int LEVEL_CONTINUED = 0;
    public static final int LEVEL_RECORD = 3;

    /**
     * Iteration over a CopyOnWriteArrayList works on a snapshot, so setLevel can remove a failing
     * callback inside its own loop without a ConcurrentModificationException.
     */
    private static final List<LoggerCallback> callbacks = new CopyOnWriteArrayList<>();

    private static Context appContext;
    /**
     * Volatile because write and isStarted read it without taking the class lock.
     */
    private static volatile LogWriterThread writer;
    private static LogDispatcherThread dispatcher;
    private static FileLogListener continuedListener;
    private static FileLogListener recordListener;
    private static File recordFile;
    /**
     * Volatile because getLevel and switchLevel read it without taking the class lock.
     */
    private static volatile int level = LEVEL_CONTINUED;

    private Logger() {
    }

    public static synchronized void start(Context context) {
        // A second start while running does nothing, so the threads and listeners are created only
        // once.
        if (writer != null) {
            return;
        }
        // Prefers the application context, which lives as long as the process; falls back to the
        // given context when that is null.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        LogQueue queue = new LogQueue();
        dispatcher = new LogDispatcherThread(queue);
        // The day is fixed when start runs, so a logger still running on the next day keeps
        // appending to the file named for its start day.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        continuedListener = new FileLogListener(new File(LogFiles.getContinuedLogDir(appContext), day + ".log"));
        dispatcher.addListener(continuedListener);
        dispatcher.start();
        LogWriterThread writerThread = new LogWriterThread(queue);
        writerThread.start();
        // The writer is published only after both threads are running, so any write that sees a
        // non-null writer enqueues into a running pipeline.
        writer = writerThread;
        FloatingViewManager.init(appContext);
    }

    public static synchronized void stop() {
        if (writer == null) {
            return;
        }
        writer.shutdown();
        dispatcher.shutdown();
        writer = null;
        dispatcher = null;
        recordListener = null;
        // Resetting the level tells the callbacks that any recording has ended along with the
        // logger.
        setLevel(LEVEL_CONTINUED);
    }

    public static boolean isStarted() {
        return writer != null;
    }

    public static void write(Log log) {
        LogWriterThread current = writer;
        if (current == null) {
            log.recycle();
            return;
        }
        current.enqueue(log);
    }

    public static int getLevel() {
        return level;
    }

    /**
     * Starts recording a new trace file, unless one is being recorded.
     */
    public static synchronized void record() {
        // Needs a started logger for its dispatcher; a second call while recording does nothing.
        if (writer == null || level == LEVEL_RECORD) {
            return;
        }
        File dir = LogFiles.getTraceLogDir(appContext);
        dir.mkdirs();
        // The stamp goes down to seconds, so two recordings started in the same second share one
        // file name and the second appends to the first.
        String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        recordFile = new File(dir, "trace-" + stamp + ".log");
        try {
            // Creating the empty file now lets getRecordUri return it before any log has arrived.
            recordFile.createNewFile();
        } catch (IOException e) {
            // created with the first log
        }
        recordListener = new FileLogListener(recordFile);
        dispatcher.addListener(recordListener);
        setLevel(LEVEL_RECORD);
    }

    public static synchronized void stopRecord() {
        // recordFile is kept after stopping, so getRecordUri still returns the last trace.
        if (recordListener != null) {
            dispatcher.removeListener(recordListener);
            recordListener.close();
            recordListener = null;
        }
        // Called even when nothing was recording, so the callbacks hear LEVEL_CONTINUED again in
        // that case too.
        setLevel(LEVEL_CONTINUED);
    }

    /**
     * Recording on or off.
     */
    public static void switchLevel() {
        if (level == LEVEL_RECORD) {
            stopRecord();
        } else {
            record();
        }
    }

    /**
     * A content uri of the trace being (or last) recorded, or null when there is none.
     */
    public static synchronized Uri getRecordUri() {
        // Null before the first record, and also once the trace file has been deleted.
        if (recordFile == null || !recordFile.exists()) {
            return null;
        }
        try {
            return FileProvider.getUriForFile(appContext, LogFiles.getFileProviderAuthority(appContext), recordFile);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static void registerCallback(LoggerCallback callback) {
        // Null and an already registered callback are ignored, so each callback hears each level
        // change once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void unregisterCallback(LoggerCallback callback) {
        callbacks.remove(callback);
    }

    private static void setLevel(int newLevel) {
        level = newLevel;
        for (LoggerCallback callback : callbacks) {
            try {
                callback.onLevelChanged(newLevel);
            } catch (RemoteException e) {
                // A callback whose call throws RemoteException is dropped and hears no later
                // changes.
                callbacks.remove(callback);
            }
        }
    }

    /**
     * Opens the screen that lists, shares and deletes the log files.
     */
    public static void openManagement() {
        Context context = appContext;
        if (context != null) {
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an
            // Activity.
            context.startActivity(new Intent(context, LogManageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Shows the floating record shortcut over every screen.
     */
    public static void showMonitorUi() {
        // Before start there is no context, and the call does nothing.
        if (appContext != null) {
            FloatingViewManager.enable();
        }
    }
}
