/*
 * A log worker that is handed the LogReader it reads from.
 */
package com.solmero.logger.worker;

import com.solmero.logger.io.reader.LogReader;

public interface LogSink extends LogWorker {
    void setReader(LogReader reader);
}
