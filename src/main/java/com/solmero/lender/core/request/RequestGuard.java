package com.solmero.lender.core.request;

import com.solmero.android.data.repository.RepositoryConfig;

/**
 * Run before a service sends its requests: runs the repositories' pre-request task, which
 * reports and throws when there is no network connection.
 */
public final class RequestGuard {

    private RequestGuard() {
    }

    public static void check() {
        Runnable task = RepositoryConfig.InstanceHolder.INSTANCE.getInstance().completionTask;
        if (task != null) {
            task.run();
        }
    }
}
