/*
 * Adds adding and removing log listeners to a log worker's start and shutdown.
 */
package com.solmero.logger.worker;

import com.solmero.logger.io.listener.LogListener;

public interface LogDispatcher extends LogWorker {
    void addListener(LogListener listener);

    void removeListener(LogListener listener);
}
