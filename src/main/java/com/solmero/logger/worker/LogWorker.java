/*
 * Lifecycle shared by the log worker threads: start, then later shutdown.
 */
package com.solmero.logger.worker;

public interface LogWorker {
    void start();

    void shutdown();
}
