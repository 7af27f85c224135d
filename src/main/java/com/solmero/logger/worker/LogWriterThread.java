/*
 * HandlerThread that puts logs on the shared queue from its own looper, so threads calling enqueue
 * only post a task. Until the looper is ready, handler is null and logs wait in pendingLogs.
 * onLooperPrepared then creates the handler and posts them in list order. shutdown quits the
 * looper.
 */
package com.solmero.logger.worker;

import android.os.Handler;
import android.os.HandlerThread;

import com.solmero.logger.Log;
import com.solmero.logger.LogQueue;

import java.util.ArrayList;
import java.util.List;

public final class LogWriterThread extends HandlerThread implements LogWorker {
    private LogQueue queue;
    /**
     * Volatile because it is written on the looper thread and read by the threads calling enqueue.
     */
    private volatile Handler handler;
    private List<Log> pendingLogs = new ArrayList<>();

    public LogWriterThread(LogQueue queue) {
        super("CustomLogWriteExecutor");
        this.queue = queue;
    }

    public final void enqueue(final Log log) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    try {
                        queue.put(log);
                    } catch (InterruptedException ex) {
                        // Discard.
                    }
                }
            });
        } else {
            //looper is not prepared yet
            synchronized (pendingLogs) {
                // Rechecked under the lock, so that if onLooperPrepared set handler after the
                // first check, the log is posted rather than added to a list that may already have
                // been replayed.
                if (handler != null) {
                    enqueue(log);
                } else {
                    pendingLogs.add(log);
                }
            }
        }
    }

    @Override
    protected final void onLooperPrepared() {
        super.onLooperPrepared();
        handler = new Handler(getLooper());

        //send pending logs to queue
        synchronized (pendingLogs) {
            for (Log log : pendingLogs) {
                enqueue(log);
            }
            pendingLogs.clear();
        }
    }

    @Override
    public final void shutdown() {
        quit();
    }
}
