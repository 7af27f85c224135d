package com.solmero.logger;

import java.io.IOException;

/**
 * A log could not be written or read; the worker reopens its listener or reader and retries.
 */
public class LogIOException extends IOException {
    private static final long serialVersionUID = 1L;

    public LogIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
