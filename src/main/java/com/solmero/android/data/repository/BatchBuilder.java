package com.solmero.android.data.repository;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.batch.BatchCell;
import com.solmero.android.data.repository.batch.BatchExecutor;

import java.util.Iterator;
import java.util.NoSuchElementException;

import retrofit2.Call;

/**
 * Older batch: add the cells, apply() runs them all, then next() hands back each result in the
 * order the cells were added, rethrowing the error of a failed one.
 */
public class BatchBuilder {

    private final BatchExecutor executor = new BatchExecutor();

    private Iterator<BatchCell<?>> results;

    public BatchBuilder add(BatchCell<?> cell) {
        executor.add(cell);
        return this;
    }

    public BatchBuilder apply() {
        executor.apply();
        results = executor.getResults();
        return this;
    }

    public boolean hasNext() {
        return results != null && results.hasNext();
    }

    public Object next() {
        if (results == null) {
            apply();
        }
        if (!results.hasNext()) {
            throw new NoSuchElementException();
        }
        return results.next().await();
    }

    public static class CallCell<T> extends com.solmero.android.data.repository.cell.CallCell<T> {

        public CallCell(Call<?> call) {
            super(call);
        }

        public CallCell(Call<?> call, RemoteDataSource dataSource) {
            super(call, dataSource);
        }
    }
}
