package com.solmero.android.data.repository.batch;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.RepositoryConfig;
import com.solmero.android.data.repository.RepositoryException;

import retrofit2.Call;

/**
 * One unsent call of a batch. Once run (by a BatchExecutor, or by await itself) it holds the
 * entity the call returned or the error it failed with.
 */
public class BatchCell<T> {

    private final Call<?> call;

    private RemoteDataSource dataSource;

    private boolean done;

    private T value;

    private RuntimeException error;

    public BatchCell(Call<?> call) {
        this(call, null);
    }

    public BatchCell(Call<?> call, RemoteDataSource dataSource) {
        this.call = call;
        this.dataSource = dataSource;
    }

    /**
     * Runs the call once; later calls do nothing.
     */
    public synchronized void run() {
        if (done) {
            return;
        }
        try {
            if (dataSource == null) {
                dataSource = RepositoryConfig.InstanceHolder.INSTANCE.getInstance().getRemoteDataSource();
            }
            value = dataSource.execute(call);
        } catch (RuntimeException e) {
            error = e;
        } catch (Throwable t) {
            error = new RepositoryException(10005, t);
        }
        done = true;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * The call's entity; rethrows the error the call failed with.
     */
    public T await() {
        run();
        if (error != null) {
            throw error;
        }
        return value;
    }

    /**
     * The call's entity, or null when it failed.
     */
    public T getOrNull() {
        run();
        return error == null ? value : null;
    }

    public T get() {
        return await();
    }

    public RuntimeException getError() {
        run();
        return error;
    }

    public boolean isSuccess() {
        run();
        return error == null;
    }

    public void cancel() {
        call.cancel();
    }
}
