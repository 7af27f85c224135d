package com.solmero.android.data.repository.cell;

import com.solmero.android.data.datasource.RemoteDataSource;
import com.solmero.android.data.repository.batch.BatchCell;

import retrofit2.Call;

/**
 * An unsent call, run by a batch or by its own await().
 */
public class Cell<T> extends BatchCell<T> {

    public Cell(Call<?> call) {
        super(call);
    }

    public Cell(Call<?> call, RemoteDataSource dataSource) {
        super(call, dataSource);
    }
}
