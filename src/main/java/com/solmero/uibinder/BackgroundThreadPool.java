/*
 * Holds one process-wide ThreadPoolExecutor, built on first use, that WorkTask runs its background
 * work on. The pool's size follows the CPU count, and its threads are numbered.
 */
package com.solmero.uibinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackgroundThreadPool {

    final ExecutorService executor;

    BackgroundThreadPool() {
        // init thread pool
        final int cpuCount = Runtime.getRuntime().availableProcessors();
        // cpuCount - 1 clamped to 2..4: 8 CPUs give 4, and 2 CPUs give 2.
        int coreSize = Math.max(BACKGROUND_POOL_SIZE_MIN, Math.min(cpuCount - 1, BACKGROUND_POOL_SIZE_MAX));
        // build queue
        final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<>(BACKGROUND_QUEUE_SIZE);
        // build thread factory
        final NamedThreadFactory threadFactory = new NamedThreadFactory();
        // Threads beyond the core start only once 256 tasks are waiting; with cpuCount * 2 + 1
        // threads busy and the queue full, the default policy throws RejectedExecutionException.
        executor = new ThreadPoolExecutor(coreSize, cpuCount * 2 + 1, BACKGROUND_KEEP_ALIVE, TimeUnit.SECONDS, poolWorkQueue, threadFactory);
    }

    private static final int BACKGROUND_POOL_SIZE_MIN = 2;
    private static final int BACKGROUND_POOL_SIZE_MAX = 4;
    private static final int BACKGROUND_KEEP_ALIVE = 60;
    private static final int BACKGROUND_QUEUE_SIZE = 256;

    static final class ThreadPoolHolder {

        /**
         * Class initialisation builds this once, on first access to the holder.
         */
        static final BackgroundThreadPool INSTANCE = new BackgroundThreadPool();
    }

    static final class NamedThreadFactory implements ThreadFactory {

        private final AtomicInteger threadCount = new AtomicInteger(0);

        @Override
        public final Thread newThread(Runnable runnable) {
            // Gives BackService-1, BackService-2, and so on.
            return new Thread(runnable, String.format("BackService-%1$d", threadCount.incrementAndGet()));
        }
    }
}
