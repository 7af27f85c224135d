/*
 * Producer thread that waits until setReader gives it a LogReader, then reads logs one by one and
 * puts each on the shared queue. A failed read reopens the reader and tries again while the
 * RetryPolicy allows it, and a successful read resets the count. setReader wakes the waiting
 * thread with notifyAll, and shutdown interrupts the thread and closes the reader.
 */
package com.solmero.logger.worker;

import com.solmero.logger.Log;
import com.solmero.logger.LogIOException;
import com.solmero.logger.LogQueue;
import com.solmero.logger.io.reader.LogReader;
import com.solmero.logger.util.RetryPolicy;

public final class LogReaderThread extends Thread implements LogSink {
    private LogQueue queue;

    private LogReader reader;

    private RetryPolicy retryPolicy = new RetryPolicy();

    public LogReaderThread(LogQueue queue) {
        this.queue = queue;
        setPriority(Thread.MIN_PRIORITY);
    }

    @Override
    public final void run() {
        super.run();

        while (true) {
            try {
                if (reader != null) {
                    Log log = readNextLog();
                    if (log != null) {
                        queue.put(log);
                    } else {
                        // A null log, whether returned by the reader or produced when retries give
                        // up, ends the thread.
                        break;
                    }
                } else {
                    synchronized (this) {
                        // Checking again under the lock means a reader set just before is seen
                        // here rather than waited for. After a wake-up, the loop checks again from
                        // the top.
                        if (reader == null) {
                            wait();
                        }
                    }
                }
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    private Log readNextLog() {
        while (true) {
            try {
                Log log = reader.readLog();
                retryPolicy.retryCount = 0;
                return log;
            } catch (LogIOException e) {
                // Reopen and read again until the policy gives up. Then null is returned and the
                // thread ends.
                if (retryPolicy.shouldRetry()) {
                    reader.reopen();
                } else {
                    return null;
                }
            }
        }
    }

    @Override
    public final void shutdown() {
        interrupt();

        if (reader != null) {
            reader.close();
        }
    }

    @Override
    public final void setReader(LogReader reader) {
        this.reader = reader;

        //wake the thread if it is waiting
        try {
            synchronized (this) {
                notifyAll();
            }
        } catch (Exception ex) {
            // Discard.
        }
    }
}
