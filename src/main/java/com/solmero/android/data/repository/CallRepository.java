package com.solmero.android.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;

import retrofit2.Call;

/**
 * Base of the repositories that reach the servers through Retrofit calls. init() takes the data
 * source from RepositoryConfig; each request method first checks that and runs the configured
 * completion task (the connectivity check).
 */
public abstract class CallRepository {

    protected RemoteDataSource dataSource;

    private boolean initialized;

    protected final void init() {
        dataSource = RepositoryConfig.InstanceHolder.INSTANCE.getInstance().getRemoteDataSource();
        initialized = true;
    }

    protected final void checkInitialized() {
        if (!initialized || dataSource == null) {
            throw new RepositoryException(10006, "repository not initialized");
        }
    }

    protected final void runCompletionTask() {
        checkInitialized();
        Runnable task = RepositoryConfig.InstanceHolder.INSTANCE.getInstance().completionTask;
        if (task != null) {
            task.run();
        }
    }

    protected final void beforeRequest() {
        runCompletionTask();
    }

    /**
     * Wraps a call, unsent, for a BatchBuilder.
     */
    protected final <T> BatchBuilder.CallCell<T> toCell(Call<?> call) {
        return new BatchBuilder.CallCell<>(call, dataSource);
    }

    protected final <T> com.solmero.android.data.repository.cell.CallCell<T> createCallCell(Call<?> call) {
        return new BatchBuilder.CallCell<>(call, dataSource);
    }
}
