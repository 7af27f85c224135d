/*
 * Consumer thread that takes each log from the shared queue, hands it to every registered listener
 * in turn and then recycles it. When a listener's onLog throws LogIOException, the listener is
 * reopened and given the same log again until the RetryPolicy says stop. After that, the listener
 * misses this log and the next listener gets it. The loop ends only when take throws
 * InterruptedException, as after shutdown.
 */
package com.solmero.logger.worker;

import com.solmero.logger.Log;
import com.solmero.logger.LogIOException;
import com.solmero.logger.LogQueue;
import com.solmero.logger.io.listener.LogListener;
import com.solmero.logger.util.RetryPolicy;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LogDispatcherThread extends Thread implements LogDispatcher {
    private LogQueue queue;
    private RetryPolicy retryPolicy = new RetryPolicy();

    /**
     * Copy-on-write, so listeners added or removed from other threads do not disturb a delivery
     * loop in progress.
     */
    private CopyOnWriteArrayList<LogListener> listeners = new CopyOnWriteArrayList<>();

    public LogDispatcherThread(LogQueue queue) {
        this.queue = queue;
        setPriority(Thread.MIN_PRIORITY);
    }

    @Override
    public final void run() {
        super.run();
        try {
            while (true) {
                Log log = queue.take();

                //send log to all listeners
                for (LogListener listener : listeners) {
                    while (true) {
                        try {
                            listener.onLog(log);
                            // One policy serves all listeners, so its count is reset after each
                            // success.
                            retryPolicy.retryCount = 0;
                            break;
                        } catch (LogIOException ex) {
                            //if retry failed
                            if (!retryPolicy.shouldRetry()) {
                                break;
                            }
                            listener.reopen();
                        }
                    }
                }

                //recycle log
                log.recycle();
            }
        } catch (InterruptedException e) {
            // We were interrupted
        }
    }

    @Override
    public final void addListener(LogListener listener) {
        listeners.add(listener);
    }

    @Override
    public final void removeListener(LogListener listener) {
        listeners.remove(listener);
    }

    @Override
    public final void shutdown() {
        interrupt();
        for (LogListener listener : listeners) {
            // Closing runs on the calling thread, and interrupt does not stop a delivery already
            // under way.
            listener.close();
        }
    }
}
