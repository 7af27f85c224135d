package com.solmero.logger.io.reader;

import com.solmero.logger.Log;
import com.solmero.logger.LogIOException;

/**
 * A source of logs (read one at a time, blocking until one is there).
 */
public interface LogReader {
    Log readLog() throws LogIOException;

    void reopen();

    void close();
}
