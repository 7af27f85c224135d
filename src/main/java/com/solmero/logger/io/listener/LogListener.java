package com.solmero.logger.io.listener;

import com.solmero.logger.Log;
import com.solmero.logger.LogIOException;

/**
 * Receives each dispatched log (e.g. writes it to a file).
 */
public interface LogListener {
    void onLog(Log log) throws LogIOException;

    void reopen();

    void close();
}
