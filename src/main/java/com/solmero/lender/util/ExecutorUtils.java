package com.solmero.lender.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs tasks on one shared cached pool, which reuses idle threads and creates new ones when none
 * are free.
 */
public final class ExecutorUtils {
    private static Executor executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
