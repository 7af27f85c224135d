package com.solmero.logger;

/**
 * One log line on its way to the log files. Instances are pooled: obtain one, and recycle it once
 * every listener has had it.
 */
public final class Log {
    private static final int MAX_POOL = 64;
    private static final Object POOL_LOCK = new Object();
    private static Log pool;
    private static int poolSize;

    private String text;
    private Log next;

    private Log() {
    }

    public static Log obtain(String text) {
        Log log = null;
        synchronized (POOL_LOCK) {
            if (pool != null) {
                log = pool;
                pool = log.next;
                log.next = null;
                poolSize--;
            }
        }
        if (log == null) {
            log = new Log();
        }
        log.text = text;
        return log;
    }

    public String getText() {
        return text;
    }

    public void recycle() {
        text = null;
        synchronized (POOL_LOCK) {
            if (poolSize < MAX_POOL) {
                next = pool;
                pool = this;
                poolSize++;
            }
        }
    }

    @Override
    public String toString() {
        return text;
    }
}
