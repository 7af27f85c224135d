package com.solmero.logger.util;

/**
 * Allows a few retries in a row; the worker resets retryCount after a success.
 */
public final class RetryPolicy {
    public int retryCount;
    public int maxRetries = 3;

    public boolean shouldRetry() {
        return retryCount++ < maxRetries;
    }
}
