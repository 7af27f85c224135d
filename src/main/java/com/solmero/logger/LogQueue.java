/*
 * Wraps a LinkedBlockingQueue capped at 4096 logs: put waits while it is full and take waits while
 * it is empty.
 */
package com.solmero.logger;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Logs waiting to be dispatched, in order.
 */
public final class LogQueue {
    private final LinkedBlockingQueue<Log> queue = new LinkedBlockingQueue<>(4096);

    public void put(Log log) throws InterruptedException {
        queue.put(log);
    }

    public Log take() throws InterruptedException {
        return queue.take();
    }

    /**
     * A snapshot count that may change as soon as it returns.
     */
    public int size() {
        return queue.size();
    }
}
